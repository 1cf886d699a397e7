/*
 * Lets the user rate and comment on a point of interest: it shows the stored average and count,
 * loads the user's earlier rating from the server, and posts a new one. Server answers come back
 * as EventBus events. The handlers only receive them while the fragment is registered, between
 * onStart and onStop. Opening the panel runs expandView, which checks connectivity and then login;
 * a logged-in user goes on to getRating and onRatingReceived. Sending needs a nickname first.
 * sendNewRating either posts at once, or asks for the nickname status or registers one, and the
 * nickname handlers then call sendNewRating again. The token, nickname, cached server response and
 * previous star value are shared fields, backed by the "PreferencesFile" preferences.
 */
package de.renmeno.tourset.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.tourset.R;
import de.renmeno.tourset.activities.LoginActivity;
import de.renmeno.tourset.activities.PoiListActivity;
import de.renmeno.tourset.customviews.CustomFontButton;
import de.renmeno.tourset.database.RatingSummaryDAO;
import de.renmeno.tourset.database.RatingsDAO;
import de.renmeno.tourset.events.RatingEvent;
import de.renmeno.tourset.interfaces.BasicDialogEditTextFragmentListener;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.models.ClientBWSAuthenticationResponse;
import de.renmeno.tourset.models.ClientPostCommentResponse;
import de.renmeno.tourset.models.ClientRegisterNicknameAuthenticationResponse;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.RateAndCommentApiResponse;
import de.renmeno.tourset.models.Rating;
import de.renmeno.tourset.models.RatingSummary;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ConnectivityHelper;
import de.renmeno.tourset.webservices.AuthenticateBWSWebserviceClient;
import de.renmeno.tourset.webservices.GetRateAndCommentWebserviceClient;
import de.renmeno.tourset.webservices.PostCommentWebserviceClient;
import de.renmeno.tourset.webservices.RegisterNicknameWebservice;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for dialog buttons, nickname entry, comment focus changes and rating
 * bar changes, so all of these callbacks land in the methods below.
 */
