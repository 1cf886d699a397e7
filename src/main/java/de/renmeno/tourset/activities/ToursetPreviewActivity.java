/*
 * Shows a preview of a tourset passed as intent extra: its name, download size and a map image
 * fetched from a URL, plus an option to store it on external storage. The download button checks
 * connectivity, then either queues the download at once when the account is authenticated or
 * starts a login activity for a result. onActivityResult queues the download after a successful
 * login and sends a download statistics request on a background thread. Queuing sets the storage
 * status from the checkbox, adds the tourset to the download queue and returns to the main
 * activity. The view fields are filled by ButterKnife.bind in onCreate.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.tourset.R;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ActivityIndicator;
import de.renmeno.tourset.utils.ConnectivityHelper;
import de.renmeno.tourset.utils.DisplayHelper;
import de.renmeno.tourset.utils.FileHelper;
import de.renmeno.tourset.utils.ToursetManagerV2;
import de.renmeno.tourset.webservices.StatisticsWebServiceClientThread;

import java.util.Date;

/**
 * Activity class to show a preview of a Tourset.
 * It requires one Tourset object as extra.
 */
public class ToursetPreviewActivity extends ADACActivity implements BasicPopupButtonListener {

    /**
     * Fragment tag shared by the no-internet dialog and the certificate error dialog.
     */
    private static final String NO_INTERNET_DIALOG_FRAGMENT_KEY = "NoInternetDialogFragmentKey";

    private static final String TAG = ToursetPreviewActivity.class.getSimpleName();
    /**
     * Identifies the login activity's result in onActivityResult.
     */
    private static final int TOURSET_PREVIEW_ACTIVITY_LOGIN_REQUEST_CODE = 2;

    /**
     * Null when the extra is absent; onCreate dereferences it, so callers must pass it.
     */
    private Tourset tourset;

    private ActivityIndicator activityIndicator;
    private Context context;

