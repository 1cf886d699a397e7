/*
 * Lists a tourset's favorite POIs together with the user's own POIs in an expandable list that can
 * be ordered by name, by distance or segmented by city, and searched by text. initializeListView
 * loads both sets through the DAOs, optionally attaches rating summaries and distances, and hands
 * the combined list to a FilterManager. The FilterManager reports results through
 * onFilterResultUpdate, which pushes them into the adapter and expands every group. Location
 * updates run between onStart and onStopSeemingly, each one recomputing distances and
 * re-filtering. The public static flags let another screen signal that the last opened POI was
 * removed, and onResume then drops it.
 */
package de.renmeno.tourset.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mellerix.framework.customlocationservice.CustomLocationListener;
import com.mellerix.framework.customlocationservice.CustomLocationManager;

import de.renmeno.tourset.R;
import de.renmeno.tourset.database.LocalToursetDAO;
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
import de.renmeno.tourset.utils.FilterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToursetFavoritesListActivity extends ADACActivity implements ExpandableListView.OnChildClickListener, CustomLocationListener, BasicPopupButtonListener, View.OnClickListener, FilterManagerListener, ExpandableListView.OnGroupClickListener {
    /**
     * Public and static so another activity can set it; onCreate and onResume both reset it to
     * false, so it only affects the next onResume after it is set.
     */
    public static boolean favoriteWasRemoved;
    public static boolean favoriteWasUpdated;
    private final long TIME_TO_UPDATE_POSITIONS = 20 * 1000;
    private final static int PERM_REQUEST_CODE_LOCATION = 111;
    /**
     * Holds only the DAO favorites from the last initializeListView, while userPois holds the
     * user-created POIs; both are created in the constructor so initializeListView can clear and
     * refill them.
     */
    private ArrayList<Poi> pois;
    private ArrayList<Poi> userPois;
    private LinearLayout bottomBar;
    private ImageView cityImage;
    private ImageView nameImage;
    private ImageView distanceImage;
    private PoiArrayListAdapter favoritesArrayAdapter;
    private Button buttonSearchBarDelete;
    /**
     * After initializeListView this holds favorites followed by user POIs, and updateDistance
     * sorts a copy of it.
     */
    private List<Poi> favoritesPois;
    private Context context;
    private Tourset currentTourset;
    private ExpandableListView favoritesListView;
    private EditText searchInput;
    private RelativeLayout emptyContentContainer;
    private Button nameButton;
    private Button distanceButton;
    private Button cityButton;
    private Button emptyContentButton;
    /**
     * Remembered on child click so onResume can remove exactly this entry if the detail screen
     * reports the favorite as removed.
     */
    private Poi selectedFavoritePoi = null;
    private boolean orderFirstTimeByDistance = false;
    private CustomLocationManager locationManager;
    private FilterManager<Poi> filterManager;

    public ToursetFavoritesListActivity() {
        pois = new ArrayList<>();
        userPois = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_list);
        // Assigned before the location manager and adapter are built, because both receive this
        // context.
        context = this;
        locationManager = new CustomLocationManager(this, 0, 20000, context);
        favoriteWasRemoved = false;

        // Without the tourset extra currentTourset stays null, yet initializeListView calls getId
        // on it, so callers are expected to pass the extra.
        if (this.getIntent().hasExtra(this.getResources().getString(R.string.extra_adac_current_tourset))) {
            this.currentTourset = (Tourset) this.getIntent().getSerializableExtra(this.getResources().getString(R.string.extra_adac_current_tourset));
        } else {
            this.currentTourset = null;
        }

        favoritesListView = (ExpandableListView) findViewById(R.id.pois_listview);
        favoritesListView.setOnChildClickListener(this);
        favoritesListView.setOnGroupClickListener(this);

        emptyContentContainer = (RelativeLayout) findViewById(R.id.empty_content_container);
        emptyContentButton = (Button) findViewById(R.id.empty_content_container_button);
        emptyContentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMapActivity(false);
            }
        });

        searchInput = (EditText) findViewById(R.id.poi_list_searchbar_searchInput);
        searchInput.setMovementMethod(null);

        filterManager = new FilterManager<>(searchInput, this);

        // The adapter starts empty and is filled only through onFilterResultUpdate once the filter
        // manager has a list.
        favoritesArrayAdapter = new PoiArrayListAdapter(context, new ArrayList<Poi>(), this.currentTourset);

        favoritesListView.setAdapter(favoritesArrayAdapter);

        buttonSearchBarDelete = (Button) findViewById(R.id.poi_list_searchbar_button_delete_text);
        buttonSearchBarDelete.setOnClickListener(this);

        setTopBar();

        // setupBottomBar must run before nameOrderButtonClick, which uses the image and button
        // fields it assigns and makes name order the initial state.
        setupBottomBar();
        nameOrderButtonClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(favoritesArrayAdapter != null){
            favoritesArrayAdapter.finalize();
        }
    }

    /**
     * Configures the footer bar
     */
    private void setupBottomBar() {
        bottomBar = (LinearLayout) findViewById(R.id.activity_poi_list_bottom_bar_container);
        nameButton = (Button) findViewById(R.id.activity_pois_list_name_button);
        distanceButton = (Button) findViewById(R.id.activity_pois_list_distance_button);
        cityButton = (Button) findViewById(R.id.activity_pois_list_city_button);
        nameImage = (ImageView) findViewById(R.id.activity_poi_list_name_image);
        cityImage = (ImageView) findViewById(R.id.activity_poi_list_city_image);
        distanceImage = (ImageView) findViewById(R.id.activity_poi_list_distance_image);

        nameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nameOrderButtonClick();
                // Re-running the filter with the current search text makes onFilterResultUpdate
                // push the list to the adapter again under the newly chosen order.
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

    private void initializeListView() {
        // The list returned here is extended in place with the user POIs further down.
        favoritesPois = new PoiDAO(currentTourset).getFavoritePoiList();

        SharedPreferences sharedPreferences = ADACToursetsApplication.getAppContext().getSharedPreferences(ADACToursetsApplication.getAppContext().getPackageName(), MODE_PRIVATE);
        // Rating summaries are attached only when the per-tourset preference flag is true; each
        // POI takes the summary whose POI id matches, and if several match, the last one in the
        // list wins.
        if (sharedPreferences.getBoolean("RATE_AND_COMMENT_" + currentTourset.getId(), false)) {
            List<RatingSummary> summaryList = new RatingSummaryDAO(currentTourset).getRatingSummaries(favoritesPois);

            for (Poi currentPoi : favoritesPois) {
                for (RatingSummary summary : summaryList) {
                    if (currentPoi.getId() == summary.getPoiId()) {
                        currentPoi.setRatingSummary(summary);
                    }
                }
            }
        }

        // add UserPOI to favorite pois
        List<Poi> userPois = new LocalToursetDAO().getAllUserPoisForTourset(currentTourset);

        this.userPois.clear();
        this.userPois.addAll(userPois);
        pois.clear();
        pois.addAll(favoritesPois);
        // Order matters: pois receives the favorites before favoritesPois is extended, so pois
        // never contains user POIs.
        favoritesPois.addAll(userPois);

        ArrayList<Poi> filterableList = new ArrayList<>();
        filterableList.addAll(favoritesPois);

        // With a location the list is registered first, because startUpdatePOIDistanceTask does
        // nothing on an empty filterable list; without a location the unsorted list is filtered
        // directly.
        if (locationManager.isLocationAvailable()) {
            filterManager.setFilterableItemList(filterableList);
            startUpdatePOIDistanceTask(locationManager.getLastAcquiredLocation());
        } else {
            updateFavoritesList(filterableList);
        }

        // Runs after the list has been handed to the filter manager, since the empty check reads
        // the filter manager's list.
        verifyEmptyList();
    }

    private void setTopBar() {
        this.setTitle(R.string.favorites_activity_title);
    }

    private void nameOrderButtonClick() {
        showBarAndList();
        favoritesArrayAdapter.setCurrentListOrder(ListOrder.NAME);

        nameImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_abisz_aktiv));
        distanceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_entfernung_inaktiv_outline));
        cityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ort_inaktiv_outline));

        // The button of the active order is disabled so it cannot be pressed again; the other two
        // stay enabled.
        nameButton.setEnabled(false);
        distanceButton.setEnabled(true);
        cityButton.setEnabled(true);
    }

    private void distanceOrderButtonClicked() {
        // Without a location, a denied fine-location permission triggers a request whose result
        // calls this method again; if the permission is already granted, the failure dialog is
        // shown instead. Example: denied, then granted, but still no fix leads to the second call
        // showing the dialog.
        if (locationManager.isLocationAvailable()) {
            showBarAndList();
        } else {
            String par = Manifest.permission.ACCESS_FINE_LOCATION;
            if (ContextCompat.checkSelfPermission(this, par) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{par}, PERM_REQUEST_CODE_LOCATION);
            } else {
                showLocationFailedMessage();
            }
        }
        // The distance order and its button states are applied even when no location is available.
        favoritesArrayAdapter.setCurrentListOrder(ListOrder.DISTANCE);

        nameImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_abisz_inaktiv_outline));
        distanceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_entfernung_aktiv));
        cityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ort_inaktiv_outline));

        nameButton.setEnabled(true);
        distanceButton.setEnabled(false);
        cityButton.setEnabled(true);
    }

    private void segmentedOrderButtonClicked() {
        showBarAndList();
        favoritesArrayAdapter.setCurrentListOrder(ListOrder.SEGMENTED);

        nameImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_abisz_inaktiv_outline));
        distanceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_entfernung_inaktiv_outline));
        cityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ort_aktiv));

        nameButton.setEnabled(true);
        distanceButton.setEnabled(true);
        cityButton.setEnabled(false);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Children come from the adapter's current grouped data, so group and child positions map
        // to the POI the user actually tapped.
        selectedFavoritePoi = favoritesArrayAdapter.getChild(groupPosition, childPosition);
        Intent intent;

        // User POIs open their own detail screen, whose show-top-right-button extra uses a literal
        // key rather than the string resource used for regular POIs.
        if (selectedFavoritePoi.isUserPoi()) {
            intent = new Intent(this, UserPOIDetailActivity.class);
            intent.putExtra("extra_poi_detail_show_top_right_button", true);
        } else {
            intent = new Intent(this, PoiDetailsActivity.class);
            intent.putExtra(getString(R.string.extra_poi_detail_show_top_right_button), true);
        }

        intent.putExtra(getString(R.string.extra_poi), selectedFavoritePoi);
        intent.putExtra(this.getResources().getString(R.string.extra_adac_current_tourset), this.currentTourset);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        // Returning true marks the click as handled by this listener.
        return true;
    }

    // handle device`s back button pressed
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        // Reassigning the adapter when returning makes the list view rebind to it.
        if (favoritesListView != null && favoritesArrayAdapter != null) {
            favoritesListView.setAdapter(favoritesArrayAdapter);
        }

        // onStart also calls initializeListView, so a normal start rebuilds the list twice, once
        // in each callback.
        initializeListView();
        if (favoriteWasRemoved && selectedFavoritePoi != null) {
            ArrayList<Poi> filterableList = filterManager.getFilterableItemList();
            // Removal relies on Poi equality with the object remembered in onChildClick, and the
            // shortened list is then filtered again.
            filterableList.remove(selectedFavoritePoi);
            updateFavoritesList(filterableList);
        }
        favoriteWasRemoved = false;
        super.onResume();
    }

    @Override
    public void onStart() {
        initializeListView();
        locationManager.startLocationManager();
        super.onStart();
    }

    @Override
    protected void onStop() {
        locationManager.stopAcquiringPosition();
        super.onStop();
    }

    private void showBarAndList() {
        findViewById(R.id.activity_poi_list_sear_bar_container).setVisibility(View.VISIBLE);
        findViewById(R.id.pois_listview).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFilterResultUpdate(ArrayList<?> items) {
        // The filter manager delivers a wildcard list, so it is cast to Poi items before being set
        // on the adapter.
        favoritesArrayAdapter.setPoiList((List<Poi>) items);
        favoritesArrayAdapter.notifyDataSetChanged();
        favoritesListView.expandGroup(0);
        verifyEmptyList();
        int groupCount = favoritesArrayAdapter.getGroupCount();
        // Expands groups 0 through groupCount - 1; for example with 3 groups, i runs 1, 2, 3 and
        // expands 0, 1, 2.
        for (int i = 1; i <= groupCount; ++i) {
            favoritesListView.expandGroup(i - 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any non-granted or empty result shows the failure dialog; the request code is not
        // checked here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            distanceOrderButtonClicked();
        } else {
            showLocationFailedMessage();
        }
    }

    private void updateFavoritesList(ArrayList<Poi> filterableList) {
        filterManager.setFilterableItemList(filterableList);
        filterManager.filter(searchInput.getText().toString());
    }

    private void resetFiltering() {
        // Clearing the text and filtering with it afterward restores the full list in the adapter.
        searchInput.setText("");
        filterManager.filter(searchInput.getText().toString());
    }

    private void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    private void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    private void verifyEmptyList() {
        // Tests the list given to the filter manager, not the filtered output, so a search with no
        // matches does not show the empty-content container.
        if (filterManager.getFilterableItemList().isEmpty()) {
            emptyContentContainer.setVisibility(View.VISIBLE);
            hideBottomBar();
            // permanently hide the keyboard while the empty content message is shown
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            emptyContentContainer.setVisibility(View.GONE);
            showRightButtonWithText(getString(R.string.button_map_title));
            showBottomBar();
        }
    }

    @Override
    public void buttonPositiveClick(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void updateLocation(Location location) {
        // Every location callback recomputes distances and re-filters the list.
        startUpdatePOIDistanceTask(location);
    }

    @Override
    public void updateProviderStatus(String provider, int status) {

    }

    private void showLocationFailedMessage() {
        BasicDialogFragment dialog = BasicDialogFragment.getInstance(
                getString(R.string.popup_location_failed),
                getString(R.string.popup_location_failed_message),
                getString(R.string.popup_ok));
        dialog.setBasicPopupButtonListener(this);
        // Showing the dialog is skipped while the activity is finishing, but the search bar and
        // list are still hidden below.
        if (!ToursetFavoritesListActivity.this.isFinishing()) {
            dialog.show(getSupportFragmentManager(), "location_failed");
        }

        findViewById(R.id.activity_poi_list_sear_bar_container).setVisibility(View.GONE);
        findViewById(R.id.pois_listview).setVisibility(View.GONE);
    }

    private void startUpdatePOIDistanceTask(Location location) {
        // Does nothing while the filterable list is empty, so early location updates trigger no
        // recomputation.
        if (filterManager.getFilterableItemList().size() > 0) {
            UpdateDistanceData data = new UpdateDistanceData();
            data.poiList = new ArrayList<>(filterManager.getFilterableItemList());
            data.location = location;
            updateDistance();
        }
    }

    /**
     * Distances come from the manager's last acquired location and are applied to a copy of
     * favoritesPois, which is then sorted by distance before being handed to the filter manager.
     */
    private void updateDistance() {

        ArrayList<Poi> unSortedList = new ArrayList<>();
        unSortedList.addAll(favoritesPois);
        setDistanceToCurrentPositionForFavorites(locationManager.getLastAcquiredLocation(), unSortedList);
        Collections.sort(unSortedList, new Poi.OrderByDistance());
        // When the flag is set, the first distance update also switches the view to distance order
        // once and then clears the flag.
        if (orderFirstTimeByDistance) {
            orderFirstTimeByDistance = false;
            distanceOrderButtonClicked();
        }
        updateFavoritesList(unSortedList);
    }

    /**
     * Android's Location.distanceTo returns meters; the values are written into the Poi objects
     * themselves, so the references shared with favoritesPois see them too.
     */
    private void setDistanceToCurrentPositionForFavorites(Location currentLocation, List<Poi> poiList) {
        Location poiLocation;
        for (Poi poi : poiList) {
            poiLocation = new Location("poiLocation");
            poiLocation.setLatitude(poi.getLatitude());
            poiLocation.setLongitude(poi.getLongitude());
            poi.setDistanceToCurrentLocationInMeters(poiLocation.distanceTo(currentLocation));
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // deactivate the default groupclick behaviour;
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.poi_list_searchbar_button_delete_text) {
            resetFiltering();
        }
    }

    @Override
    public void rightButtonClicked() {
        super.rightButtonClicked();
        // The top-right button and the empty-content button both open the map with the regular
        // style.
        openMapActivity(false);
    }

    private void openMapActivity(boolean useOepnvStyle) {
        ArrayList<Poi> poiList = (ArrayList<Poi>) new PoiDAO(currentTourset).getFavoritePoiList();
        Intent intent = new Intent(this, ADACMapActivity.class);
        // The map receives the tourset, a fixed map configuration value and the style flag.
        intent.putExtra(this.getResources().getString(R.string.extra_adac_current_tourset), this.currentTourset);
        intent.putExtra(this.getResources().getString(R.string.extra_adac_map_configuration), 6);
        intent.putExtra(this.getResources().getString(R.string.extra_adac_map_use_oepnv_style), useOepnvStyle);
        startActivity(intent);
    }

    /**
     * Pairs a location with a snapshot of the filterable list, as filled in
     * startUpdatePOIDistanceTask.
     */
    private class UpdateDistanceData {
        public Location location;
        public ArrayList<Poi> poiList;
    }
}
