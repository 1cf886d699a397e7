package de.renmeno.tourset.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.tourset.R;
import de.renmeno.tourset.activities.LoginActivity;
import de.renmeno.tourset.activities.MediaGalleryActivity;
import de.renmeno.tourset.activities.NearPoisActivity;
import de.renmeno.tourset.activities.PoiDetailsActivity;
import de.renmeno.tourset.activities.PoiListActivity;
import de.renmeno.tourset.activities.ToursetFavoritesListActivity;
import de.renmeno.tourset.customviews.CustomFontButton;
import de.renmeno.tourset.database.AddressesDAO;
import de.renmeno.tourset.database.MediaDAO;
import de.renmeno.tourset.database.PoiDAO;
import de.renmeno.tourset.database.PoiDescriptionDAO;
import de.renmeno.tourset.database.RatingSummaryDAO;
import de.renmeno.tourset.events.RatingEvent;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.list.adapters.MediaGalleryAdapter;
import de.renmeno.tourset.models.Address;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.PoiDescription;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.ConnectivityHelper;
import de.renmeno.tourset.utils.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for displaying Poi details
 */
public class PoiDetailFragment extends Fragment implements BasicPopupButtonListener, AdapterView.OnItemClickListener {

    private final static String TAG = PoiDetailFragment.class.getSimpleName();
    private final String NO_INTERNET_DIALOG_TAG = "PoiDetailsNoInternetDialogTag";
    /**
     * Login results are told apart by this code in onActivityResult. The media gallery uses the
     * literal 1, so the two values must stay different.
     */
    private final int TOURSET_PREVIEW_ACTIVITY_LOGIN_REQUEST_CODE = 2;

    // Title
    @BindView(R.id.poi_details_title_textview) TextView textViewToursetTitle;
    // Gallery for media content
    @BindView(R.id.media_gallery_layout) RelativeLayout mediaGalleryLayout;
    @BindView(R.id.media_gallery) Gallery mediaGallery;
    // Distance
    @BindView(R.id.poi_details_distance_textview) TextView textViewDistance;
    // Favorite | Compass buttons
    @BindView(R.id.poi_details_favorite_button) CustomFontButton favoriteButton;
    @BindView(R.id.poi_details_compass_button) CustomFontButton compassButton;
    // Main content
    @BindView(R.id.poi_details_information_webview) WebView webViewContent;
    @BindView(R.id.frame_layout_poi_comments) FrameLayout frameLayoutComments;
    @BindView(R.id.fragment_poi_details_scroll_view) ScrollView scrollView;
    @BindView(R.id.frame_layout_send_ratings) FrameLayout frameLayoutSendRatings;
    @BindView(R.id.poi_details_show_feedback_button) CustomFontButton showFeedbackButton;
    @BindView(R.id.activity_poi_details_ratingBar) RatingBar ratingBar;
    @BindView(R.id.poi_details_rating_button) CustomFontButton imageButtonSendRating;

    @BindView(R.id.activity_poi_details_textView_ratings_amount)
    TextView textViewRatingAmount;
    @BindView(R.id.activity_poi_details_relative_layout_rating) RelativeLayout linearLayoutRatings;
    @BindView(R.id.activity_poi_details_imageView_ratings_arrow) ImageView imageViewRatingsArrow;

    // Tourset and Poi to display
    private Tourset currentTourset;
    private Poi poi;
    private String trackString;

    private Unbinder unbinder;
    private Context context;

    // Asynctask to support a non-blocking behavior while loading Poi data and save favorite state
    private LoadPoiDataTask loadPoiDataTask;
    private UpdateFavoriteStateTask updateFavoriteStateTask;

    private int currentGalleryItem;

    // List of medias to display into the gallery, favourite state and other info
    private ArrayList<Media> medias;

    private MediaGalleryAdapter mediaGalleryAdapter;

    private BasicDialogFragment noInternetDialogFragment;

    private Pattern regexPattern;
    private Matcher regexMatcher;

    FragmentTransaction fragmentTransaction;

    /**
     * Method to create an instance of this fragment, using the Poi to show and a Tourset.
     *
     * @param currentTourset Tourset that is parent of Poi
     * @param poi Poi to display content
     * @return A new instance of fragment PoiDetailFragment.
     */
    public static final PoiDetailFragment newInstance(Tourset currentTourset, Poi poi, String trackString) {
        // Tourset and Poi travel as Serializable arguments, so they are restored when the fragment
        // is recreated. trackString may be null.
        PoiDetailFragment fragment = new PoiDetailFragment();

        // We pass information on a bundle to the fragment, this for supporting a low coupling
        Bundle arguments = new Bundle(3);
        arguments.putSerializable("toursetKey", currentTourset);
        arguments.putSerializable("poiKey", poi);
        arguments.putString("trackStringKey", trackString);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_poi_details, container, false);

        // Under the hood findViewById
        unbinder = ButterKnife.bind(this, view);
        // Starts empty, so the adapter built in initMediaGallery has a non-null list before the
        // load finishes.
        medias = new ArrayList<>();

        // Getting bundle info required to populate views below
        currentTourset = (Tourset) getArguments().getSerializable("toursetKey");
        // Arguments must come from newInstance. Without them getArguments() is null and this line
        // throws.
        poi = (Poi) getArguments().getSerializable("poiKey");
        trackString = getArguments().getString("trackStringKey");