    /**
     * One fragment serves both showNoInternetDialog and showNoPeerCertificateErrorDialog;
     * whichever creates it first fixes its texts.
     */
    private BasicDialogFragment noInternetDialogFragment;
    @BindView(R.id.textView_tourset_preview_error_text)
    TextView imageErrorText;
    @BindView(R.id.progressBar_tourset_preview_image)
    ProgressBar imageLoadingProgressBar;
    @BindView(R.id.button_tourset_detail_activity_download)
    Button buttonDownloadTourset;
    @BindView(R.id.image_tourset_preview)
    ImageView imageMapPreview;
    @BindView(R.id.linearLayout_activity_tourset_preview_external_storage)
    LinearLayout linearLayoutStoreExternally;
    @BindView(R.id.checkBox_activity_tourset_preview_external_storage)
    CheckBox checkBoxStoreExternally;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_tourset_preview);

        setTitle(R.string.search_activity_title);

        activityIndicator = new ActivityIndicator(this);

        Intent intent = getIntent();
        if (intent.hasExtra(getResources().getString(R.string.extra_adac_current_tourset))) {
            tourset =
                    (Tourset) intent.getSerializableExtra(getResources().getString(
                            R.string.extra_adac_current_tourset));
        } else {
            tourset = null;
        }

        // Must follow setContentView; the bound fields are used below by the image callback and
        // the checkbox.
        ButterKnife.bind(this);

        TextView tourNameTextView = (TextView) findViewById(R.id.textView_tourset_preview_tourset_title);
        tourNameTextView.setText(tourset.getName());

        TextView tourDownloadSizeTextView = (TextView) findViewById(R.id.textView_tourset_preview_tourset_download_size_label);
        // The label is followed by the raw size and " MB", e.g. a size of 12 reads label + "12
        // MB".
        tourDownloadSizeTextView
                .setText(getString(R.string.tourset_detail_activity_text_view_tourset_download_size_label)
                        + tourset.getDownloadSize() + " MB");

        // Keeps the file name up to its first dot and lower-cases it, e.g. "Map_North.jpg" becomes
        // "map_north".
        String mapImageBaseName = tourset.getMapImageFileName().substring(0, tourset.getMapImageFileName().indexOf("."));
        mapImageBaseName = mapImageBaseName.toLowerCase();
        String mapImageDensity;

        // Screens at or below 160 dpi load the mdpi image, all others xhdpi; e.g. 240 dpi gives
        // base URL + "xhdpi/map_north.png".
        if (DisplayHelper.getDisplayDensity().densityDpi <= 160) {
            mapImageDensity = "mdpi";
        } else {
            mapImageDensity = "xhdpi";
        }

        String imageUrl = getString(R.string.preview_map_url) + mapImageDensity + "/" + mapImageBaseName + ".png";

        // Picasso loads asynchronously; the progress bar is hidden on both success and error, and
        // only one of image or error text is shown.
        Picasso.with(this).load(imageUrl).into(imageMapPreview, new Callback() {

            @Override
            public void onSuccess() {
                imageMapPreview.setVisibility(View.VISIBLE);
                imageLoadingProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                imageLoadingProgressBar.setVisibility(View.GONE);
                imageErrorText.setVisibility(View.VISIBLE);
            }
        });

        Date currentDate = new Date();
        // The last-used date is set on the tourset object that is later queued for download.
        tourset.setLastUsedDate(currentDate);

        // Is the tourset already saved externally?
        checkBoxStoreExternally.setChecked(tourset.getStorageStatus() == Tourset.StorageStatus.EXTERNAL_STORAGE);

        // Without an SD card the external-storage option is hidden and the checkbox is
        // cleared.
        if (!FileHelper.isSDCardAvailable(context)) {
            // Without an SD card the option cannot be chosen, so the download below always uses
            // internal storage.
            linearLayoutStoreExternally.setVisibility(View.GONE);
            checkBoxStoreExternally.setChecked(false);
        }

        super.hideRightButton();
    }

    @OnClick(R.id.button_tourset_detail_activity_download)
    protected void onClickToursetDownload () {
        // Without a connection only the dialog is shown and the button stays enabled.
        if (!ConnectivityHelper.hasInternetConnection(getApplicationContext())) {
            showNoInternetDialog();
        } else {
            // Disabled against repeated taps; on the authenticated path it stays disabled because
            // the screen then navigates away.
            buttonDownloadTourset.setEnabled(false);

            if (AccountLibrary.isAuthenticated(context)) {
                activityIndicator.show();
                startDownloadTourset();
            } else {
                activityIndicator.dismiss();
                // Re-enabled before login so the user can retry if login is cancelled.
                buttonDownloadTourset.setEnabled(true);

                Intent loginIntent = new Intent(context, LoginActivity.class);
                startActivityForResult(loginIntent, TOURSET_PREVIEW_ACTIVITY_LOGIN_REQUEST_CODE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Dismisses a still-showing indicator before the activity's window goes away.
        if (activityIndicator != null && activityIndicator.isShowing()) {
            activityIndicator.dismiss();
        }
        super.onDestroy();
    }

    private void showNoInternetDialog() {
        if (noInternetDialogFragment == null) {
            noInternetDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_warning),
                    getString(R.string.popup_no_internet_message), getString(R.string.popup_ok));
            noInternetDialogFragment.setBasicPopupButtonListener(this);
        }
        // Uses isAdded rather than isVisible, so a dialog already attached but not yet shown is
        // not added twice.
        if (!noInternetDialogFragment.isAdded()) {
            noInternetDialogFragment.show(getSupportFragmentManager(), NO_INTERNET_DIALOG_FRAGMENT_KEY);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (activityIndicator != null && activityIndicator.isShowing()) {
            // Redraws the indicator for the new configuration.
            activityIndicator.redisplay();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverse slide, mirroring the forward transition used when screens open.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Sets the storage status first so the queued tourset already carries the chosen location.
     */
    private void startDownloadTourset () {
        // Change storage status accordingly
        ToursetManagerV2.getInstance().changeToursetStorageStatus(tourset,
                (checkBoxStoreExternally.isChecked()) ?
                        Tourset.StorageStatus.EXTERNAL_STORAGE : Tourset.StorageStatus.INTERNAL_STORAGE);

        // Add to download queue and head back to main activity.
        ToursetManagerV2.getInstance().addToursetToDownloadQueue(tourset);

        Intent backToMainActivity = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the back stack, every activity above it,
        // including this one, is finished.
        backToMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backToMainActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled; on any result other than RESULT_OK nothing
        // happens and the button is already enabled.
        if (requestCode == TOURSET_PREVIEW_ACTIVITY_LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Unlike the direct path, no activity indicator is shown here.
                startDownloadTourset();

                // start the background thread here
                StatisticsWebServiceClientThread clientTask = new StatisticsWebServiceClientThread();
                // The statistics request runs on its own thread with the DOWNLOAD action and the
                // tourset id; it is sent only on this post-login path.
                clientTask.setupURLForAction(StatisticsWebServiceClientThread.StatisticsAction.DOWNLOAD,
                        tourset.getId());
                Thread t = new Thread(clientTask);
                t.start();
            }
        }
    }

    /**
     * The caller's texts are used only if the shared fragment does not exist yet; otherwise the
     * existing one is shown again.
     */
    private void showNoPeerCertificateErrorDialog(String title, String message, String buttonTitle) {
        if (noInternetDialogFragment == null) {
            noInternetDialogFragment = BasicDialogFragment.getInstance(title, message, buttonTitle);
            noInternetDialogFragment.setBasicPopupButtonListener(this);
        }
        if (!noInternetDialogFragment.isVisible()) {
            noInternetDialogFragment.show(getSupportFragmentManager(), NO_INTERNET_DIALOG_FRAGMENT_KEY);
        }
    }

    @Override
    public void buttonPositiveClick(DialogInterface dialog) {
        // Dismisses whichever dialog sent the click, since both dialogs share this listener.
        dialog.dismiss();
    }
}
