/*
 * Lists the points of interest near the device for the current tourset in an expandable list, with
 * sorting by name, distance or city segments and a search filter. Loading runs from the location
 * manager's last position through a PoiDAO query for up to 20 POIs within 50 km, then distances
 * are computed, rating summaries are attached if enabled, and the list is sorted by distance. The
 * list is then handed to the FilterManager, whose callback onFilterResultUpdate fills the adapter.
 * The chosen order lives in currentSortType and is reapplied on every resume and on each location
 * update while sorting by distance.
 */
package de.renmeno.tourset.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mellerix.framework.customlocationservice.CustomLocationListener;
import com.mellerix.framework.customlocationservice.CustomLocationManager;

import de.renmeno.tourset.R;
import de.renmeno.tourset.database.PoiDAO;
import de.renmeno.tourset.database.RatingSummaryDAO;
import de.renmeno.tourset.enums.ListOrder;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.interfaces.FilterManagerListener;
import de.renmeno.tourset.list.adapters.PoiArrayListAdapter;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.RatingSummary;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.ActivityIndicator;
import de.renmeno.tourset.utils.FilterManager;
import de.renmeno.tourset.utils.LocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NearPoisActivity extends ADACActivity implements ExpandableListView.OnChildClickListener, CustomLocationListener, BasicPopupButtonListener, View.OnClickListener, FilterManagerListener, ExpandableListView.OnGroupClickListener {
    /**
     * Values of currentSortType; onResume and updateLocation switch on them to rerun the matching
     * button handler.
     */
    public static final int ORDERED_BY_NAME = 0;
    public static final int ORDERED_BY_DISTANCE = 1;
    public static final int ORDERED_BY_CITY = 2;
    public final int NUMBER_OF_NEARBY_RETRIEVED_POIS = 20;
    /**
     * Search radius passed to getPoiListNearby, so 50000 means 50 km around the last acquired
     * location.
     */
    public final int RETRIEVED_POIS_RADIUS_METERS = 50000;
    /**
     * Static, so it is shared across instances and can be set from elsewhere; onResume reloads the
     * list when it is true and a location is available, then clears it.
     */
    public static boolean poiWasUpdated = false;

    private static final int PERM_REQUEST_CODE_LOCATION = 111;

    private Context context;

    private Tourset currentTourset;
    /**
     * Set in onCreate from the tourset's family flag and changed only by the three order handlers.
     */
    private int currentSortType;

    private ExpandableListView listView;
    private PoiArrayListAdapter poiListAdapter;

    private Button buttonCellSearchResultDelete;

    private ActivityIndicator activityIndicator;
    private CustomLocationManager locationManager;

    private Button nameButton;
    private Button distanceButton;
    private Button cityButton;
    private ImageView nameImage;
    private ImageView distanceImage;
    private ImageView cityImage;

    private EditText searchInput;
    /**
     * Keeps the full POI list and reports the subset matching the search text through
     * onFilterResultUpdate.
     */
    private FilterManager<Poi> filterManager;

    // has the user already been asked for permission to get its current location
    private boolean permissionAlreadyAsked = false;

    private boolean orderFirstTimeByDistance = true;

    private final long TIME_TO_UPDATE_POSITIONS = 20000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poi_list);
        context = this;
        activityIndicator = new ActivityIndicator(context, 25);

        // The activity itself is passed in, which implements CustomLocationListener, so position
        // fixes arrive in updateLocation.
        locationManager = new CustomLocationManager(this, 0, TIME_TO_UPDATE_POSITIONS, context);

        searchInput = (EditText) findViewById(R.id.poi_list_searchbar_searchInput);
        filterManager = new FilterManager<>(searchInput, this);


        // The tourset comes from the launching intent under the shared extra key, the same key
        // used when starting the detail and map screens.
        if (getIntent().hasExtra(getResources().getString(R.string.extra_adac_current_tourset))) {
            currentTourset = (Tourset) getIntent()
                    .getSerializableExtra(getResources().getString(R.string.extra_adac_current_tourset));
        } else {
            currentTourset = null;
        }

        // Starts empty; rows arrive only through setPoiList in onFilterResultUpdate.
        poiListAdapter = new PoiArrayListAdapter(context, new ArrayList<Poi>(), currentTourset);

        listView = (ExpandableListView) findViewById(R.id.pois_listview);
        listView.setAdapter(poiListAdapter);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);

        buttonCellSearchResultDelete = (Button) findViewById(R.id.poi_list_searchbar_button_delete_text);
        buttonCellSearchResultDelete.setOnClickListener(this);

        // Cleared here so a value left over from an earlier instance does not trigger a second
        // load in the first onResume.
        poiWasUpdated = false;

        // show the loading indicator once the root view has been laid out
        findViewById(R.id.poi_list_root).post(new Runnable() {
            @Override
            public void run() {
                activityIndicator.show();
            }
        });

        // The loader posts the indicator's dismissal to the same view queue after the show posted
        // above, so the two run in that order.
        iniatializeAndLoadPoiListOnView();

        // family toursets are ordered by name, all others by nearest location
        if (currentTourset.getFamily()) {
            currentSortType = ORDERED_BY_NAME;
        } else {
            currentSortType = ORDERED_BY_DISTANCE;
        }

        setupTopBar();

        // The buttons and images found here are used by the order handlers that onResume calls, so
        // this must run during onCreate.
        setupBottomBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (poiListAdapter != null) {
            poiListAdapter.finalize();
        }
    }

    /**
     * Family toursets get a fixed title and no map button; the others get a right button that
     * leads to rightButtonClicked and the map.
     */
    private void setupTopBar() {
        if (currentTourset.getFamily()) {
            setTitle("Tipps Für Kids");
            setTopBarTextsToFamily();
        } else {
            setTitle(R.string.near_pois_activity_title);
            showRightButtonWithText(getString(R.string.button_map_title));
        }
    }

    private void setupBottomBar() {
        nameButton = (Button) findViewById(R.id.activity_pois_list_name_button);
        distanceButton = (Button) findViewById(R.id.activity_pois_list_distance_button);
        cityButton = (Button) findViewById(R.id.activity_pois_list_city_button);

        nameImage = (ImageView) findViewById(R.id.activity_poi_list_name_image);
        cityImage = (ImageView) findViewById(R.id.activity_poi_list_city_image);
        distanceImage = (ImageView) findViewById(R.id.activity_poi_list_distance_image);


        // Each order button first switches the adapter's order and icons, then reruns the filter
        // with the current search text so the adapter receives the list again.
        nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameOrderButtonClick();
                filterManager.filter(searchInput.getText().toString());
            }
        });

        distanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distanceOrderButtonClicked();
                filterManager.filter(searchInput.getText().toString());
            }
        });

        cityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                segmentedOrderButtonClicked();
                filterManager.filter(searchInput.getText().toString());
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation runs the opposite way of the one used when a detail screen is
        // opened.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void rightButtonClicked() {
        super.rightButtonClicked();
        openMapActivity(false);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

        Poi clickedPoi = poiListAdapter.getChild(groupPosition, childPosition);

        Intent intent;
        if (clickedPoi.isUserPoi()) {
            intent = new Intent(this, UserPOIDetailActivity.class);
        } else {
            intent = new Intent(this, PoiDetailsActivity.class);
        }

        intent.putExtra(getString(R.string.extra_poi_detail_show_top_right_button), true);
        intent.putExtra(getString(R.string.extra_poi), clickedPoi);
        intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

        return true;
    }


    /**
     * Makes visible again the search bar and list that showLocationFailedMessage hides.
     */
    private void showBarAndList() {
        findViewById(R.id.activity_poi_list_sear_bar_container).setVisibility(View.VISIBLE);
        findViewById(R.id.pois_listview).setVisibility(View.VISIBLE);
    }

    /**
     * The active order's icon is highlighted and its own button disabled, so only the other two
     * orders can be picked.
     */
    private void nameOrderButtonClick() {
        currentSortType = ORDERED_BY_NAME;
        showBarAndList();
        poiListAdapter.setCurrentListOrder(ListOrder.NAME);
        nameImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_abisz_aktiv));
        distanceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_entfernung_inaktiv_outline));
        cityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ort_inaktiv_outline));
        nameButton.setEnabled(false);
        distanceButton.setEnabled(true);
        cityButton.setEnabled(true);
    }

    /**
     * With a location the list is shown; without one the permission is requested once, and if it
     * is already granted the failure dialog appears instead. When permission was already asked and
     * there is still no location, nothing is shown or hidden, but the adapter is still switched to
     * distance order.
     */
    private void distanceOrderButtonClicked() {
        currentSortType = ORDERED_BY_DISTANCE;

        if (locationManager.isLocationAvailable()) {
            showBarAndList();
        } else if (!permissionAlreadyAsked) {
            // request the location permission if it has not been granted yet
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Set before the request so the grant callback, which calls this method again,
                // does not request a second time.
                permissionAlreadyAsked = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERM_REQUEST_CODE_LOCATION);
            } else {
                showLocationFailedMessage();
            }
        }

        poiListAdapter.setCurrentListOrder(ListOrder.DISTANCE);
        nameImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_abisz_inaktiv_outline));
        distanceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_entfernung_aktiv));
        cityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ort_inaktiv_outline));
        nameButton.setEnabled(true);
        distanceButton.setEnabled(false);
        cityButton.setEnabled(true);

    }

    /**
     * Uses the adapter's SEGMENTED order, tied to the city button and the ORDERED_BY_CITY state.
     */
    private void segmentedOrderButtonClicked() {
        currentSortType = ORDERED_BY_CITY;
        showBarAndList();
        poiListAdapter.setCurrentListOrder(ListOrder.SEGMENTED);
        nameImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_abisz_inaktiv_outline));
        distanceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_entfernung_inaktiv_outline));
        cityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ort_aktiv));
        nameButton.setEnabled(true);
        distanceButton.setEnabled(true);
        cityButton.setEnabled(false);
    }

    /**
     * Clears the search field and reruns the filter with the now-empty text.
     */
    private void resetFiltering() {
        searchInput.setText("");
        filterManager.filter(searchInput.getText().toString());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // An indicator that is showing is redisplayed so it survives the configuration change.
        if (activityIndicator != null) {
            if (activityIndicator.isShowing()) {
                activityIndicator.redisplay();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {

        // Read once before the reload decision; the adapter's location flag is refreshed on each
        // resume independently of it.
        boolean locationAvailable = locationManager.isLocationAvailable();

        poiListAdapter.setLocationEnabled(LocationUtils.isLocationEnabled());

        if (locationAvailable) {
            if (poiWasUpdated) {
                iniatializeAndLoadPoiListOnView();
            }
        } else {
            // Without a location no reload happens, so the indicator shown in onCreate is
            // dismissed here instead.
            findViewById(R.id.poi_list_root).post(new Runnable() {
                @Override
                public void run() {
                    activityIndicator.dismiss();
                }
            });
        }

        // Reapplying the stored order also refreshes the icons and, for distance order, may start
        // the permission flow.
        switch (currentSortType) {
            case ORDERED_BY_NAME:
                nameOrderButtonClick();
                break;
            case ORDERED_BY_DISTANCE:
                distanceOrderButtonClicked();
                break;
            case ORDERED_BY_CITY:
                segmentedOrderButtonClicked();
                break;
        }

        poiWasUpdated = false;

        super.onResume();
    }

    @Override
    public void onStart() {
        // Location updates start here and stop in onStop, so fixes only arrive while the activity
        // is visible.
        locationManager.startLocationManager();
        super.onStart();
    }

    @Override
    protected void onStop() {
        locationManager.stopAcquiringPosition();
        if (activityIndicator != null) {
            if (activityIndicator.isShowing()) {
                activityIndicator.dismiss();
            }
        }
        super.onStop();
    }

    @Override
    public void onFilterResultUpdate(ArrayList<?> results) {
        poiListAdapter.setPoiList((List<Poi>) results);
        poiListAdapter.notifyDataSetChanged();

        int listSize = poiListAdapter.getGroupCount();
        for (int index = 1; index <= listSize; index++) {
            listView.expandGroup(index - 1);
        }
    }

    @Override
    public void updateProviderStatus(String provider, int status) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            distanceOrderButtonClicked();
        } else {
            // the location permission was denied or the request was cancelled
            showLocationFailedMessage();
        }
    }


    /**
     * Replaces the filter's full list and applies the current search text, so a reload keeps the
     * user's search.
     */
    private void updateNearbyList(List<Poi> poiList) {
        filterManager.setFilterableItemList((ArrayList<Poi>) poiList);
        filterManager.filter(searchInput.getText().toString());
    }

    @Override
    public void updateLocation(Location location) {
        if (currentSortType == ORDERED_BY_DISTANCE) {
            iniatializeAndLoadPoiListOnView();
            switch (currentSortType) {
                case ORDERED_BY_NAME:
                    nameOrderButtonClick();
                    break;
                case ORDERED_BY_DISTANCE:
                    distanceOrderButtonClicked();
                    break;
                case ORDERED_BY_CITY:
                    segmentedOrderButtonClicked();
                    break;
            }
        }
    }

    // shows a dialog to warn the user that there was no way to get the current location, and hides the list
    private void showLocationFailedMessage() {
        // The dialog reports back through buttonPositiveClick, which only dismisses it.
        BasicDialogFragment popupFragment = BasicDialogFragment.getInstance(getString(R.string.popup_location_failed),
                getString(R.string.popup_location_failed_message),
                getString(R.string.popup_ok));
        popupFragment.setBasicPopupButtonListener(this);

        // Showing a fragment while the activity is finishing is skipped, but the views below are
        // hidden in either case.
        if (!isFinishing()) {
            popupFragment.show(getSupportFragmentManager(), "location_failed");
        }

        findViewById(R.id.activity_poi_list_sear_bar_container).setVisibility(View.GONE);
        findViewById(R.id.pois_listview).setVisibility(View.GONE);

    }

    @Override
    public void buttonPositiveClick(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.poi_list_searchbar_button_delete_text) {
            resetFiltering();
        }
    }

    /**
     * Called from onCreate, onResume when poiWasUpdated is set, and updateLocation in distance
     * order.
     */
    public void iniatializeAndLoadPoiListOnView() {
        List<Poi> poiList = initializePoiList();
        loadPoiListView(poiList);
    }

    private List<Poi> initializePoiList() {
        // retrieve the list of Pois nearby from the database
        final int NUMBER_OF_POIS = 20;
        // The position may be null when none has been acquired yet; distances are then left unset.
        Location currentLocation = locationManager.getLastAcquiredLocation();

        List<Poi> poiList = (new PoiDAO(currentTourset))
                .getPoiListNearby(currentLocation, NUMBER_OF_POIS, RETRIEVED_POIS_RADIUS_METERS);

        // calculate the distance of all the Pois to the current location
        setDistanceToCurrentPositionForPois(currentLocation, poiList);


        // if ratingsummary enabled, associate the rating information with the pois
        if (ADACToursetsApplication.getAppContext()
                .getSharedPreferences(ADACToursetsApplication.getAppContext().getPackageName(), MODE_PRIVATE)
                .getBoolean("RATE_AND_COMMENT_" + currentTourset.getId(), false)) {
            // Rating summaries are looked up per tourset, behind the shared-preferences key
            // RATE_AND_COMMENT_ plus the tourset id, which defaults to false. Each POI is matched
            // by id against every summary, so a later summary with the same POI id replaces an
            // earlier one.
            List<RatingSummary> ratingSummaries = (new RatingSummaryDAO(currentTourset)).getRatingSummaries(poiList);
            for (Poi poi : poiList) {
                for (RatingSummary ratingSummary : ratingSummaries) {
                    if (poi.getId() == ratingSummary.getPoiId()) {
                        poi.setRatingSummary(ratingSummary);
                    }
                }
            }
        }

        // sort all the pois nearby by distance
        java.util.Collections.sort(poiList, new Poi.OrderByDistance());

        return poiList;
    }

    /**
     * Each POI gets its straight-line distance in meters to the current position via
     * Location.distanceTo; the provider name of the temporary Location is only a label.
     */
    private void setDistanceToCurrentPositionForPois(Location currentLocation, List<Poi> poiList) {
        for (Poi poi : poiList) {
            Location poiLocation = new Location("poiLocation");
            poiLocation.setLatitude(poi.getLatitude());
            poiLocation.setLongitude(poi.getLongitude());

            // doesn't made sense to set the Pois distance if there is no way to acquire the current
            // location of the device for the distance to be calculated against
            if (currentLocation != null) {
                poi.setDistanceToCurrentLocationInMeters(poiLocation.distanceTo(currentLocation));
            }

        }
    }

    /**
     * An empty result changes neither the views nor the filter list, so the adapter keeps whatever
     * it showed before; the indicator is dismissed either way.
     */
    private void loadPoiListView(List<Poi> poiList) {
        if (poiList.size() > 0) {
            findViewById(R.id.pois_listview).setVisibility(View.VISIBLE);
            findViewById(R.id.poi_list_message).setVisibility(View.GONE);
            poiListAdapter.setLocationEnabled(LocationUtils.isLocationEnabled());

            updateNearbyList(poiList);
        }

        // Posted to the root view so the dismissal runs after the show posted in onCreate.
        findViewById(R.id.poi_list_root).post(new Runnable() {
            @Override
            public void run() {
                activityIndicator.dismiss();
            }
        });
    }

    /**
     * Opens the map screen with the current tourset and map configuration 0.
     */
    private void openMapActivity(boolean centerOnCurrentLocation) {
        Intent intent = new Intent(this, ADACMapActivity.class);
        intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
        intent.putExtra(getResources().getString(R.string.extra_adac_map_configuration), 0);

        startActivity(intent);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // Returning true consumes the group click, so groups stay expanded as set in
        // onFilterResultUpdate.
        return true;
    }
}
