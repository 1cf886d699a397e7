/*
 * Lets the user sign in with Facebook and then share the current point of interest as a feed post.
 * The fragment registers itself as the session status callback through UiLifecycleHelper and
 * forwards its lifecycle and activity-result calls to that helper. It turns session changes into
 * share-button visibility or an error dialog. The point of interest comes from the hosting
 * FacebookLoginActivity, which getActivity is cast to in onCreate and onStart. Sharing opens a web
 * feed dialog, and its completion result leads to one of three outcomes: a success dialog that
 * finishes the activity, nothing on cancel, or a failure dialog.
 */
package de.renmeno.tourset.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;

import de.renmeno.tourset.R;
import de.renmeno.tourset.activities.FacebookLoginActivity;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.models.Poi;

public class FacebookLoginFragment extends Fragment implements Session.StatusCallback, LoginButton.OnErrorListener, BasicPopupButtonListener {

    /**
     * Receives onCreate, onResume, onPause, onDestroy, onSaveInstanceState and activity results,
     * so the SDK can track the session and report state changes through call.
     */
    private UiLifecycleHelper uiHelper;
    private Button shareButton;
    /**
     * Reassigned on each publish result, so it holds whichever success or failure dialog was
     * created last.
     */
    private BasicDialogFragment dialog;
    /**
     * Built once in onCreate and reused for both LoginButton errors and session exceptions. It is
     * non-cancelable, so the user must press its button, which buttonPositiveClick dismisses.
     */
    private BasicDialogFragment errorDialog; 
    private Poi currentPoi = null;
    private static final String TAG = "FacebookLoginFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = new UiLifecycleHelper(getActivity(), this);
        uiHelper.onCreate(savedInstanceState);
        // currentPoi starts as null, so the first creation reads the activity's value here;
        // onStart reads it again later.
        if(currentPoi == null) {
            currentPoi = ((FacebookLoginActivity)getActivity()).getPOI();
        }

        errorDialog = BasicDialogFragment.getInstance(getString(R.string.popup_warning),
                getString(R.string.facebook_fehler_authentication), getString(R.string.facebook_share_activity_post_popup_cancel));
        errorDialog.setBasicPopupButtonListener(this);
        errorDialog.setCancelable(false);

        // if the session is already open, try to publish the story
        if (Session.getActiveSession().isOpened() && currentPoi != null) {

            publishFeedDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_facebook, container,
                false);

        LoginButton authButton = (LoginButton) view
                .findViewById(R.id.authButton);
        // Binding the button to this fragment starts the login flow from here, and its result
        // comes back through onActivityResult to uiHelper.
        authButton.setFragment(this);
        authButton.setOnErrorListener(this);
        authButton.setReadPermissions("public_profile", "email", "user_friends", "user_status");

        // Kept in a field because onSessionStateChange toggles its visibility.
        shareButton = (Button) view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishFeedDialog();
            }
        });

        return view;
    }

    /**
     * An exception takes priority over the state: it hides the share button and shows errorDialog
     * even if the state is open. Without an exception, an open session shows the button, a closed
     * one hides it, and any other state leaves it unchanged.
     */
    private void onSessionStateChange(Session session, SessionState state,
            Exception exception) {
        if (exception != null) {
            shareButton.setVisibility(View.INVISIBLE);
            errorDialog.show(getFragmentManager(), "ERRORDIALOG");
            if (exception instanceof FacebookAuthorizationException) {
                Log.e(TAG, "onSessionStateChange" + " - " + "Error when authorizing the user - " + (exception).getMessage());
            } else {
                Log.e(TAG, "onSessionStateChange" + " - " + "General error - " + exception.getMessage());
            }
        } else if (state.isOpened()) {
            shareButton.setVisibility(View.VISIBLE);
            Log.e(TAG, "user is logged in");
        } else if (state.isClosed()) {
            shareButton.setVisibility(View.INVISIBLE);
            Log.e(TAG, "user is logged out");
        }
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // Session.StatusCallback entry point used by uiHelper; it only delegates.
        onSessionStateChange(session, state, exception);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For scenarios where the main activity is launched and user
        // session is not null, the session state change notification
        // may not be triggered. Trigger it if it's open/closed.
        Session session = Session.getActiveSession();
        // Only open or closed sessions are replayed here; a session that is still opening waits
        // for a regular callback.
        if (session != null &&
                (session.isOpened() || session.isClosed()) ) {
            onSessionStateChange(session, session.getState(), null);
        }
        uiHelper.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the login result from the LoginButton would never reach the
        // session.
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onStart() {
        // Refreshes currentPoi each time the fragment starts, so a share uses the activity's
        // latest value.
        currentPoi = ((FacebookLoginActivity)getActivity()).getPOI();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    /**
     * Needs an active session and a non-null currentPoi. onCreate checks both, while the button
     * click relies on the button being visible only for an open session.
     */
    private void publishFeedDialog() {

        WebDialog.FeedDialogBuilder feedDialogBuilder= new WebDialog.FeedDialogBuilder(getActivity(), Session.getActiveSession());
        // The caption is "name, city"; for example, name Museum and city Bonn give "Museum, Bonn".
        feedDialogBuilder.setCaption(currentPoi.getName() + ", " + currentPoi.getCity());
        // The link is the configured sharing URL string with the POI id appended directly; no
        // separator is added here.
        feedDialogBuilder.setLink(getActivity().getString(R.string.poi_details_facebook_sharing_url) + currentPoi.getId());
        feedDialogBuilder.setOnCompleteListener(new WebDialog.OnCompleteListener() {
            @Override
            public void onComplete(Bundle values,
                    FacebookException error) {
                if (error == null) {
                    // A post_id in the result bundle marks a post that was actually created. No
                    // error with no post_id shows nothing at all.
                    String postId = values.getString("post_id");
                    if (postId != null) {
                        dialog = BasicDialogFragment.getInstance(getString(R.string.popup_warning), 
                                getString(R.string.facebook_post_successfull), getString(R.string.popup_ok));

                        dialog.setBasicPopupButtonListener(new BasicPopupButtonListener() {
                            
                            @Override
                            public void buttonPositiveClick(DialogInterface dialog) {
                                dialog.dismiss();
                                // A successful share ends the activity once the user confirms.
                                getActivity().finish();
                            }
                        });
                        dialog.show(getFragmentManager(), "DIALOGSUCCESSPOST");
                    }
                } else if (error instanceof FacebookOperationCanceledException) {
                    // cancelled by the user, nothing to show
                } else {
                    dialog = BasicDialogFragment.getInstance(getString(R.string.popup_warning), 
                            getString(R.string.facebook_post_not_successfull), getString(R.string.facebook_share_activity_post_popup_cancel));

                    dialog.setBasicPopupButtonListener(new BasicPopupButtonListener() {
                        
                        @Override
                        public void buttonPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    // A failed share only offers a dismiss, which leaves the user on this screen
                    // to try again.
                    dialog.show(getFragmentManager(), "DIALOGFAILEDPOST");
                    Log.e(TAG, "error on publishFeedDialog" + " - " + error.getMessage());
                }
            }

        });

        feedDialogBuilder.build().show();
    }

    @Override
    public void onError(FacebookException exception) {
        // LoginButton errors show the same errorDialog as session exceptions but do not change the
        // share button.
        errorDialog.show(getFragmentManager(), "ERRORDIALOG");
        Log.e(TAG, exception.toString());
        
    }

    @Override
    public void buttonPositiveClick(DialogInterface dialog) {
        // Handles the button of errorDialog, which has this fragment as its listener.
        dialog.dismiss();
    }

}
