/*
 * Shows the POIs of one category, or the SYC POIs, in an expandable list that the user can search
 * and order by name, distance or city. LoadPoiDataTask reads the POIs from PoiDAO off the UI
 * thread and can attach rating summaries. It hands them to the FilterManager, which filters by the
 * search text and calls back onFilterResultUpdate; that fills the adapter and expands every group.
 * Each location update starts UpdatePoiDistanceTask, which sets distances, sorts by distance and
 * feeds the result through the same filter path. The flags isBeingSortedByDistance and
 * orderFirstTimeByDistance tie the sort buttons to these tasks, and the static poiWasUpdated asks
 * for a reload on resume.
 */
package de.renmeno.tourset.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mellerix.framework.customlocationservice.CustomLocationListener;
import com.mellerix.framework.customlocationservice.CustomLocationManager;

import de.renmeno.tourset.R;
import de.renmeno.tourset.database.PoiDAO;
import de.renmeno.tourset.database.RatingSummaryDAO;
import de.renmeno.tourset.enums.ListOrder;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.interfaces.FilterManagerListener;
import de.renmeno.tourset.list.adapters.PoiArrayListAdapter;
import de.renmeno.tourset.models.Category;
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

/**
 * Activity shows a list of POIs related to the given category.
 * User can filter the List with the search field, sort the list with sorting buttons
 * and see a poi detail activity on item click.
 */
