/*
 * Shows the details of one point of interest, passed in the intent, using a fragment chosen by
 * whether the POI belongs to the user. It offers sharing and navigation actions through a context
 * menu on the top-bar share button. It also offers a bearing view that first needs a location fix
 * and the fine-location permission. onCreate reads the tourset, the POI and the display flags from
 * the intent, adds the fragment and sets up the top bar. Menu items lead to external map,
 * navigation, social or login activities. The right button opens the map activity, and
 * onBackPressed returns the saved flag and any poiToUpdate to the caller.
 */
package de.renmeno.tourset.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import de.renmeno.tourset.R;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.fragments.PoiDetailFragment;
import de.renmeno.tourset.fragments.UserPoiDetailFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.ActivityIndicator;
import de.renmeno.tourset.utils.ConnectivityHelper;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailsActivity extends ADACActivity {

    private static final String TAG = PoiDetailsActivity.class.getSimpleName();

    public static final String TOURSET_KEY = "toursetKey";
    public static final String POI_KEY = "poiKey";
    public static final String TRACK_STRING_KEY = "trackStringKey";

    private final int TOURSET_PREVIEW_ACTIVITY_LOGIN_REQUEST_CODE = 2;
    private final int ACTIVITY_INDICATOR_TOP_MARGIN_DP = 130;

    /**
     * Item ids for the share context menu; onContextItemSelected dispatches on them.
     */
    private static final int MENU_OPEN_MAP_APP = 1;
    private static final int MENU_OPEN_NAV_APP = 2;
    private static final int MENU_OPEN_TWITTER = 3;
    private static final int MENU_OPEN_NAVIGON = 4;
    private static final int MENU_OPEN_SKOBBLER = 5;
    private static final int MENU_OPEN_FACEBOOK = 6;

    private static final int PERM_REQUEST_CODE_LOCATION = 111;

    /**
     * Matched as a substring of installed package names in isApplicationInstalled.
     */
    private final String NAVIGON_URI = "com.navigon.navigator";

    /**
     * Read once in setTopBar at the end of onCreate, so changing it later has no effect unless
     * setTopBar is called again.
     */
    public boolean shouldShowRightButton = false;
    private List<Poi> mapPois;
    private ActivityIndicator activityIndicator;
    private PoiDetailFragment poiFragment;
    private UserPoiDetailFragment userPoiFragment;

    private Mode mode;
    private Poi basePoi;
    private String trackString;
    private Tourset currentTourset;

    /**
     * Set through setUserPoiWasSaved and returned to the caller in onBackPressed.
     */
    private boolean userPoiWasSaved = false;
    private boolean userPoiIsUnsavedUserPoi = false;

    /**
     * Static, so its value is shared by all instances of this activity. It is added to the
     * back-press result only when it is non-null.
     */
    public static Poi poiToUpdate;

    private enum Mode {
        POI,
        USER_POI
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_details);

        mapPois = new ArrayList<>();

        // The share button opens a context menu on click rather than on long press.
        // onCreateContextMenu fills that menu.
        registerForContextMenu(topBarShareButton);
        topBarShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.showContextMenu();
            }
        });

        int activityIndicatorOffset = 203;
        activityIndicator = new ActivityIndicator(this, activityIndicatorOffset);

        // A missing tourset extra leaves currentTourset null, and the null is passed on to the
        // fragments and later activities.
        if(getIntent().hasExtra(getResources().getString(R.string.extra_adac_current_tourset))) {
            currentTourset = (Tourset) getIntent().getSerializableExtra(getResources().getString(R.string.extra_adac_current_tourset));
        } else {
            currentTourset = null;
        }

        if(getIntent().hasExtra(getString(R.string.extra_poi))) {

            basePoi = (Poi) getIntent().getSerializableExtra(getString(R.string.extra_poi));
            // The extra is present but holds null, so the activity finishes instead of showing a
            // fragment.
            if(basePoi == null){
                finish();
            }
            else {
                // A user POI gets UserPoiDetailFragment; any other POI gets PoiDetailFragment.
                if (basePoi.isUserPoi()) {
                    showFragment(Mode.USER_POI);
                } else {
                    showFragment(Mode.POI);
                }
            }

        }

        if (getIntent().hasExtra(getString(R.string.extra_poi_detail_show_top_right_button))){
            shouldShowRightButton = getIntent().getBooleanExtra(getString(R.string.extra_poi_detail_show_top_right_button), false);
        }

        if (getIntent().hasExtra(getString(R.string.extra_poi_is_unsaved_user_poi))){
            userPoiIsUnsavedUserPoi = getIntent().getBooleanExtra(getString(R.string.extra_poi_is_unsaved_user_poi), false);
        }

        setTopBar();

    }

    /**
     * Lets the fragments show or hide the indicator through this activity.
     */
    public void setActivityIndicatorStatus(boolean activityIndicatorIsAnimating){
        if (activityIndicatorIsAnimating){
            activityIndicator.show();
        }
        else{
            activityIndicator.dismiss();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The indicator is redisplayed after a rotation, and only if it was showing.
        if (activityIndicator != null && activityIndicator.isShowing()) {
            activityIndicator.redisplay();
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Does nothing if the requested mode is already active. mode starts as null, so the first call
     * always proceeds. The fragment is added only when the fragment manager has no fragment under
     * that tag yet, so re-entering the activity does not stack a second copy.
     */
    private void showFragment(Mode mode) {
        if(mode == this.mode)
            return;

        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        switch (mode) {
            case POI:
                poiFragment = PoiDetailFragment.newInstance(currentTourset, basePoi, trackString);
                if(getSupportFragmentManager().findFragmentByTag("poiFragment") == null) {
                    manager.add(R.id.fragment_poi_details, poiFragment, "poiFragment");
                    manager.commit();
                }
            break;
            case USER_POI:
                userPoiFragment = UserPoiDetailFragment.newInstance(currentTourset, basePoi, trackString);
                if(getSupportFragmentManager().findFragmentByTag("userPoiFragment") == null) {
                    manager.add(R.id.fragment_poi_details, userPoiFragment, "userPoiFragment");
                    manager.commit();
                }
            break;
        }

        // Recorded even when no fragment was added, so postOnTwitter can format its message by
        // mode.
        this.mode = mode;
    }

    public void setTopBar() {
        setTitle(R.string.poi_details_title);
        if (shouldShowRightButton){
            showRightButtonWithText(getString(R.string.button_map_title));
            topBarShareButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the result for the calling activity before finishing, with a slide-out animation.
     */
    @Override
    public void onBackPressed(){

        Intent resultIntent = new Intent();
        resultIntent.putExtra("userPoiWasSaved", userPoiWasSaved);

        if (poiToUpdate != null) {
            resultIntent.putExtra("poiToUpdate", poiToUpdate);
        }

        setResult(RESULT_OK, resultIntent);

        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Scans every installed package and returns true on the first whose name contains the given
     * string. For example, a package name that merely starts with the given string also matches.
     */
    public boolean isApplicationInstalled(String packageName) {

        PackageManager pm = getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        boolean applicationIsInstalled = false;

        for (PackageInfo info : infos) {
            if (info.packageName.contains(packageName)) {
                applicationIsInstalled = true;
                break;
            }
        }

        return applicationIsInstalled;
    }

    /**
     * Items appear in this order: map, navigation, the optional app named by NAVIGON_URI, Twitter,
     * Facebook. The optional item is added only if isApplicationInstalled finds a matching
     * package.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        //Normal map app
        menu.add(0, MENU_OPEN_MAP_APP, 0, getString(R.string.poi_details_menu_map_app));
        //Normal Navigation app
        menu.add(0, MENU_OPEN_NAV_APP, 0, getString(R.string.poi_details_menu_navigation_app));
        if (isApplicationInstalled(NAVIGON_URI)){
            menu.add(0, MENU_OPEN_NAVIGON, 0, getString(R.string.poi_details_menu_navigon));
        }

        //Twitter
        menu.add(0, MENU_OPEN_TWITTER, 0, getString(R.string.poi_details_menu_twitter));
        //Facebook
        menu.add(0, MENU_OPEN_FACEBOOK, 0, getString(R.string.poi_details_menu_facebook));

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Each known item is handled here and consumes the selection. Unknown ids fall through to
        // the superclass.
        switch (item.getItemId()) {
            case MENU_OPEN_MAP_APP:
                openExternalMapApp();
            return true;
            case MENU_OPEN_NAV_APP:
                openNavigationApp();
            return true;
            case MENU_OPEN_NAVIGON:
                openNavigonApp();
            return true;
            case MENU_OPEN_TWITTER:
                postOnTwitter();
            return true;
            case MENU_OPEN_FACEBOOK:
                postOnFacebook();
            return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    private void postOnFacebook(){

        // Without a connection, a dialog is shown instead of the login activity.
        if (ConnectivityHelper.hasInternetConnection(getApplicationContext())) {

            Intent facebookIntent = new Intent(PoiDetailsActivity.this, FacebookLoginActivity.class);
            facebookIntent.putExtra("POI",basePoi);
            startActivity(facebookIntent);

        }
        else{
            BasicDialogFragment dialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_warning), getString(R.string.popup_no_internet_message), getString(R.string.popup_ok));
            dialogFragment.setBasicPopupButtonListener(new BasicPopupButtonListener() {
                @Override
                public void buttonPositiveClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            dialogFragment.show(getSupportFragmentManager(),"DIALOGFACEBOOKNOINTERNET");
        }


    }

    /**
     * Returns true if either the GPS provider or the network provider has a last known location. A
     * SecurityException, thrown when location permission is missing, is logged and counts as no
     * location for that provider.
     */
    private boolean isLocationAvailable(LocationManager locationManager) {
        boolean gpsIsAvailable = false;
        if (locationManager != null) {
            try {
                if (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                    gpsIsAvailable = true;
                }
            } catch (SecurityException se) {
                if (se.getMessage() != null) {
                    Log.d("IntervalLocationManager", "Error in IntervalLocationManager.isLocationAvailable - GPS provider security exception.");
                }
                se.printStackTrace();
            }
            try {
                if (locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
                    gpsIsAvailable = true;
                }
            } catch (SecurityException se) {
                if (se.getMessage() != null) {
                    Log.d("IntervalLocationManager", "Error in IntervalLocationManager.isLocationAvailable - NETWORK provider security exception.");
                }
                se.printStackTrace();
            }
        }
        return gpsIsAvailable;
    }

    /**
     * The GoToActivity opens only when GPS is enabled and some last location exists. Otherwise the
     * permission is requested if denied. If the permission is already granted, a no-GPS dialog is
     * shown.
     */
    public void onBearingButtonClicked() {
        LocationManager locationManager = (LocationManager) ADACToursetsApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && isLocationAvailable(locationManager)) {
            Intent goToIntent = new Intent(this, GoToActivity.class);
            goToIntent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
            goToIntent.putExtra(getString(R.string.extra_poi), basePoi);
            startActivity(goToIntent);
        } else {
            String permission = Manifest.permission.ACCESS_FINE_LOCATION;
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, PERM_REQUEST_CODE_LOCATION);
            } else {

                BasicDialogFragment dialog = BasicDialogFragment.getInstance(getString(R.string.no_gps_dialog_title), getString(R.string.no_gps_dialog_text), getString(R.string.no_gps_dialog_ok));
                dialog.setBasicPopupButtonListener(new BasicPopupButtonListener() {
                    @Override
                    public void buttonPositiveClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "Tag");

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, onBearingButtonClicked runs again. If there is still no fix, the permission
        // is now granted, so it shows the no-GPS dialog instead of asking again. A denial or an
        // empty result shows the same dialog directly.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onBearingButtonClicked();
        }
        else
        {

            BasicDialogFragment dialog = BasicDialogFragment.getInstance(getString(R.string.no_gps_dialog_title), getString(R.string.no_gps_dialog_text), getString(R.string.no_gps_dialog_ok));
            dialog.setBasicPopupButtonListener(new BasicPopupButtonListener() {
                @Override
                public void buttonPositiveClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "Tag");
        }
    }

    /**
     * The URI is the configured base string followed by "lat,lng(name)" with the name encoded. For
     * example, 48.1, 11.5 and "Town Hall" give "...48.1,11.5(Town%20Hall)".
     */
    private void openExternalMapApp() {

        //Standard map intent
        Intent android_intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_external_map_app) + basePoi.getLatitude() + ","
                + basePoi.getLongitude() + "(" + Uri.encode(basePoi.getName()) + ")"));
        startActivity(android_intent);
    }

    private void openNavigonApp(){
        //Open Navigon
        try {
            // Uses the app-specific action with latitude and longitude extras. If nothing handles
            // it, ActivityNotFoundException is only logged, and the user gets no feedback.
            Intent navIntent = new Intent("android.intent.action.navigon.START_PUBLIC");
            navIntent.putExtra("latitude", basePoi.getLatitude());
            navIntent.putExtra("longitude", basePoi.getLongitude());
            startActivity(navIntent);

        } catch (ActivityNotFoundException e) {
            if (e.getMessage() != null) {
                Log.d("PoiDetailsActivity", "Error in PoiDetailsActivity.AlertDialog.onClick - trying to open Navigon");
            }
            e.printStackTrace();
        }
    }

    private void openNavigationApp(){
        //Standard Navigation
        String url = "google.navigation:q=" + basePoi.getLatitude() + "," + basePoi.getLongitude();
        Uri uri = Uri.parse(url);

        Intent nav = new Intent(android.content.Intent.ACTION_VIEW, uri);
        nav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Checks for a handling app first, so a missing app gives a toast instead of an
        // ActivityNotFoundException.
        if (nav.resolveActivity(getPackageManager()) != null) {
            startActivity(nav);
        } else{
            Toast.makeText(this, getResources().getString(R.string.google_play_services_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    private void postOnTwitter(){

        String message = "";
        // A POI message has the form "name,city text id". A user POI omits the city and puts ", "
        // after the name. The whole message is URI-encoded and appended to the tweet URL.
        switch (mode) {
            case POI:
                Poi poi = basePoi;
                message = poi.getName() + "," + poi.getCity() + " " + getString(R.string.poi_details_twitter_sharing_text) + String.valueOf(poi.getId());
                break;
            case USER_POI:
                Poi userPoi = basePoi;
                message = userPoi.getName() + ", " + getString(R.string.poi_details_twitter_sharing_text) + String.valueOf(userPoi.getId());
                break;
        }

        String tweetUrl = getString(R.string.url_twitter_tweet) + Uri.encode(message);
        Uri uri = Uri.parse(tweetUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);

    }

    public void setUserPoiWasSaved(boolean userPoiWasSaved) {
        this.userPoiWasSaved = userPoiWasSaved;
    }

    /**
     * Runs the superclass behaviour first, then opens the map focused on this POI.
     */
    @Override
    public void rightButtonClicked() {
        super.rightButtonClicked();
        openMapActivity();
    }

    private void openMapActivity() {

        // The list is rebuilt so that it holds only the current POI.
        mapPois.clear();
        mapPois.add(basePoi);

        Intent mapIntent = new Intent(this, ADACMapActivity.class);
        mapIntent.putExtra(getResources().getString(R.string.map_activity_is_poi_detail), true);
        mapIntent.putExtra(getResources().getString(R.string.extra_adac_base_poi), basePoi);
        mapIntent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);


        // The map configuration extra is 2 for POI type "SYC" and 1 for any other type.
        if (basePoi.getType().equals("SYC")) {
            mapIntent.putExtra(getResources().getString(R.string.extra_adac_map_configuration), 2);
        } else {
            mapIntent.putExtra(getResources().getString(R.string.extra_adac_map_configuration), 1);
        }

        startActivity(mapIntent);
    }
}