        // trackString is normalized here, so it is never null after onCreateView.
        if (trackString == null) {
            trackString = "";
        }

        // Initialize layout views
        initializeLayout();

        return view;
    }

    /**
     * onActivityCreated
     * Called when the fragment's activity has been created and this fragment's view hierarchy instantiated.
     *
     * @param savedInstanceState Saved instance state
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is assigned only here, and initializeLayout runs earlier in onCreateView, so
        // code reached from there must not use this field. The gallery adapter and the load task
        // start after this assignment. The task reads context from its background thread.
        context = getActivity();

        // Initializes media gallery, setting adapter and listeners
        initMediaGallery();

        // Start a new task unless an existing one is still pending or running.
        if (loadPoiDataTask == null) {
            // Create new task to load Poi data...
            loadPoiDataTask = new LoadPoiDataTask();
            loadPoiDataTask.execute(poi);
        } else {
            // Reuse task but only if is not executing
            if (loadPoiDataTask.getStatus() != AsyncTask.Status.RUNNING &&
                    loadPoiDataTask.getStatus() != AsyncTask.Status.PENDING) {
                loadPoiDataTask = new LoadPoiDataTask();
                loadPoiDataTask.execute(poi);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the rating summary is reloaded and a fresh
        // SendRatingFragment is placed each time the fragment comes back.
        setupRating();
        // Posted so the scroll runs after the current layout pass, once the content heights are
        // known.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // this forces the scroll view to go up
                scrollView.scrollTo(0,0);
                scrollView.pageScroll(View.FOCUS_UP);
                scrollView.smoothScrollTo(0,0);
            }
        });
        // Set scrollview & webview to NON-Focusable (hidden, keyboard unfortunately)
        scrollView.setFocusable(false);
        webViewContent.setFocusable(false);
    }

    /**
     * onStart
     * Called at the start of the visible lifetime.
     */
    @Override
    public void onStart() {
        // EventBus throws on a second register of the same subscriber, hence the check.
        // Registration lasts only from onStart to onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onStart();
    }

    /**
     * onStop
     * Called at the end of the visible lifetime.
     */
    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onStop();
    }

    /**
     * onDestroy
     * Called when the fragment is no longer in use.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // If there is a running task, cancel it
        if (loadPoiDataTask != null && loadPoiDataTask.getStatus() == AsyncTask.Status.RUNNING) {
            // cancel(false) does not interrupt doInBackground, but a cancelled task skips
            // onPostExecute. That matters because onPostExecute uses the bound views released
            // below. A load task still PENDING is not cancelled here.
            loadPoiDataTask.cancel(false);
        }
        if (updateFavoriteStateTask != null && updateFavoriteStateTask.getStatus() != AsyncTask.Status.FINISHED) {
            // A cancelled favorite toggle may still reach the database, because the background
            // write is not interrupted. Only the toast, the button update and the static flags are
            // skipped.
            updateFavoriteStateTask.cancel(false);
        }

        // Unbinding clears the bound view fields. It comes after the cancels, so tasks cancelled
        // above never touch those fields in onPostExecute.
        unbinder.unbind();
    }

    /**
     * When we click the favorite button, toggle the favorite state of the poi.
     */
    @OnClick(R.id.poi_details_favorite_button)
    void saveFavorite() {
        // Add or remove favorite, using an asynctask for keep the UI responsive
        if (updateFavoriteStateTask == null) {
            // Create new task to saving favorite data...
            updateFavoriteStateTask = new UpdateFavoriteStateTask();
            updateFavoriteStateTask.execute(poi);
        } else {
            // Reuse task but only if is not executing
            if (updateFavoriteStateTask.getStatus() != AsyncTask.Status.RUNNING &&
                    updateFavoriteStateTask.getStatus() != AsyncTask.Status.PENDING) {

                // Taps while a toggle is pending or running are ignored. This keeps rapid taps
                // from flipping the state twice from the same in-memory poi.
                updateFavoriteStateTask = new UpdateFavoriteStateTask();
                updateFavoriteStateTask.execute(poi);
            }
        }
    }

    @OnClick(R.id.poi_details_show_feedback_button)
    void showFeedback() {
        showFeedbackFragment();
    }


    /**
     * When we click the compass button, then get the poi location coordinates and send it to compass view activity
     */
    @OnClick(R.id.poi_details_compass_button)
    void goToCompassView() {
        // Call method on parent activity for setting current Poi & Tourset
        ((PoiDetailsActivity) getActivity()).onBearingButtonClicked();
    }


    @OnClick(R.id.report_content_button)
    void reportContentClicked() {

        String body = getString(R.string.report_content_poi_detail_email_message, poi.getName(), poi.getId());

        // Add system and app infos
        body += "Mein Gerät: " + Build.MANUFACTURER + " " + Build.MODEL + " ("+ Build.DEVICE +"), Android " + Build.VERSION.RELEASE + " (" + System.getProperty("os.version") + "), API " + Build.VERSION.SDK_INT + ", App-Version: 2.8.0";

        // Address, subject and body are encoded separately, so spaces, '&' or '?' in them cannot
        // break the mailto query.
        String uriText = "mailto:"
                + Uri.encode(getString(R.string.information_activity_send_mail_address))
                + "?subject=" + Uri.encode(getString(R.string.information_activity_send_mail_subject))
                + "&body=" + Uri.encode(body);

        // ACTION_SENDTO with mailto data targets only email apps. If none is installed, nothing
        // opens.
        Intent sendEmailIntent = new Intent(Intent.ACTION_SENDTO);
        sendEmailIntent.setData(Uri.parse(uriText));
        try {
            startActivity(sendEmailIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * When we click the rate and comment button, show the rating section
     * Following cases:
       Is not connected to internet --> Show error pop up
       Isn't logged in              --> Show Login activity
       Is logged in                 --> Expand the rating view and show the feedback section
     */
    @OnClick(R.id.poi_details_rating_button)
    void onRatePoiClicked() {

        // Connectivity is checked before login, so offline users get the dialog and never see the
        // login screen.
        if (ConnectivityHelper.hasInternetConnection(context)) {
            // Se ha connessione

            // Controlla se è connesso
            if (isLoggedInAndTokenAvailable()) {
                expandRatingView();
                showFeedbackFragment();
            } else {

                // Show login activity
                // Normal mode
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(loginIntent, TOURSET_PREVIEW_ACTIVITY_LOGIN_REQUEST_CODE);
            }
        } else {
            // Not connected to network, showing dialog that informs that login and send comment didn't succeeded.
            // Show the dialog
            noInternetDialogFragment = BasicDialogFragment.getInstance(
                    getString(R.string.pop_up_rate_and_comment_no_internet_title),
                    getString(R.string.pop_up_rate_and_comment_no_internet_message),
                    getString(R.string.pop_up_rate_and_comment_no_button_dismiss));
            // Stored in the same field that showNoInternetDialog reuses and buttonPositiveClick
            // dismisses through.
            noInternetDialogFragment.setBasicPopupButtonListener(this);
            noInternetDialogFragment.show(getActivity().getSupportFragmentManager(), "NoInternetDialogFragment");
        }
    }

    @OnClick(R.id.poi_details_reviews_txt_btn)
    void navigateToComments()
    {
        scrollView.smoothScrollTo(0,frameLayoutComments.getTop());
    }


    /**
     * Function that returns the size of the screen in pixel.
     *
     * @return screen width in px.
     */
    private int getScreeWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        return width;
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Uses xdpi, the physical horizontal density, rather than the logical density.
        // DENSITY_DEFAULT is 160, so at an xdpi of 320, 10 dp gives round(10 * 320 / 160) = 20 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }



    /**
     * Initial fragment layout preset, binding view information and avoiding empty state.
     * @return nothing, fragment views are populated.
     */
    private void initializeLayout() {

        // Without a poi the views keep their layout defaults, and no comments fragment is added.
        if (poi == null) {
            return;
        }

        // Set poi title
        textViewToursetTitle.setText(poi.getName());


        // Set poi distance by location
        double distance = poi.getDistanceToCurrentLocationInMeters();

        // Exactly 0 shows only the city, with no distance.
        if(distance == 0){

            textViewDistance.setText(String.format(poi.getCity()));
        }
        else if (distance < 1000) {
            // Below 1000 the distance is shown in meters with two decimals, so 523.456 becomes
            // "523.46". The default locale picks the decimal separator.
            textViewDistance.setText(String.format(Locale.getDefault(), "%02.2f", distance) + " " +
                    getString(R.string.poi_list_activity_meters) + ", " +
                    poi.getCity());
        } else {
            double distanceInKm = distance / 1000;
            // For example, 2345 m becomes 2.345 km and prints as "2.3", or "2,3" in locales with a
            // comma separator.
            textViewDistance.setText(String.format(Locale.getDefault(), "%02.1f", distanceInKm) + " " +
                    getString(R.string.poi_list_activity_kilometers) + ", " +
                    poi.getCity());
        }

        // Configure Webview and listeners
        webViewContent.getSettings().setDefaultTextEncodingName("utf-8");
        // Every link navigation leaves the WebView for an external app via ACTION_VIEW, including
        // the generated tel: and mailto: anchors. Returning true stops the WebView from loading
        // the URL itself.
        webViewContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Open every link in an external application
                    try {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.w(TAG, "No application found to open link", e);
                    }
                    return true;
                }
        });

        webViewContent.setScrollContainer(false);

        // Set webview scroll
        webViewContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 2 is the value of MotionEvent.ACTION_MOVE. Consuming only move events keeps the
                // WebView from scrolling on its own and leaves scrolling to the outer ScrollView.
                // Down and up events still reach it, so links stay tappable.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        // SYC pois lose both the feedback and rating buttons. setupRating skips SYC as well, so
        // the buttons stay hidden on resume.
        if (poi.getType().equals(PoiDescription.PoiType.SYC.getDescription())) {
            showFeedbackButton.setVisibility(View.GONE);
            imageButtonSendRating.setVisibility(View.GONE);

        }

        // Update favorite button appearance
        updateFavoriteButton(poi.isFavorite());

        setupComments();
    }

    /**
     * Method used to setup the layout relative to the rating section
     *
     */
    private void setupRating(){

        // The rating section appears only when the "RATE_AND_COMMENT_" flag for this tourset id is
        // true in the package-named private preferences and the poi is not SYC. Otherwise the
        // rating views keep their layout visibility.
        if (ADACToursetsApplication.getAppContext().
                getSharedPreferences(ADACToursetsApplication.getAppContext().getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("RATE_AND_COMMENT_" + currentTourset.getId(), false) == true &&
                !poi.getType().equals(PoiDescription.PoiType.SYC.getDescription())) {


            RatingSummaryDAO ratingSummaryDAO = new RatingSummaryDAO(currentTourset);
            poi.setRatingSummary(ratingSummaryDAO.getRatingSummary("" + poi.getId()));


            imageButtonSendRating.setVisibility(View.VISIBLE);


            ratingBar.setVisibility(View.VISIBLE);
            imageViewRatingsArrow.setVisibility(View.VISIBLE);
            textViewRatingAmount.setVisibility(View.VISIBLE);

            // Without a stored summary the bar shows 0 stars and "(0)".
            if (poi.getRatingSummary() != null) {
                ratingBar.setRating((float) poi.getRatingSummary().getStars());
                textViewRatingAmount.setText("(" + poi.getRatingSummary().getRatingCount() + ")");
            }

            else {
                ratingBar.setRating(0.0f);
                textViewRatingAmount.setText("(" + 0 + ")");
            }

            linearLayoutRatings.setVisibility(View.VISIBLE);

            // Places the distance text left of the rating block so the two do not overlap.
            // Changing the existing params takes effect on the next layout pass.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textViewDistance.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.activity_poi_details_relative_layout_rating);


            fragmentTransaction = getChildFragmentManager().beginTransaction();

            // The "poiFragment" tag keeps one SendRatingFragment in the container. Replace swaps
            // out the old instance instead of stacking a second one.
            if (getChildFragmentManager().findFragmentByTag("poiFragment") == null) {
                fragmentTransaction.add(R.id.frame_layout_send_ratings, SendRatingFragment.newInstance(currentTourset, poi), "poiFragment");
            } else {
                fragmentTransaction.replace(R.id.frame_layout_send_ratings, SendRatingFragment.newInstance(currentTourset, poi), "poiFragment");
            }

            fragmentTransaction.commit();
        }
    }

    public void hideFeedbackFragment() {
        frameLayoutSendRatings.setVisibility(View.GONE);
    }

    public void showFeedbackFragment() {
        frameLayoutSendRatings.setVisibility(View.VISIBLE);
    }
    /**
     * Method used to setup the layout relative to the comments section
     *
     */
    private void setupComments(){

        // Adds the comments fragment only when no "commentsFragment" exists yet, so a restored
        // one is kept.
        if (getChildFragmentManager().findFragmentByTag("commentsFragment") == null) {
            FragmentTransaction fragmentComments = getChildFragmentManager().beginTransaction();
            fragmentComments.add(R.id.frame_layout_poi_comments, ShowCommentsFragment.newInstance(currentTourset, poi), "commentsFragment");
            fragmentComments.commit();
        }
    }

    /**
     * Initialize media gallery adapter and event listener
     *
     * @return nothing, gallery is initialized.
     */
    public void initMediaGallery() {

        // Create media gallery adapter with context and medias to show
        mediaGalleryAdapter = new MediaGalleryAdapter(context, medias, currentTourset);
        // The adapter starts with the empty list, and onPostExecute hands over the loaded one
        // through setMediaList.
        mediaGallery.setAdapter(mediaGalleryAdapter);
        mediaGallery.setOnItemClickListener(this);
        mediaGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.v(TAG, "Item selected! : " + position);
                currentGalleryItem = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                System.out.println("Nothing clicked!");
            }
        });
    }

    /**
     * Method for updating favorite state button, depending if is a favorite or not.
     *
     * @param isFavorite Favorite state
     */
    private void updateFavoriteButton(boolean isFavorite) {

        if (isFavorite) {
            favoriteButton.setText(getString(R.string.poi_details_remove_favorite));
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite_button_remove_icon,
                    0, 0, 0);
        } else {
            favoriteButton.setText(getString(R.string.poi_details_favorite));
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite_button_add_icon,
                    0, 0, 0);
        }
    }

    /**
     * Open full screen for media content of type image
     *
     * @param selectedItem The media selected
     * @return nothing, open a new Activity
     */
    private void openFullScreen(int selectedItem) {
        final Intent mediaGalleryIntent = new Intent(getActivity(), MediaGalleryActivity.class);

        // The whole list goes in as a Serializable extra, so Media must be Serializable.
        mediaGalleryIntent.putExtra(getString(R.string.extra_media_gallery_media_list), medias);
        // set on fullscreen the same media showed in little gallery
        mediaGalleryIntent.putExtra(getString(R.string.extra_media_gallery_current_index), selectedItem);
        // pass current tourset
        mediaGalleryIntent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
        mediaGalleryIntent.putExtra(getResources().getString(R.string.extra_media_gallery_show_details), false);

        // Start the activity with the Intent and request code
        startActivityForResult(mediaGalleryIntent, 1);
    }

    /**
     * Open video media intent
     *
     * @param selectedItem The media selected to play by external application
     * @return nothing, open a new external activity
     */
    private void openVideo(int selectedItem) {

        if (ConnectivityHelper.hasInternetConnection(getActivity())) {

            String filePath = medias.get(selectedItem).getVideoLink();
            Intent videoIntent = new Intent(Intent.ACTION_VIEW);
            // The MIME type is fixed to video/mp4 whatever the link points to.
            videoIntent.setDataAndType(Uri.parse(filePath), "video/mp4");
            startActivity(videoIntent);
        }
        else{
            showNoInternetDialog();
        }
    }

    /**
     * Open audio intent
     *
     * @param selectedItem The media selected to play by external application
     * @return nothing, open a new external activity
     */
    private void openAudio(int selectedItem) {

        if (ConnectivityHelper.hasInternetConnection(getActivity())) {

            // Reads the same video link field as openVideo, with the MIME type fixed to audio/mp3.
            String filePath = medias.get(selectedItem).getVideoLink();
            Intent audioIntent = new Intent(Intent.ACTION_VIEW);
            audioIntent.setDataAndType(Uri.parse(filePath), "audio/mp3");
            startActivity(audioIntent);
        }
        else{
            showNoInternetDialog();
        }
    }

    private void showNoInternetDialog() {

        // A new dialog is created unless one is already visible. It is not cancelable, so only
        // its positive button closes it.
        if (noInternetDialogFragment == null || !noInternetDialogFragment.isVisible()) {

            noInternetDialogFragment = BasicDialogFragment.getInstance(getString(
                    R.string.warning_dialog_no_internet_video_title),
                    getString(R.string.warning_dialog_no_internet_video_text), getString(
                            R.string.warning_dialog_no_internet_video_pos));
            noInternetDialogFragment.setBasicPopupButtonListener(this);
            noInternetDialogFragment.setCancelable(false);
        }

        // Skips show() while this dialog is already visible, so repeated taps do not stack copies.
        if (!noInternetDialogFragment.isVisible()) {
            noInternetDialogFragment.show(getActivity().getSupportFragmentManager(), NO_INTERNET_DIALOG_TAG);
        }
    }

    @Override
    public void buttonPositiveClick(DialogInterface dialog) {

        // Dismisses only when the click came from this fragment's stored dialog.
        if (noInternetDialogFragment != null && dialog.equals(noInternetDialogFragment.getDialog())) {
            noInternetDialogFragment.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        currentGalleryItem = position;

        // Media types other than VIDEO, IMAGE and AUDIO do nothing. A null type makes the enum
        // switch throw a NullPointerException.
        switch (medias.get(position).getType()) {
            case VIDEO:
                openVideo(position);
                break;
            case IMAGE:
                openFullScreen(currentGalleryItem);
                break;
            case AUDIO:
                openAudio(position);
                break;
        }
    }

    /**
     * Checks if the user is logged in and has a valid token
     * @return True if the user is logged and has a valid token
     * False otherwise
     */
    private boolean isLoggedInAndTokenAvailable() {
        return AccountLibrary.isAuthenticated(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes from openFullScreen. The gallery is moved to the index the
        // full-screen view reports, or to 0 if the extra is absent.
        if (requestCode == 1) {
            mediaGallery.setSelection(data.getIntExtra(getString(R.string.extra_media_gallery_current_index), 0));
        }

        if (requestCode == TOURSET_PREVIEW_ACTIVITY_LOGIN_REQUEST_CODE) {

            // Check if user logged in ok...
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("result", false)) {

                // Posted to the main looper, so the RatingEvent goes out after the current
                // lifecycle callback returns.
                new Handler().post(new Runnable() {
                    public void run() {
                        expandRatingView();
                    }
                });
            }
        }
    }



    private void expandRatingView(){

        // This class has no RatingEvent subscriber. The event reaches only other subscribers
        // registered on the default bus.
        EventBus.getDefault().post(new RatingEvent());
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public FrameLayout getRatingFrameLayout() {
        return frameLayoutSendRatings;
    }

    private class PoiData {

        public ArrayList<Media> poiMediaList;
        public String poiDescriptionString;
    }

    /**
     * AsyncTask used for loading fields info that is load from database, so for avoiding
     * UI stops and to give a non-blocking behavior to the app.
     */
    private class LoadPoiDataTask extends AsyncTask<Poi, Void, PoiData> {

        /**
         * Do in background the POIs information population
         * @param params Poi to show info about
         * @return the medias and the html description of the Poi.
         */
        @Override
        protected PoiData doInBackground(Poi... params) {

            PoiData poiData = new PoiData();

            // Only one Poi is passed to the task
            Poi currentPoi = params[0];

            // Media are read only when the tourset media folder exists. Otherwise the list stays
            // empty and onPostExecute hides the gallery.
            ArrayList<Media> toursetMediaList = new ArrayList<>();
            // Load Tourset medias from database
            String mediaPath = FileHelper.getToursetMediaFolderPath(currentTourset);
            File file = new File(mediaPath);

            if (file.exists()) {
                MediaDAO mediaDAO = new MediaDAO(currentTourset);
                toursetMediaList.addAll(mediaDAO.getMediaByPoiIdSortedByPriority(currentPoi.getId()));
            }

            poiData.poiMediaList = toursetMediaList;

            // Prepare webview URL content data
            poiData.poiDescriptionString = getDescriptionString(currentPoi);
            // This must run after getDescriptionString, because every generated block opens with
            // exactly "div style='". It rewrites each such opening, so "<div
            // style='background-color:white;..." becomes "<div style='word-break:break-word;
            // background-color:white;...". Divs inside the description HTML that use the same
            // single-quoted form are changed too.
            poiData.poiDescriptionString = poiData.poiDescriptionString.replace("div style='", "div style='word-break:break-word; ");

            return poiData;
        }


        //------------------ Regex functions -----------------------

        // Every match is replaced in place by a link
        private String insertTagUrlToString(String input) {

            // Find all URLs that start with http://, https:// or www.
            final String regex = "((https?://)|(www.))+[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";

            // regexPattern and regexMatcher are shared fields that all three tag functions
            // overwrite on each call. They hold no state between calls.
            regexPattern = Pattern.compile(regex, Pattern.DOTALL);

            regexMatcher = regexPattern.matcher(input);

            StringBuffer result = new StringBuffer();
            String match;
            while (regexMatcher.find())
            {
                match = regexMatcher.group(0);

                // Check if there is a regular or secure link
                if (match.contains("http")) {
                    regexMatcher.appendReplacement(result, Matcher.quoteReplacement("<a href =" + match + ">" + match + "</a>"));
                } else {
                    regexMatcher.appendReplacement(result, Matcher.quoteReplacement("<a href =http://" + match + ">" + match + "</a>"));
                }
            }
            regexMatcher.appendTail(result);

            return result.toString();
        }


        private String insertTagEmailToString(String input) {

            final String regex = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}";

            regexPattern = Pattern.compile(regex, Pattern.DOTALL);

            regexMatcher = regexPattern.matcher(input);

            StringBuffer result = new StringBuffer();
            String match;
            while (regexMatcher.find())
            {
                match = regexMatcher.group(0);
                regexMatcher.appendReplacement(result, Matcher.quoteReplacement("<a href =mailto:" + match + ">" + match + "</a>"));
            }
            regexMatcher.appendTail(result);

            return result.toString();
        }


        private String insertTagPhoneToString(String input) {

            String regex  = "(?:\\+?(\\d{1,3}))?[(]*(\\d{3})[ )]*(\\d{3})[ ]*(\\d{1,4})([ ](\\d{1,3}))?(?: *x(\\d+))?"; // this works and at the same time handles special +, ( and space
            regexPattern = Pattern.compile(regex, Pattern.DOTALL);

            regexMatcher = regexPattern.matcher(input);

            StringBuffer result = new StringBuffer();
            String match;
            while (regexMatcher.find())
            {
                match = regexMatcher.group(0);
                String canonicalPhoneNumber;

                // Trim string of whitespaces
                canonicalPhoneNumber = match.replace(" ", "");
                // Each match is replaced literally where it was found. Only the spaces are removed
                // for the href, and the visible text keeps them.
                regexMatcher.appendReplacement(result, Matcher.quoteReplacement("<a href =tel://" + canonicalPhoneNumber + ">" + match + "</a>"));
            }
            regexMatcher.appendTail(result);

            return result.toString();
        }

        private String getDescriptionString(Poi poi) {

            final String CSS_HEADER_FAMILY = "<html><style type=\"text/css\"> @font-face { font-family: ComicSans; src: url(\"file:///android_asset/fonts/ComicSans.ttf\")} body { line-height:24px;font-family: ComicSans; font-weight:500; font-size:16; color:rgb(51,51,51); text-align:left; -webkit-text-size-adjust:none; margin:0px; width:100%;} table {line-height:24px;font-family: ComicSans; font-weight:500; font-size:16; text-align:left; -webkit-text-size-adjust: none; width:100%;}</style><head><meta name='viewport' content='width:device-width; initial-scale:1.0; maximum-scale:1.0;'></head><body>";
            final String CSS_HEADER_ADULT   = "<html><style type=\"text/css\"> @font-face { font-family: MiloforADAC; src: url(\"file:///android_asset/fonts/MiloforADAC-Medium.ttf\")} body { line-height:24px;font-family: system, sans-serif; font-weight:500; font-size:16; color:rgb(51,51,51); text-align:left; -webkit-text-size-adjust:none; margin:0px; width:100%;} table {line-height:24px;font-family: system, sans-serif; font-weight:500; font-size:16; text-align:left; -webkit-text-size-adjust: none; width:100%;}</style><head><meta name='viewport' content='width:device-width; initial-scale:1.0; maximum-scale:1.0;'></head><body>";

            StringBuilder data;

        // Set CSS properties for text
            if (currentTourset.getFamily()) {
                data = new StringBuilder(CSS_HEADER_FAMILY);
            } else {
                data = new StringBuilder(CSS_HEADER_ADULT);
            }

            // Add the poi description to the head of the webview
            PoiDescriptionDAO poiDescriptionDAO = new PoiDescriptionDAO(currentTourset);
            // Only the description with sort 1 is placed above the address block, and only that
            // one gets URL, email and phone anchors. All others follow the address block
            // unchanged, each preceded by a separator. The final order is: first description,
            // separator, address info, remaining descriptions, address list, separator.
            List<PoiDescription> orderedPoiDescriptions = poiDescriptionDAO.getOrdererdPoiDescriptions(poi.getId());

            // Here we add all the html descriptions of the current poi

            final int paddingPixels = 12;
            for(PoiDescription poiDescription : orderedPoiDescriptions) {

                // Show only the first description (sort = 1)
                if(poiDescription.getSort() != 1) {
                    continue;
                }

                String htmlDescriptionWithUrlTag = insertTagUrlToString(poiDescription.getHTMLDescription());
                String htmlDescriptionWithEmailTag = insertTagEmailToString(htmlDescriptionWithUrlTag);
                String htmlDescriptionWithPhoneNumberTag = insertTagPhoneToString(htmlDescriptionWithEmailTag);

                data.append(String.format("<div style='background-color:white;padding:%dpx;'>%s</div>", paddingPixels, htmlDescriptionWithPhoneNumberTag));
            }

            // The separator image is as wide as the screen in pixels, taken from getScreeWidth on
            // the worker thread.
            data.append("<tr bgcolor=\"#FFFFFF\"><td style='padding-left:0px; padding-right:0px;'><img src=file:///android_res/drawable/separator.png width='" + getScreeWidth() + " px' height ='8 px' style='padding-top:8px; padding-left:0px; padding-right:0px;'>");
            data.append("</td></tr>");


            // Add the address
            String addressStringHtml = getAddressStringInfo(poi);
            final int margin = 8;
            data.append(String.format("<div style='background-color:white;padding:%dpx;margin-top:%dpx;'>%s</div>", paddingPixels,margin,addressStringHtml));

            for(PoiDescription poiDescription : orderedPoiDescriptions) {

                // Show only the description after the first one
                if(poiDescription.getSort() == 1) {
                    continue;
                }


                //Separator between description
                data.append("<tr bgcolor=\"#FFFFFF\"><td style='padding-left:0px; padding-right:0px;'><img src=file:///android_res/drawable/separator.png width='" + getScreeWidth() + " px' height ='8 px' style='padding-top:8px; padding-left:0px; padding-right:0px;'>");
                data.append("</td></tr>");

                data.append(String.format("<div style='background-color:white;padding:%dpx;margin-top:%dpx;'>%s</div>", paddingPixels,margin, poiDescription.getHTMLDescription()));
            }

            // These descriptions don't have html in it, so we insert it and then we concatenate it to the data string
            // Load addresses
            AddressesDAO addressesDAO = new AddressesDAO(currentTourset);
            List<Address> poiAddresses = addressesDAO.getAddressesForPOI(poi.getId());

            // An empty list adds no block. Otherwise the addresses are joined with "<br />", with
            // no leading break.
            if(!poiAddresses.isEmpty()) {

                data.append(String.format("<div style='background-color:white;padding:%dpx;margin-top:%dpx;'>", paddingPixels,margin));

                boolean first = true;
                for (Address address : poiAddresses) {
                    if(first) {
                        first = false;
                    }
                    else {
                        data.append("<br />");
                    }

                    String htmlAddressString = address.getHtmlAddressString(context);
                    data.append(htmlAddressString);
                }
                data.append("</div>");
            }


            //Separator between description
            data.append("<tr bgcolor=\"#FFFFFF\"><td style='padding-left:0px; padding-right:0px;'><img src=file:///android_res/drawable/separator.png width='" + getScreeWidth() + " px' height ='8 px' style='padding-top:8px; padding-left:0px; padding-right:0px;'>");
            data.append("</td></tr>");


            // Close body & HTML tags
            data.append("</body></html>");

            return data.toString();
        }

        private String getAddressStringInfo(Poi poi) {

            StringBuilder addressInfo = new StringBuilder();

            // Set CSS properties for text
            String addressInfoText = "<div style='padding-bottom:8px; font-family: system, sans-serif; font-weight:800;'>" +
                    context.getString(R.string.poi_details_address_information) + "</div> <table>";

            addressInfo.append(addressInfoText);

            if (poi.getType().equals("SYC")){
                addressInfo.append("<tr bgcolor=\"#FFFFFF\"><td style='padding-left:0px; padding-right:8px;'>");
                addressInfo.append(poi.getAddressName());
                addressInfo.append("</td></tr>");
            }

            // Add street address information
            if (!poi.getStreet().isEmpty()) {
                addressInfo.append("<tr bgcolor=\"#FFFFFF\"><td style='padding-left:0px; padding-right:8px;'>");
                addressInfo.append(poi.getStreet());
                addressInfo.append("</td></tr>");
            }

            // Add additional information to string builder
            addressInfo.append("<tr bgcolor=\"#FFFFFF\"><td style='padding-left:0px; padding-right:8px;'>");

            // The postcode and the city are each prefixed with a space, and the country with ", ",
            // giving " 12345 City, Country". This row is written even when all three are empty.
            if (!poi.getPlz().isEmpty()) {
                addressInfo.append(" ");
                addressInfo.append(poi.getPlz());
            }

            if (!poi.getCity().isEmpty()) {
                addressInfo.append(" ");
                addressInfo.append(poi.getCity());
            }

            if (!poi.getCountryName().isEmpty()) {
                addressInfo.append(", ");
                addressInfo.append(poi.getCountryName());
            }

            addressInfo.append("</td></tr>");

            if (!poi.getTelephone().isEmpty()) {
                String phoneText = "<tr bgcolor=\"#FFFFFF\"><td style='padding-left:0px; padding-right:8px;'>" +
                        "<img src=file:///android_res/drawable/content_link_phone_icon.png width='15 px' height ='15 px' style='padding-bottom:1px; padding-right:8px;'>" +
                        "<a href=tel:";
                addressInfo.append(phoneText);
                // The href gets the number without spaces, while the visible text keeps them, so
                // "0221 123" links to tel:0221123.
                addressInfo.append(poi.getTelephone().replace(" ", ""));
                addressInfo.append("> ");
                addressInfo.append(poi.getTelephone());
                addressInfo.append("</a></td></tr>");
            }

            // Add eMail address
            if (!poi.geteMail().isEmpty()) {
                String emailText = "<tr bgcolor=\"#FFFFFF\"><td style='padding-left:0px; padding-right:8px;'>" +
                        "<img src=file:///android_res/drawable/content_link_go_icon.png width='10 px' height ='15 px' style='padding-bottom:1px; padding-left:0px; padding-right:8px;'>" +
                        "<a href=mailto:";

                addressInfo.append(emailText);
                addressInfo.append(poi.geteMail());
                addressInfo.append("> ");
                addressInfo.append(poi.geteMail());
                addressInfo.append("</a></td></tr>");
            }

            if (!poi.getWebSite().isEmpty()) {

                String websiteText = "<tr bgcolor=\"#FFFFFF\"><td style='padding-left:0px; padding-right:8px;'>" +
                        "<img src=file:///android_res/drawable/content_link_go_icon.png width='10 px' height ='15 px' style='padding-bottom:1px; padding-left:0px; padding-right:8px;'>" +
                        "<a href=";

                addressInfo.append(websiteText);

                // Add http protocol if isn't already added
                String websiteUrl = poi.getWebSite().startsWith("http") ?
                        poi.getWebSite() :   "http://" + poi.getWebSite();
                addressInfo.append(websiteUrl);
                addressInfo.append("> ");
                addressInfo.append(poi.getWebSite());
                addressInfo.append("</a></td></tr>");

            }

            addressInfo.append("</table>");

            return addressInfo.toString();
        }

        @Override
        protected void onPostExecute(PoiData poiData) {
            // Load the data into the webview with everything we have obtained, this is a load divided by other methods just for avoid to block main UI
            webViewContent.loadDataWithBaseURL(null, poiData.poiDescriptionString, "text/html", "utf-8", null);
            webViewContent.setBackgroundColor(Color.TRANSPARENT);
            webViewContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);

            // The field and the adapter share the loaded list, so gallery clicks index exactly
            // what is shown.
            medias = poiData.poiMediaList;

            // Update the medias on the media gallery
            mediaGalleryAdapter.setMediaList(medias);

            // Hide gallery if no medias
            if (medias.size() == 0) {
                mediaGalleryLayout.setVisibility(View.GONE);
            }

            super.onPostExecute(poiData);
        }
    }

    /**
     * AsyncTask used for adding/removing favorites.
     */
    private class UpdateFavoriteStateTask extends AsyncTask<Poi, Void, Poi> {

        @Override
        protected Poi doInBackground(Poi... params) {

            // Load favorite state based on PoiDAO result
            Poi poiFromParams = params[0];

            // Toggles from the poi's in-memory flag, then reads the stored state back on the next
            // lines. After that, the returned poi reflects the database rather than the intended
            // value.
            boolean isFavorite = !poiFromParams.isFavorite();

            PoiDAO poiDAO = new PoiDAO(currentTourset);
            poiDAO.setPoiAsFavorite(poiFromParams, isFavorite);
            poiFromParams.setFavorite(poiDAO.isPoiAFavorite(poiFromParams));

            return poiFromParams;
        }

        @Override
        protected void onPostExecute(Poi favoritePoi) {
            // doInBackground always returns its argument, so this is null only when a null poi was
            // passed in.
            if (favoritePoi != null) {

                poi = favoritePoi;
                // Set current favorite state based on this infos
                if (poi.isFavorite()) {
                    Toast.makeText(context, poi.getName() + " " + getString(R.string.poi_details_favorite_added), Toast.LENGTH_SHORT).show();
                    // These static flags are set on every toggle and record only the most recent
                    // direction.
                    ToursetFavoritesListActivity.favoriteWasRemoved = false;
                } else {
                    Toast.makeText(context, poi.getName() + " " + getString(R.string.poi_details_favorite_removed), Toast.LENGTH_SHORT).show();
                    ToursetFavoritesListActivity.favoriteWasRemoved = true;
                }
                updateFavoriteButton(favoritePoi.isFavorite());

                PoiListActivity.poiWasUpdated = true;
                PoiDetailsActivity.poiToUpdate = poi;
                NearPoisActivity.poiWasUpdated = true;

            } else {
                Log.i("PoiDetailsActivity", "Wasn't possible to add or remove favorite");
            }

            super.onPostExecute(favoritePoi);
        }
    }

    /**
     * Receives every String posted on the default bus while this fragment is between onStart and
     * onStop, and acts only on "ReloadList". With the default posting thread mode it runs on the
     * poster's thread, so the event must be posted from the main thread because views are changed
     * here.
     */
    @Subscribe
    public void onCommentSent(String msg){
        if(msg.equals("ReloadList")) {
            RatingSummaryDAO ratingSummaryDAO = new RatingSummaryDAO(currentTourset);
            poi.setRatingSummary(ratingSummaryDAO.getRatingSummary(String.valueOf(poi.getId())));
            ratingBar.setRating((float) poi.getRatingSummary().getStars());
            textViewRatingAmount.setText("(" + poi.getRatingSummary().getRatingCount() + ")");
            frameLayoutSendRatings.setVisibility(View.GONE);
        }
    }

}