public class PoiListActivity extends ADACActivity implements ExpandableListView.OnChildClickListener, CustomLocationListener, View.OnClickListener, FilterManagerListener, ExpandableListView.OnGroupClickListener{
    private ExpandableListView poiListView;
    private Category parentCategory;
    private EditText searchInput;
    private PoiArrayListAdapter poiArrayAdapter;
    private ActivityIndicator activityIndicator;
    private Context context;
    /**
     * Public and static, so any code can set it. onResume reloads the list when it is true, and
     * both onCreate and onResume clear it.
     */
    public static boolean poiWasUpdated;
    private RelativeLayout searchBar;
    private LoadPoiDataTask loadPoiDataAsyncTask;
    private UpdatePoiDistanceTask updatePoiDistanceTask;
    private Button buttonCellSearchResultDelete;
    /**
     * Keeps the full item list set by updatePoiList and filters it by the search text. Results
     * come back through onFilterResultUpdate.
     */
    private FilterManager<Poi> filterManager;
    private RelativeLayout emptyContentContainet;
    private Button nameButton, distanceButton, cityButton;
    private ImageView nameImage, distanceImage, cityImage;
    /**
     * Built with this activity as its listener, so location fixes arrive in updateLocation.
     */
    CustomLocationManager locationManager;
    /**
     * Set whenever the intent carries the SYC extra at all, whatever its value.
     */
    private boolean isSYCPoiList;
    private String trackString;
    private final long TIME_TO_UPDATE_POSITIONS = 20000;
    private Tourset currentTourset;
    /**
     * Set by LoadPoiDataTask when it hands a fresh list to the distance task. The first distance
     * result then re-applies the distance order state and clears the flag.
     */
    private boolean orderFirstTimeByDistance = false;
    /**
     * True only while the distance order is selected. LoadPoiDataTask reads it to choose between
     * showing the list at once and waiting for distances.
     */
    private boolean isBeingSortedByDistance = false;
    private static final int PERM_REQUEST_CODE_LOCATION = 111;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_list);
        Intent intent = getIntent();
        // If the extra is missing, parentCategory stays null. setupTopBar reads its name right
        // after, so callers must always pass a category.
        if (intent.hasExtra(getString(R.string.extra_category))) {
            this.parentCategory = (Category) intent.getSerializableExtra(getString(R.string.extra_category));
        }
        if (intent.hasExtra(getString(R.string.extra_adac_syc_pois))) {
            this.isSYCPoiList = true;
        } else {
            this.isSYCPoiList = false;
        }
        // Stays null when absent. Later code calls currentTourset.getId() in the load task, so a
        // list without a tourset cannot get through loading.
        if (intent.hasExtra(getResources().getString(R.string.extra_adac_current_tourset))) {
            this.currentTourset = (Tourset) intent.getSerializableExtra(getResources().getString(R.string.extra_adac_current_tourset));
        } else {
            this.currentTourset = null;
        }

        // Must run after parentCategory is read, because the title comes from the category name.
        setupTopBar();
        setupBottomBar();

        if (currentTourset != null && currentTourset.getFamily()) {
            setTopBarTextsToFamily();
        }
        this.context = this;
        activityIndicator = new ActivityIndicator(context, 25);
        // The update interval constant goes to the location manager. Updates only flow between
        // onStart and onStop.
        locationManager = new CustomLocationManager(this, 0, TIME_TO_UPDATE_POSITIONS, context);
        searchInput = findViewById(R.id.poi_list_searchbar_searchInput);
        searchBar = findViewById(R.id.activity_poi_list_sear_bar_container);
        // The filter watches searchInput and reports to this activity through
        // FilterManagerListener.
        filterManager = new FilterManager<>(searchInput, this);
        // Starts empty; content arrives only through onFilterResultUpdate.
        poiArrayAdapter = new PoiArrayListAdapter(context, new ArrayList<Poi>(), currentTourset);
        poiListView = findViewById(R.id.pois_listview);
        poiListView.setAdapter(poiArrayAdapter);
        poiListView.setOnChildClickListener(this);
        poiListView.setOnGroupClickListener(this);
        buttonCellSearchResultDelete = findViewById(R.id.poi_list_searchbar_button_delete_text);
        buttonCellSearchResultDelete.setOnClickListener(this);
        emptyContentContainet = findViewById(R.id.empty_content_container);
        poiWasUpdated = false;
        // Posting defers show() until the view's message queue runs it, after onCreate has
        // returned.
        findViewById(R.id.poi_list_root).post(new Runnable() {
            @Override
            public void run() {
                activityIndicator.show();
            }
        });
        // Its onPostExecute dismisses the indicator again and replaces the list with the
        // category's POIs.
        loadPoiDataAsyncTask = new LoadPoiDataTask();
        loadPoiDataAsyncTask.execute(this.parentCategory);
        // Fills the list at once on the UI thread with all (or all SYC) POIs of the tourset. The
        // background task later replaces this with the category list.
        setupPoiListOnView();
        // Name order is the default selection when the screen opens.
        nameOrderButtonClick();
    }

    private void setupTopBar() {
        setTitle(this.parentCategory.getName());
        showRightButtonWithText(getString(R.string.button_map_title));
    }

    private void setupBottomBar() {
        nameButton = findViewById(R.id.activity_pois_list_name_button);
        distanceButton = findViewById(R.id.activity_pois_list_distance_button);
        cityButton = findViewById(R.id.activity_pois_list_city_button);
        nameImage = findViewById(R.id.activity_poi_list_name_image);
        cityImage = findViewById(R.id.activity_poi_list_city_image);
        distanceImage = findViewById(R.id.activity_poi_list_distance_image);



        // Each order button first changes the adapter's order, then re-filters with the current
        // search text, so the visible results are regrouped at once.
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

    /**
     * Synchronous load from PoiDAO, pushed through the filter like every other list update.
     */
    public void setupPoiListOnView() {
        if (isSYCPoiList) {
            updatePoiList(new PoiDAO(currentTourset).getAllSYCsPOIS());
        } else {
            updatePoiList(new PoiDAO(currentTourset).getAllPoiList());
        }
    }

    /**
     * Shows the list and search bar again, since a failed distance sort may have hidden them. It
     * also disables the active button so it cannot be pressed twice.
     */
    private void nameOrderButtonClick() {
        poiListView.setVisibility(View.VISIBLE);
        searchBar.setVisibility(View.VISIBLE);
        isBeingSortedByDistance = false;
        poiArrayAdapter.setCurrentListOrder(ListOrder.NAME);
        nameImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_abisz_aktiv));
        distanceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_entfernung_inaktiv_outline));
        cityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ort_inaktiv_outline));
        nameButton.setEnabled(false);
        distanceButton.setEnabled(true);
        cityButton.setEnabled(true);
    }

    /**
     * Without a location, it either asks for the permission or hides the list and shows the
     * failure dialog. If permission is granted, onRequestPermissionsResult calls this method
     * again. The distance order state is switched either way.
     */
    private void distanceOrderButtonClicked() {
        if (!locationManager.isLocationAvailable()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERM_REQUEST_CODE_LOCATION);
            } else {
                poiListView.setVisibility(View.INVISIBLE);
                searchBar.setVisibility(View.INVISIBLE);
                showLocationFailedMessage();
            }
        }

        isBeingSortedByDistance = true;
        poiArrayAdapter.setCurrentListOrder(ListOrder.DISTANCE);
        nameImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_abisz_inaktiv_outline));
        distanceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_entfernung_aktiv));
        cityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ort_inaktiv_outline));
        nameButton.setEnabled(true);
        distanceButton.setEnabled(false);
        cityButton.setEnabled(true);
    }



    /**
     * Same pattern as the name order, but with the SEGMENTED order and the city button disabled.
     */
    private void segmentedOrderButtonClicked() {
        poiListView.setVisibility(View.VISIBLE);
        searchBar.setVisibility(View.VISIBLE);
        isBeingSortedByDistance = false;
        poiArrayAdapter.setCurrentListOrder(ListOrder.SEGMENTED);
        nameImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_abisz_inaktiv_outline));
        distanceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_entfernung_inaktiv_outline));
        cityImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ort_aktiv));
        nameButton.setEnabled(true);
        distanceButton.setEnabled(true);
        cityButton.setEnabled(false);
    }

    private void showLocationFailedMessage() {
        BasicDialogFragment locationFailedDialog = BasicDialogFragment.getInstance(getString(R.string.popup_location_failed), getString(R.string.popup_location_failed_message), getString(R.string.popup_ok));
        // The dialog is only shown while the activity is not finishing. Showing a fragment on a
        // closing activity could fail.
        if (!isFinishing()) {
            locationFailedDialog.show(getSupportFragmentManager(), "location_failed");
        }
        // Hidden even when the dialog is skipped, so no unsorted list stays visible under the
        // distance order.
        searchBar.setVisibility(View.INVISIBLE);
        poiListView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Picks the detail screen by POI type. Both screens get the same three extras, and
        // returning true marks the click as handled.
        Poi currentPoi = poiArrayAdapter.getChild(groupPosition, childPosition);

        Intent intent;

        if (currentPoi.isUserPoi()) {
            intent = new Intent(this, UserPOIDetailActivity.class);
        } else {
            intent = new Intent(this, PoiDetailsActivity.class);
        }

        intent.putExtra(getString(R.string.extra_poi_detail_show_top_right_button), true);
        intent.putExtra(getString(R.string.extra_poi), currentPoi);
        intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);


        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the slide used when opening detail screens.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
        Intent intent = new Intent(this, ADACMapActivity.class);
        intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);

        // SYC lists open the map with configuration 3, all others with 0.
        if (isSYCPoiList) {
            intent.putExtra(getResources().getString(R.string.extra_adac_map_configuration), 3);
        } else {
            intent.putExtra(getResources().getString(R.string.extra_adac_map_configuration), 0);
        }
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Redisplays the indicator only if it is showing, so a load that outlasts a rotation keeps
        // its progress view.
        if (activityIndicator != null && activityIndicator.isShowing()) {
            activityIndicator.redisplay();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        // Read again on every resume, because the user may have switched location services while
        // away.
        poiArrayAdapter.setLocationEnabled(LocationUtils.isLocationEnabled());

        // Reloads only when something flagged a change and no load is running. A running load
        // already brings fresh data.
        if (poiWasUpdated && loadPoiDataAsyncTask != null && loadPoiDataAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadPoiDataAsyncTask = new LoadPoiDataTask();
            loadPoiDataAsyncTask.execute(new Category[]{this.parentCategory});
        }

        poiWasUpdated = false;
        super.onResume();
    }

    @Override
    public void onStart() {
        // Location updates run only while the activity is started, paired with the stop in onStop.
        locationManager.startLocationManager();
        super.onStart();
    }

    @Override
    protected void onStop() {
        locationManager.stopAcquiringPosition();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // cancel(false) lets a running doInBackground finish, but AsyncTask then skips
        // onPostExecute. Its UI work no longer runs on the destroyed activity.
        if (loadPoiDataAsyncTask != null) {
            loadPoiDataAsyncTask.cancel(false);
        }
        if (updatePoiDistanceTask != null) {
            updatePoiDistanceTask.cancel(false);
        }
        if (activityIndicator != null) {
            activityIndicator.dismiss();
        }
        if (poiArrayAdapter != null) {
            poiArrayAdapter.finalize();
        }
        super.onDestroy();
    }

    @Override
    public void onFilterResultUpdate(ArrayList<?> result) {
        // The cast assumes the filter hands back the Poi items it was given in updatePoiList.
        poiArrayAdapter.setPoiList((List<Poi>) result);
        poiArrayAdapter.notifyDataSetChanged();
        int count = poiArrayAdapter.getGroupCount();
        // Expands groups 0 to count-1; for count 3 the loop expands 0, 1 and 2. onGroupClick keeps
        // them from collapsing.
        for (int position = 1; position <= count; position++)
            poiListView.expandGroup(position - 1);
    }

    private void updatePoiList(List<Poi> list) {
        // The cast means every list passed here must really be an ArrayList, or a
        // ClassCastException follows.
        filterManager.setFilterableItemList((ArrayList<Poi>) list);
        filterManager.filter(searchInput.getText().toString());
    }

    /**
     * Reset filter and restore the list with all list items
     */

    private void resetFiltering() {
        // Clears the text, then re-filters with the empty string so all items show again.
        searchInput.setText("");
        filterManager.filter(searchInput.getText().toString());
    }

    // Override function from Activity
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 equals PackageManager.PERMISSION_GRANTED. An empty result, as when the request is
        // interrupted, counts as denied. The request code is not checked, so every permission
        // result takes this path.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            distanceOrderButtonClicked();
        } else {
            poiListView.setVisibility(View.INVISIBLE);
            searchBar.setVisibility(View.INVISIBLE);
            showLocationFailedMessage();
        }
    }

    // Override function from CustomLocationListener
    @Override
    public void updateLocation(Location location) {
        // Every fix tries to start a distance update. startUpdatePOIDistanceTask decides whether
        // it actually runs.
        startUpdatePOIDistanceTask(location);
    }

    @Override
    public void updateProviderStatus(String provider, int status) {
    }

    private void startUpdatePOIDistanceTask(Location currentLocation) {
        // Starts only when no distance task is running and the list is not empty. Fixes that
        // arrive during a run, or before any data, are dropped.
        if ((updatePoiDistanceTask == null || (updatePoiDistanceTask != null && updatePoiDistanceTask.getStatus() != AsyncTask.Status.RUNNING)) && filterManager.getFilterableItemList().size() > 0) {
            UpdateDistanceData updateDistanceData = new UpdateDistanceData();
            // The task sorts this list in place and passes it back through updatePoiList.
            updateDistanceData.poiList = (List<Poi>) filterManager.getFilterableItemList();
            updateDistanceData.location = currentLocation;
            updatePoiDistanceTask = new UpdatePoiDistanceTask();
            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
            // tasks on AsyncTask's default serial executor.
            updatePoiDistanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, updateDistanceData);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search bar's delete button is registered with this listener.
        switch (v.getId()) {
            case R.id.poi_list_searchbar_button_delete_text:
                resetFiltering();
                break;
        }
    }

    // AsyncTasks
    private class LoadPoiDataTask extends AsyncTask<Category, Void, List<Poi>> {
        public LoadPoiDataTask() {
            super();
        }

        @Override
        protected List<Poi> doInBackground(Category... category) {
            // SYC lists return right away, without category selection or rating summaries.
            if (isSYCPoiList) {
                return new PoiDAO(currentTourset).getAllSYCsPOIS();
            }

            List<Poi> poiList = new ArrayList<>();

            // The "all sights" category is matched by its localized name and loads every POI of
            // the tourset instead of one category's.
            if (category[0].getName().equals(getString(R.string.tourset_categories_activity_category_alle_sehenswürdigkeiten))) {
                poiList.addAll(new PoiDAO(currentTourset).getAllPoiList());
            } else {
                poiList.addAll(new PoiDAO(currentTourset).getCategoryPoiList(category[0]));
            }

            // Summaries are attached only when the per-tourset preference is true. For tourset id
            // 7, the key is "RATE_AND_COMMENT_7".
            if (ADACToursetsApplication.getAppContext()
                    .getSharedPreferences(ADACToursetsApplication.getAppContext().getPackageName(), Context.MODE_PRIVATE)
                    .getBoolean("RATE_AND_COMMENT_" + currentTourset.getId(), false)) {
                List<RatingSummary> ratingSummaries = new RatingSummaryDAO(currentTourset).getRatingSummaries(poiList);

                // Matches every POI against every summary by id. If several summaries share a POI
                // id, the last one wins.
                for (Poi poi : poiList) {
                    for (RatingSummary ratingSummary : ratingSummaries) {
                        if (poi.getId() == ratingSummary.getPoiId()) {
                            poi.setRatingSummary(ratingSummary);
                        }
                    }
                }
            }
            return poiList;
        }

        @Override
        protected void onPostExecute(List<Poi> list) {

            // With distance order and a location, the list is shown only after distances are
            // computed. The list goes to the filter manager and the distance task does the rest.
            if (locationManager.isLocationAvailable() && isBeingSortedByDistance) {
                orderFirstTimeByDistance = true;
                filterManager.setFilterableItemList((ArrayList<Poi>) list);
                startUpdatePOIDistanceTask(locationManager.getLastAcquiredLocation());
            } else {
                // Any order other than distance is reset to name order here once loading finishes.
                if (!isBeingSortedByDistance) {
                    nameOrderButtonClick();
                }else {
                    // Distance order without a location keeps the list hidden, matching the
                    // failure state from distanceOrderButtonClicked.
                    poiListView.setVisibility(View.INVISIBLE);
                }
                updatePoiList(list);
            }
            findViewById(R.id.poi_list_root).post(new Runnable() {
                @Override
                public void run() {
                    activityIndicator.dismiss();
                }
            });

            // Forces the visible rows to redraw with the new data.
            poiListView.invalidateViews();
            super.onPostExecute(list);
        }
    }

    /**
     * Bundles the list and location, because the task takes one parameter type.
     */
    private class UpdateDistanceData {
        public List<Poi> poiList;
        public Location location;
    }

    private class UpdatePoiDistanceTask extends AsyncTask<UpdateDistanceData, Void, List<Poi>> {
        public UpdatePoiDistanceTask() {
            super();
        }

        @Override
        protected List<Poi> doInBackground(UpdateDistanceData... inputData) {
            List<Poi> poiList = inputData[0].poiList;
            // The distances are set on the POI objects themselves, then sorted with
            // Poi.OrderByDistance.
            setDistanceToCurrentPositionForPois(inputData[0].location, poiList);
            Collections.sort(poiList, new Poi.OrderByDistance());
            return poiList;
        }

        private void setDistanceToCurrentPositionForPois(Location location, List<Poi> poiList) {
            for (Poi poi : poiList) {
                // A temporary Location per POI; the provider string is just a label. distanceTo
                // returns meters as a float.
                Location loc = new Location("poiLocation");
                loc.setLatitude(poi.getLatitude());
                loc.setLongitude(poi.getLongitude());
                poi.setDistanceToCurrentLocationInMeters(loc.distanceTo(location));
            }
        }

        @Override
        protected void onPostExecute(List<Poi> list) {
            // After a fresh load under distance order, the first result re-applies the distance
            // button state. That call also re-checks that a location exists.
            if (orderFirstTimeByDistance) {
                orderFirstTimeByDistance = false;
                distanceOrderButtonClicked();
            }
            // Sends the sorted list through the filter, so the current search text still applies.
            updatePoiList(list);
            findViewById(R.id.poi_list_root).post(new Runnable() {
                @Override
                public void run() {
                    activityIndicator.dismiss();
                }
            });

            super.onPostExecute(list);
        }
    }


    @Override
    public void rightButtonClicked() {
        super.rightButtonClicked();
        // Always opens the map with configuration 0 and the OEPNV style off, even for SYC lists.
        openMapActivity(false);
    }

    private void openMapActivity(boolean useOepnvStyle) {
        Intent intent = new Intent(this, ADACMapActivity.class);
        intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
        intent.putExtra(getResources().getString(R.string.extra_adac_map_configuration), 0);
        intent.putExtra(getResources().getString(R.string.extra_adac_map_use_oepnv_style), useOepnvStyle);

        startActivity(intent);
    }
    /**
     * Returning true consumes group clicks, so the groups expanded in onFilterResultUpdate cannot
     * be collapsed.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        return true;
    }
}
