/*
 * Lists the child categories of one category of a tourset below a header image, and opens the
 * matching screen when a row is tapped. onCreate reads the tourset, the parent category and the
 * optional settings from the intent extras, builds the list with its header, and then loads the
 * children through CategoriesDAO on a background thread. onPostExecute filters the children by
 * platform, adds synthetic rows for all sights, the travel region, neighbours and public
 * transport, and binds the adapter. listElements is shared by that step and onItemClick, which
 * subtracts one from each tapped position to skip the header row. The category type of each row
 * decides which activity starts.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomHeaderListView;
import de.renmeno.tourset.database.CategoriesDAO;
import de.renmeno.tourset.database.PoiDAO;
import de.renmeno.tourset.enums.CategoryType;
import de.renmeno.tourset.list.adapters.CategoryArrayListAdapter;
import de.renmeno.tourset.models.Category;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ActivityIndicator;
import de.renmeno.tourset.utils.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

public class ToursetCategoriesActivity extends ADACActivity implements AdapterView.OnItemClickListener {

    /**
     * The header image is added as the first list row in initCategoriesList.
     */
    private CustomHeaderListView listViewCategories;
    private CategoryArrayListAdapter categoryArrayListAdapter;
    private Context context;
    private Category parentCategory;
    private Tourset currentTourset;
    /**
     * Used as the id of the synthetic region row; it is 0 when the extra is absent.
     */
    private int reiseregionCategoryId;
    private ActivityIndicator activityIndicator;
    /**
     * This is true whenever the neighbours extra is present, whatever its value.
     */
    private Boolean shouldShowNeighbors;

    /**
     * Backs the adapter; the element at index i is shown at list position i + 1 because of the
     * header.
     */
    private ArrayList<Category> listElements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourset_categories);

        context = this;

        Intent intent = getIntent();
        // currentTourset and parentCategory are dereferenced below without null checks, so callers
        // must pass both extras.
        if (intent.hasExtra(getResources().getString(R.string.extra_adac_current_tourset))) {
            currentTourset = (Tourset) intent.getSerializableExtra(getResources().getString(R.string.extra_adac_current_tourset));
        } else {
            currentTourset = null;
        }
        
        if (intent.hasExtra(getString(R.string.extra_category))) {
            parentCategory = (Category) intent.getSerializableExtra(getString(R.string.extra_category));
        }

        if (intent.hasExtra(getString(R.string.extra_neighbors))) {
            shouldShowNeighbors = true;
        } else {
            shouldShowNeighbors = false;
        }

        if (intent.hasExtra(getString(R.string.extra_category_id))) {
            // The serialized extra is cast to Integer and unboxed into the int field.
            reiseregionCategoryId = (Integer) intent.getSerializableExtra(getString(R.string.extra_category_id));
        } else {
            reiseregionCategoryId = 0;
        }
        setTitle(parentCategory.getName());

        // Family toursets get the family variant of the top bar texts.
        if (currentTourset.getFamily()) {
            super.setTopBarTextsToFamily();
        }

        listElements = new ArrayList<Category>();
        activityIndicator = new ActivityIndicator(context, 73);
        
        initCategoriesList();
        
        LoadCategoryListTask mLoadCategoryListTask = new LoadCategoryListTask(parentCategory);
        // THREAD_POOL_EXECUTOR runs this load in parallel with other AsyncTasks instead of
        // queueing it behind them on the serial default executor.
        mLoadCategoryListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);                
    }    

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A loading indicator that is still visible is shown again after the configuration change.
        if (activityIndicator != null && activityIndicator.isShowing()) {
            activityIndicator.redisplay();
        }
        super.onConfigurationChanged(newConfig);
    }
    
    private void initCategoriesList() {
    	final ImageView tourHeaderImageView = new ImageView(this);
        // The header fills the row and is center-cropped, so the image is scaled to cover the row
        // and trimmed at its edges.
        tourHeaderImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tourHeaderImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tourHeaderImageView.setClickable(false);
        tourHeaderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        
        // The header is taken from the tourset's media through BitmapHelper, or falls back to the
        // bundled dummy drawable when the category has no header picture.
        if (parentCategory.getHeaderPicture() != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
    		// inPurgeable lets the system reclaim the decoded pixel memory under memory pressure
    		// on older Android versions.
    		options.inPurgeable = true;
    		Bitmap headerPicture = BitmapHelper.getMediaBitmapOrDefault(context, currentTourset, parentCategory.getHeaderPicture(), options);
            tourHeaderImageView.setImageBitmap(headerPicture);
        } else {
            Bitmap headerPicture = BitmapFactory.decodeResource(context.getResources(), R.drawable.dummy);
            tourHeaderImageView.setImageBitmap(headerPicture);
        }
        
        listViewCategories = (CustomHeaderListView) findViewById(R.id.listView_tourset_detail_activity_tourset_category);
        
        // The header takes list position 0, which is why onItemClick reads position - 1.
        listViewCategories.addHeaderView(tourHeaderImageView, null, true);
        listViewCategories.setOnItemClickListener(this);

        super.hideRightButton();
    }

    private class LoadCategoryListTask extends AsyncTask<Void, Void, ArrayList<Category>> {

        /**
         * Holds the same category that onCreate passes in, and shadows the activity field of the
         * same name inside the task.
         */
        private Category parentCategory;
        public LoadCategoryListTask(Category category) {
            super();
            parentCategory = category;
        }

        @Override
        protected void onPreExecute() {
            // Showing the indicator is posted to the root view's message queue instead of being
            // called directly.
            findViewById(R.id.linearLayout_activity_tourset_categories_root).post(new Runnable() {
                @Override
                public void run() {
                    activityIndicator.show();
                }
            });
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Category> doInBackground(Void... params) {
            ArrayList<Category> childrenCategoryList = new ArrayList<Category>();
            // Only the database query runs off the UI thread; listElements is changed later in
            // onPostExecute on the UI thread.
            childrenCategoryList.addAll(new CategoriesDAO(currentTourset).getCategoryChildren(parentCategory));
            return childrenCategoryList;
        }

        @Override
        protected void onPostExecute(final ArrayList<Category> childrenCategoryList) {
            // The list is cleared before it is refilled, so a repeated load does not add duplicate
            // rows.
            listElements.clear();       

            for (Category category: childrenCategoryList) {
                // Categories with a null os or exactly "Android" are kept; for example, a category
                // whose os is "iOS" is skipped.
                if (category.getOs() != null && !category.getOs().equals("Android")) {
                    continue;
                }
                listElements.add(category);
            }

            // add poi category item in the first position in categories list
            if (isParentPoiCategoryList()) {
                Category category;
                // With id 0 and type POI_LIST, a tap on this row opens PoiListActivity with this
                // category.
                category = new Category(0, getString(R.string.tourset_categories_activity_category_alle_sehenswürdigkeiten)
                        , "all_pois", 0, 0, CategoryType.POI_LIST.getDescription(), 24, 25, false, "", null, null);
                listElements.add(0, category);
            }

            if (shouldShowNeighbors) {
                // The region row depends on the unfiltered child count: it is added only when the
                // query returned no children at all.
                if (childrenCategoryList.size() == 0) {
                    listElements.add(new Category(reiseregionCategoryId, getString(R.string.tourset_categories_activity_category_reiseregion), ""
                            , 0, 0, CategoryType.POI_DETAIL.getDescription(), 0, -1, false, "", null, null));                    
                }

                // With an empty child list and two neighbours, the rows end up as the region row
                // followed by the neighbours row.
                if (currentTourset.getNeighbours().size() > 0) {
                    listElements.add(new Category(0, getString(R.string.tourset_detail_activity_neighbors), ""
                            , 0, 0, CategoryType.NEIGHBORS.getDescription(), 0, -1, false, "", null, null));                      
                }
            }

            // For parent id 2, a non-family tourset and a nonzero oepnv value, the
            // public-transport row is inserted at index 0, which pushes any all-sights row to
            // index 1.
            if (parentCategory.getId() == 2
                    && !currentTourset.getFamily()
                    && currentTourset.getOepnv() != 0) {
                listElements.add(0, new Category(0, getString(R.string.tourset_detail_activity_oepnv), ""
                        , 0, 0, CategoryType.OEPNV.getDescription(), 0, -1, false, "", null, null));
            }

            // A new adapter is created on every load and bound to the same listElements list.
            categoryArrayListAdapter = new CategoryArrayListAdapter(ToursetCategoriesActivity.this, listElements, true, isParentPoiCategoryList(), currentTourset);
            listViewCategories.setAdapter(categoryArrayListAdapter);

            // Dismissing the indicator is posted to the root view's queue, matching the show in
            // onPreExecute.
            findViewById(R.id.linearLayout_activity_tourset_categories_root).post(new Runnable() {
                @Override
                public void run() {
                    activityIndicator.dismiss();
                }
            });
            listViewCategories.hideCell();
            super.onPostExecute(childrenCategoryList);
        }

        private boolean isParentPoiCategoryList() {
            // This compares against the exact name literal, so renaming that category changes
            // which rows and adapter mode appear.
            return parentCategory.getName().equals("Unbedingt ansehen");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Category rows start at list position 1 because the header takes position 0.
        Category category = listElements.get(position - 1);

        Intent intent = null;
        // The switch uses the category type enum returned by getDescription; any unlisted type
        // starts nothing.
        switch (category.getDescription()) {
            case CATEGORY: {
                intent = new Intent(this, ToursetCategoriesActivity.class);
                intent.putExtra(getString(R.string.extra_category), category);
                intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
                startActivity(intent);
                break;
            }
            case POI_LIST: {
                intent = new Intent(this, PoiListActivity.class);
                intent.putExtra(getString(R.string.extra_category), category);
                intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
                startActivity(intent);
                break;
            }
            case POI_DETAIL: {
                // Only the first POI of the category is opened, so the list must not be empty;
                // user POIs go to UserPOIDetailActivity, and all others go to PoiDetailsActivity
                // with its top-right button hidden.
                List<Poi> categoryPoiList = new PoiDAO(currentTourset).getCategoryPoiList(category);
                if (categoryPoiList.get(0).isUserPoi()) {
                    intent = new Intent(this, UserPOIDetailActivity.class);
                } else {
                    intent = new Intent(this, PoiDetailsActivity.class);
                    intent.putExtra(getString(R.string.extra_poi_detail_show_top_right_button), false);
                }
                intent.putExtra(getString(R.string.extra_poi), categoryPoiList.get(0));
                intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
                startActivity(intent);
                break;
            }
            case COUNTRY_INFO: {
                intent = new Intent(this, CountryInformationDetailsActivity.class);
                intent.putExtra(getString(R.string.extra_category), category);
                intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
                startActivity(intent);
                break;
            }
            case NEIGHBORS: {
                intent = new Intent(this, SearchResultsActivity.class);
                intent.putExtra(getString(R.string.search_task_by_tourset), currentTourset);
                startActivity(intent);
                break;
            }
            case OEPNV: {
                // The public-transport row opens the map with the transit style turned on.
                openMapActivity(true);
                break;
            }
            default:
                break;

        }
        // The slide animation is applied after every tap, including for types that start no
        // activity.
        overridePendingTransition(R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On back navigation the slide runs in the opposite direction to the forward transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        
    }

    private void openMapActivity(boolean openWithOepnv) {
        // Passes the current tourset and the style flag to the map activity through intent extras.
        Intent intent = new Intent(this, ADACMapActivity.class);
        intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
        intent.putExtra(getResources().getString(R.string.extra_adac_map_configuration), 0);
        intent.putExtra(getResources().getString(R.string.extra_adac_map_use_oepnv_style), openWithOepnv);
        
        startActivity(intent);
    }
}