public class SendRatingFragment extends Fragment implements BasicPopupButtonListener,
  BasicDialogEditTextFragmentListener, View.OnFocusChangeListener, RatingBar.OnRatingBarChangeListener {
    /**
     * Used by both launches of LoginActivity, the one in expandView and the one after a token
     * reset; onActivityResult reacts only to this code.
     */
    private final int RATING_LOGIN_REQUEST_CODE = 3;
    /**
     * Posted as a plain String event after a server-confirmed post, so any subscriber for String
     * events can reload its comment list.
     */
    public static final String RELOAD_COMMENT_LIST = "ReloadList";

    /**
     * The user's previous star value, passed to RatingsDAO.saveRating. It stays 0 until a nonzero
     * personal rating arrives from the server or a post is stored. Example: the server reports 3
     * and the user now sends 5, so saveRating gets 3, and this field then becomes 5.
     */
    private float oldStarRating = 0;
    private Context context;
    private ScrollView parentScrollView;
    private Rating rating;
    private Unbinder unbinder;
    /**
     * Read from "LastToken" once the activity exists and again after a successful login; it is
     * cleared when the server answers with the -100 comment count.
     */
    private String userToken;
    /**
     * Cached nickname. While it is null, sendNewRating asks the server for the nickname status
     * before posting.
     */
    private String nickName;
    private Tourset currentTourset;
    private Poi poi;
    private SharedPreferences sharedPreferences;
    /**
     * Last rating response from the server. While it is null, getRating fetches again;
     * onActivityResult resets it after a login so fresh data is loaded.
     */
    private RateAndCommentApiResponse rateResponse;
    /**
     * The most recently created info dialog; buttonPositiveClick dismisses only a dialog that
     * belongs to this instance.
     */
    private BasicDialogFragment basicDialogFragmentErrorMessage;
    private BasicDialogNicknameFragment basicDialogEditTextFragment;

    @BindView(R.id.activity_send_rating_button_expand) Button buttonExpand;
    @BindView(R.id.activity_send_rating_button_send) Button buttonSendRating;
    @BindView(R.id.activity_send_rating_checkBox_legal_hint) CheckBox checkBoxLegalIssues;
    @BindView(R.id.activity_send_rating_editText_comment) EditText editTextUserComment;
    @BindView(R.id.ratingBar_activity_send_rating_user_rating) RatingBar ratingBarUserRating;
    @BindView(R.id.activity_send_rating_rating_bar_global_rating) RatingBar ratingBarAverageRating;
    @BindView(R.id.activity_send_rating_collapsed_layout) RelativeLayout relativeLayoutCollapsed;
    @BindView(R.id.activity_send_rating_textview_rating_count) TextView textViewAmountRating;
    @BindView(R.id.activity_send_rating_layout_rate_and_comment) RelativeLayout linearLayoutRateAndComment;
    @BindView(R.id.activity_send_rating_activity_indicator_label) FrameLayout activityIndicatorFrameLayout;
    @BindView(R.id.fragment_send_rating_cancel_button) CustomFontButton cancelButton;

    public SendRatingFragment() {}

    /**
     * onCreateView reads both argument keys back and uses poi without a null check, so this
     * fragment is meant to be built through this factory.
     */
    public static SendRatingFragment newInstance(Tourset tourset, Poi poi){
        SendRatingFragment fragment = new SendRatingFragment();

        Bundle bundle = new Bundle(2);
        bundle.putSerializable("toursetKey", tourset);
        bundle.putSerializable("poiKey", poi);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_send_rating, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Arguments survive fragment recreation, so tourset and poi are restored from them each
        // time the view is created.
        currentTourset = (Tourset) getArguments().getSerializable("toursetKey");
        poi = (Poi) getArguments().getSerializable("poiKey");

        // Without a rating summary, the average bar shows 0 stars and the count shows "(0)".
        if (poi.getRatingSummary() != null ) {
            ratingBarAverageRating.setRating((float) poi.getRatingSummary().getStars());
            textViewAmountRating.setText("(" + poi.getRatingSummary().getRatingCount() + ")");
        } else {
            ratingBarAverageRating.setRating(0f);
            textViewAmountRating.setText("(0)");
        }

        //force keyboard down if user taps out of edittext
        editTextUserComment.setOnFocusChangeListener(this);
        // A change of the user's rating also hides the keyboard, through onRatingChanged.
        ratingBarUserRating.setOnRatingBarChangeListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is first set here; expandView, sendNewRating and the toasts depend on it, so
        // they can only run after the activity is created.
        context = getActivity();
        sharedPreferences = context.getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);
        userToken = sharedPreferences.getString("LastToken", null);
    }

    @Override
    public void onStart() {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded when onStart runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onStart();
    }


    @Override
    public void onStop() {
        // After unregistering, responses posted while the fragment is stopped no longer reach the
        // handlers below.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binding's unbind, which clears the bound view fields and removes the button
        // listeners.
        unbinder.unbind();
    }

    @OnClick(R.id.activity_send_rating_button_expand)
    void expandView() {
        // Connectivity is checked before login. A user who is not logged in is sent to
        // LoginActivity, and the result is handled in onActivityResult. The no-internet dialog
        // shown here goes through the activity's fragment manager, unlike showNoInternetDialog,
        // which uses the child manager.
        if (ConnectivityHelper.hasInternetConnection(context)) {
            if (isLoggedInAndTokenAvailable()) {
                getRating();
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, RATING_LOGIN_REQUEST_CODE);
            }
        } else {
            basicDialogFragmentErrorMessage = BasicDialogFragment.getInstance(
                    getString(R.string.pop_up_rate_and_comment_no_internet_title),
                    getString(R.string.pop_up_rate_and_comment_no_internet_message),
                    getString(R.string.pop_up_rate_and_comment_no_button_dismiss));
            basicDialogFragmentErrorMessage.setBasicPopupButtonListener(this);
            basicDialogFragmentErrorMessage.show(getActivity().getSupportFragmentManager(),
                    "NoInternetDialogFragment");
        }
    }

    @OnClick(R.id.fragment_send_rating_cancel_button)
    void cancelButtonClicked(){
        ((PoiDetailFragment) getParentFragment()).hideFeedbackFragment();
    }

    @OnClick(R.id.activity_send_rating_button_send)
    void sendNewRating() {
        // The nickname is loaded from preferences lazily, the first time a send is attempted.
        if (nickName == null) {
            nickName = sharedPreferences.getString("user_nickname", null);
        }
        // A send needs at least one star and the legal checkbox ticked. Example: 4 stars with the
        // box unticked shows the mandatory hint dialog and makes no request.
        if (ratingBarUserRating.getRating() == 0 || !checkBoxLegalIssues.isChecked()) {
            basicDialogFragmentErrorMessage = BasicDialogFragment.getInstance(
                    getString(R.string.activity_send_rating_basic_dialog_mandatory_hint_title),
                    getString(R.string.activity_send_rating_basic_dialog_mandatory_hint),
                    getString(R.string.activity_send_rating_basic_dialog_mandatory_hint_ok));
            basicDialogFragmentErrorMessage.setBasicPopupButtonListener(this);
            basicDialogFragmentErrorMessage.show(getChildFragmentManager(), "basicDialogFragmentErrorMessage");
        } else {
            if (ConnectivityHelper.hasInternetConnection(context)) {
                // The indicator stays visible until one of the event handlers hides it.
                activityIndicatorFrameLayout.setVisibility(View.VISIBLE);
                if (nickName != null) {
                    // The float rating is cast to int, so 3.5 stars becomes 3. The user id is left
                    // null and filled in by onCommentPosted after the server accepts the post, and
                    // the timestamp is the current time in milliseconds.
                    rating = new Rating(poi.getId(), poi.getType(),
                            (int) ratingBarUserRating.getRating(), editTextUserComment.getText().toString(), null,
                            Calendar.getInstance().getTimeInMillis());

                    PostCommentWebserviceClient postCommentWebserviceClient = new PostCommentWebserviceClient(poi, userToken,
                             rateResponse, rating);
                    // The result arrives as a ClientPostCommentResponse in onCommentPosted.
                    postCommentWebserviceClient.postComment();
                } else {
                    // With no known nickname, the server is asked for the nickname status.
                    // onNicknameStatus either re-enters sendNewRating or asks the user for a
                    // nickname.
                    AuthenticateBWSWebserviceClient authenticateBWSWebserviceClient = new AuthenticateBWSWebserviceClient(userToken);
                    authenticateBWSWebserviceClient.getNicknameStatus();
                }
            } else {
                showNoInternetDialog();
            }
        }
    }

    /**
     * Requests the user's rating and comment for the poi, or shows the already loaded response
     */
    private void getRating() {
        // A cached response is shown again without a request. When there is no token, nothing
        // happens at all and the indicator is not shown. A fetched answer arrives in
        // onRatingReceived.
        if (rateResponse == null) {
            if (userToken != null) {
                activityIndicatorFrameLayout.setVisibility(View.VISIBLE);
                GetRateAndCommentWebserviceClient getRateAndCommentWebserviceClient = new GetRateAndCommentWebserviceClient(poi, userToken);
                getRateAndCommentWebserviceClient.getRateAndCommentsFromApi();
            }
        } else {
            updateView();
        }
    }

    private boolean isLoggedInAndTokenAvailable() {
        // Only the account library's authentication state is checked here; the stored userToken is
        // checked separately in getRating.
        return AccountLibrary.isAuthenticated(getContext());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onRatingButtonPressed(RatingEvent event) {
        getRating();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onRatingReceived(RateAndCommentApiResponse rateResponse) {
        // The response is cached and shown even when the request failed; the failure handling
        // follows.
        this.rateResponse = rateResponse;
        updateView();
        if (!rateResponse.isSuccessfulRequest()) {
            // A comment count of -100 takes the token-reset path: the token, raw token and
            // nickname are cleared from memory and preferences, and login is started again. A
            // successful login then triggers a fresh fetch through onActivityResult.
            if (rateResponse.getNumberOfComments() == -100) {
                //reset old tokens
                userToken = null;
                nickName = null;
                // apply writes in the background, while the nickname handlers use commit, which
                // writes before returning.
                sharedPreferences.edit().remove("LastToken").remove("LastRawToken").remove("user_nickname").apply();
                Intent intent = new Intent(context, LoginActivity.class);
                startActivityForResult(intent, RATING_LOGIN_REQUEST_CODE);
            } else {
                basicDialogFragmentErrorMessage = BasicDialogFragment.getInstance(
                        getString(R.string.basic_dialog_nickname_fragment_title),
                        getString(R.string.login_activity_login_error_dialog_general),
                        getString(R.string.basic_dialog_nickname_fragment_button_ok));
                basicDialogFragmentErrorMessage.setBasicPopupButtonListener(this);
                basicDialogFragmentErrorMessage.show(getChildFragmentManager(),"BasicDialogNicknameFragment");
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onNicknameRegistered(ClientRegisterNicknameAuthenticationResponse clientRegisterNicknameResponse) {
        // On success, the nickname is committed and sendNewRating runs again. Because nickName is
        // now set, it goes straight to posting. On failure, the server's error text is shown, or a
        // general message when there is none.
        if (clientRegisterNicknameResponse.isRegistered()) {
            nickName = clientRegisterNicknameResponse.getNickname();
            sharedPreferences.edit().putString("user_nickname", nickName).commit();
            sendNewRating();
        } else {
            String errorMessage = clientRegisterNicknameResponse.getErrorText();
            if (errorMessage == null) {
                errorMessage = getString(R.string.login_activity_login_error_dialog_general);
            }

            basicDialogFragmentErrorMessage = BasicDialogFragment.getInstance(
                    getString(R.string.basic_dialog_nickname_fragment_title),
                    errorMessage,
                    getString(R.string.basic_dialog_nickname_fragment_button_ok));
            basicDialogFragmentErrorMessage.setBasicPopupButtonListener(SendRatingFragment.this);
            basicDialogFragmentErrorMessage.show(getChildFragmentManager(),"BasicDialogNicknameFragment");
        }
        // Hidden in both branches; on success, the re-entered sendNewRating has already shown the
        // indicator again, so this call hides it while the post is still pending.
        activityIndicatorFrameLayout.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onNicknameStatus(ClientBWSAuthenticationResponse clientBWSAuthenticationResponse) {
        // Three outcomes. A registered user continues the send. A non-null error text shows the
        // general error message, not the server text. Otherwise the user has no nickname yet, and
        // the nickname dialog appears; its OK button leads to onBasicDialogOkButtonClick.
        if (clientBWSAuthenticationResponse.isRegistered()) {
            nickName = clientBWSAuthenticationResponse.getNickname();
            sharedPreferences.edit().putString("user_nickname", nickName).commit();
            sendNewRating();
        } else if (clientBWSAuthenticationResponse.getErrorText() != null) {
            basicDialogFragmentErrorMessage = BasicDialogFragment.getInstance(
                    getString(R.string.basic_dialog_nickname_fragment_title),
                    getString(R.string.login_activity_login_error_dialog_general),
                    getString(R.string.basic_dialog_nickname_fragment_button_ok));
            basicDialogFragmentErrorMessage.setBasicPopupButtonListener(SendRatingFragment.this);
            basicDialogFragmentErrorMessage.show(getChildFragmentManager(),"BasicDialogNicknameFragment");
            activityIndicatorFrameLayout.setVisibility(View.GONE);
        } else {
            basicDialogEditTextFragment = BasicDialogNicknameFragment.getInstance(
                    getString(R.string.basic_dialog_nickname_fragment_title),
                    getString(R.string.basic_dialog_nickname_fragment_message),
                    getString(R.string.basic_dialog_nickname_fragment_button_ok));
            basicDialogEditTextFragment.setBasicDialogEditTextFragmentListener(SendRatingFragment.this);
            basicDialogEditTextFragment.show(getChildFragmentManager(),"BasicDialogNicknameFragment");
            activityIndicatorFrameLayout.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onCommentPosted(ClientPostCommentResponse clientPostCommentResponse) {
        if (clientPostCommentResponse.isSuccess()){

            // The user id comes from the stored nickname. By this point it has been saved by
            // updateView, onNicknameStatus or onNicknameRegistered.
            rating.setUserId(sharedPreferences.getString("user_nickname", null));
            // The previous star value goes in with the new rating. The summary is re-read from the
            // database afterwards, so the average and count shown reflect the stored result.
            boolean commentStored = (new RatingsDAO(currentTourset)).saveRating(rating, oldStarRating);

            if (commentStored) {
                RatingSummary ratingSummary = (new RatingSummaryDAO(currentTourset)).getRatingSummary(String.valueOf(poi.getId()));
                poi.setRatingSummary(ratingSummary);
                // Remembered so that a second post in the same session passes this value as the
                // previous rating.
                oldStarRating = rating.getStars();

                ratingBarAverageRating.setRating((float) poi.getRatingSummary().getStars());
                textViewAmountRating.setText("(" + poi.getRatingSummary().getRatingCount() + ")");

                // Marks the point list for refresh.
                PoiListActivity.poiWasUpdated = true;
                Toast.makeText(context, getString(R.string.activity_send_rating_successful), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, getString(R.string.activity_send_rating_store_error), Toast.LENGTH_LONG).show();
            }

            // The reload event is posted whether or not the local store succeeded, as long as the
            // server accepted the comment.
            EventBus.getDefault().post(RELOAD_COMMENT_LIST);
        } else {
            basicDialogFragmentErrorMessage = BasicDialogFragment.getInstance(
                    getString(R.string.basic_dialog_nickname_fragment_title),
                    getString(R.string.login_activity_login_error_dialog_general),
                    getString(R.string.basic_dialog_nickname_fragment_button_ok));
            basicDialogFragmentErrorMessage.setBasicPopupButtonListener(SendRatingFragment.this);
            basicDialogFragmentErrorMessage.show(getChildFragmentManager(),"BasicDialogNicknameFragment");
        }
        activityIndicatorFrameLayout.setVisibility(View.GONE);
    }

    private void showNoInternetDialog() {
        // A new dialog is created unless the no-internet dialog is already showing. Being
        // non-cancelable, it closes only through its button.
        if (basicDialogFragmentErrorMessage == null || !basicDialogFragmentErrorMessage.isVisible()
                || !"NoInternetDialogFragment".equals(basicDialogFragmentErrorMessage.getTag())) {
            basicDialogFragmentErrorMessage = BasicDialogFragment.getInstance(
                    getString(R.string.pop_up_rate_and_comment_no_internet_title),
                    getString(R.string.pop_up_rate_and_comment_no_internet_message),
                    getString(R.string.pop_up_rate_and_comment_no_button_dismiss));
            basicDialogFragmentErrorMessage.setBasicPopupButtonListener(SendRatingFragment.this);
            basicDialogFragmentErrorMessage.setCancelable(false);
        }

        // When a visible no-internet dialog was kept above, nothing new is shown.
        if (!basicDialogFragmentErrorMessage.isVisible()) {
            basicDialogFragmentErrorMessage.show(getChildFragmentManager(), "NoInternetDialogFragment");
        }
    }

    /**
     * Called when the nickname dialog is confirmed; registers the entered nickname.
     * @param nickname the text entered in the nickname dialog
     */
    @Override
    public void onBasicDialogOkButtonClick(String nickname) {
        // The nickname dialog is dismissed before validation. A null or empty nickname only shows
        // a toast; a valid one is sent for registration, and the answer arrives in
        // onNicknameRegistered.
        if (basicDialogEditTextFragment != null) {
            basicDialogEditTextFragment.dismiss();
        }

        if (nickname != null) {
            if (!nickname.equals("")) {
                activityIndicatorFrameLayout.setVisibility(View.VISIBLE);

                RegisterNicknameWebservice registerNicknameWebservice = new RegisterNicknameWebservice(nickname, userToken);
                registerNicknameWebservice.registerNickname();
            } else {
                Toast.makeText(context, getString(R.string.activity_send_rating_toast_enter_nickname), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, getString(R.string.activity_send_rating_toast_enter_nickname), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void buttonPositiveClick(DialogInterface dialogInterface) {
        // Clicks from any other dialog are ignored here.
        if (basicDialogFragmentErrorMessage != null && dialogInterface.equals(basicDialogFragmentErrorMessage.getDialog())) {
            basicDialogFragmentErrorMessage.dismiss();
        }
    }

    private void updateView() {
        // Fills the form from the user's earlier comment. The nickname it carries is also
        // committed, so a later send can skip the nickname lookup.
        if (rateResponse.getPersonalComment() != null) {
            if (rateResponse.getPersonalComment().getUserNickName() != null) {
                nickName = rateResponse.getPersonalComment().getUserNickName();
                sharedPreferences.edit().putString("user_nickname", nickName).commit();
            }
            if (rateResponse.getPersonalComment().getPersonalComment() != null) {
                editTextUserComment.setText(rateResponse.getPersonalComment().getPersonalComment());
            }

            ratingBarUserRating.setRating(rateResponse.getPersonalComment().getPersonalRating());
            // A personal rating of 0 leaves oldStarRating as it was, so an unrated user keeps the
            // value 0.
            if(rateResponse.getPersonalComment().getPersonalRating() != 0) {
                oldStarRating = rateResponse.getPersonalComment().getPersonalRating();
            }
        }
        // Hidden even when the response carries no personal comment.
        activityIndicatorFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RATING_LOGIN_REQUEST_CODE:
                getActivity();
                // Proceeds only when the login returned RESULT_OK and its "result" extra is true.
                // It then reloads the token, drops the cached response and fetches fresh data.
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getBooleanExtra("result", false)) {
                        userToken = sharedPreferences.getString("LastToken", null);
                        rateResponse = null;
                        getRating();
                    }
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean b) {
        // Hides the keyboard on every focus change of the comment field, whether it gains or loses
        // focus.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // Hides the keyboard whenever the rating bar's value changes.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ratingBar.getWindowToken(), 0);
    }


}
