/*
 * Shows the home screen of a family tourset: a list of the tourset's first-level categories plus
 * two fixed entries, headed by an animated media gallery and a mascot image with the tourset's
 * short description. onCreate reads the tourset from a serialized intent extra. setupActivity then
 * resets that tourset's saved map preferences, builds the list and gallery, and records the
 * tourset as recent. The medias list is shared state: it feeds the gallery, gains user POI photos
 * on each resume, and is indexed by the gallery click handler to open an image viewer or an
 * external video player. Every screen started from here receives the current tourset as an extra.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.custom.views.AnimatedGalleryView;
import de.renmeno.tourset.customviews.CustomHeaderListView;
import de.renmeno.tourset.database.CategoriesDAO;
import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.database.MediaDAO;
import de.renmeno.tourset.enums.MediaType;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.list.adapters.HomeFamilyListAdapter;
import de.renmeno.tourset.models.Category;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ConnectivityHelper;
import de.renmeno.tourset.utils.FileHelper;
import de.renmeno.tourset.utils.RecentToursetHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles item clicks on its own category list and the positive button of the no-internet dialog.
 */
public class ToursetFamilyHomeActivity extends ADACActivity implements AdapterView.OnItemClickListener,
    BasicPopupButtonListener
{
    private TextView       mascotDescriptionTextView;
    private ImageView      mascotImageView;
    /**
     * Holds this activity so the gallery can be built inside the anonymous listener setup in
     * initCategoriesList.
     */
    private Context        context;
    /**
     * Created in initCategoriesList, so it is null until setupActivity has run; onResume and
     * onPause check for that.
     */
    private AnimatedGalleryView        animatedGallery;
    /**
     * Backs the list adapter; onItemClick indexes it directly with the clicked position.
     */
    private List<Category> listElements;
    /**
     * Bundle key under which currentGalleryItem survives recreation.
     */
    private static final String STATE_GALLERY_POSITION = "currentGalleryPostition";

    /**
     * Set only by the gallery click handler, so it holds the last tapped gallery index, not
     * necessarily the one currently showing.
     */
    private int            currentGalleryItem;
    private int            descriptionLocation;
    /**
     * Shared by the gallery, the click handler, openFullScreen, openVideo and onResume.
     */
    private ArrayList<Media>          medias;
    private CustomHeaderListView    listViewCategories;
    /**
     * Stays null unless the launching intent carries the tourset extra.
     */
    private Tourset currentTourset = null;

    private final String NO_INTERNET_DIALOG_TAG = "ToursetHomeNoInternetDialogTag";

    /**
     * Created on first need in showNoInternetDialog and reused afterwards.
     */
    private BasicDialogFragment noInternetDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_tourset_home);

        context = this;

        // The extra key comes from a string resource, so every screen must use the same resource
        // to pass the tourset.
        if (getIntent().hasExtra(getString(R.string.extra_adac_current_tourset)))
        {
            currentTourset = (Tourset) getIntent().getSerializableExtra(
                    getString(R.string.extra_adac_current_tourset));
        }

        // check if current tourset != null

        if (currentTourset != null)
        {
            // String.replace removes every occurrence, e.g. "Berlin family" becomes "Berlin".
            setTitle(currentTourset.getName().replace(" family", ""));
        }

        // Sets the layout again and reads currentTourset throughout.
        setupActivity();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        LocalToursetDAO localToursetDAO = new LocalToursetDAO();
        // Queried again on every resume, so user POI images present at that moment are picked up.
        List<Poi> userPois = localToursetDAO.getAllUserPoisForTourset(currentTourset);

        for (Poi poi : userPois)
        {
            if (poi.getUserPOIImageName() != null && !poi.getUserPOIImageName().isEmpty())
            {
                // Built with the same arguments as in initializeListView, so it can match the
                // entry added there.
                Media media = new Media(9999, MediaType.USER_IMAGE, poi.getUserDescription(), poi.getUserPOIImageName(), "", true, 1, poi.getId());
                // ArrayList.remove drops the first element equal under Media.equals, so an
                // existing entry is moved to the end instead of being added twice.
                medias.remove(media);
                medias.add(media);
            }
        }

        if (animatedGallery != null)
        {
            // Restarts the animation stopped in onPause.
            animatedGallery.resumeAnimation();
        }

    }

    @Override
    protected void onPause()
    {
        if (animatedGallery != null)
        {
            // Stopped before super.onPause so the gallery does not animate while the screen is in
            // the background.
            animatedGallery.pauseAnimation();
        }
        
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Runs when the activity handles a configuration change itself rather than being
        // recreated; the gallery recomputes its dimensions for the new screen.
        animatedGallery.updateSizes();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        savedInstanceState.putInt(STATE_GALLERY_POSITION, currentGalleryItem);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so the gallery and list already exist when the index
        // is restored.
        currentGalleryItem = savedInstanceState.getInt(STATE_GALLERY_POSITION);
    }

    private void setupActivity()
    {// set activity contentscreen
        // Must come before initializeListView, whose findViewById calls need this layout.
        setContentView(R.layout.activity_family_tourset_home);

        showRightButtonWithText(getString(R.string.button_map_title));

        setTitle(currentTourset.getName().replace(" family", ""));

        // init poi_scrolldown_activity view and contents

        initializeListView();

        // Runs before setFamily(true), so the recent-list helper receives the tourset as read from
        // the intent.
        RecentToursetHelper.addToursetToRecent(this, currentTourset);

        String toursetMapCacheFolderPath = FileHelper.getToursetMapCacheFolderPath(currentTourset);
        File toursetMapCacheFolderFile   = new File(toursetMapCacheFolderPath);
        // The map cache folder is created once per tourset; later calls find it and skip mkdir.
        if (!toursetMapCacheFolderFile.exists())
        {
            toursetMapCacheFolderFile.mkdir();
        }
        
        hideRightButton();
        leftButton.setPadding(0, 0, 0, 0);
        
        // Set after setup, so intents built later on taps carry the tourset with the family flag
        // set.
        currentTourset.setFamily(true);
        
        showFamilyTitle();
    }

    private void initializeListView()
    {
        // Initialize listview for Toursetitems

        CategoriesData data = new CategoriesData();
        // Both lists are fresh on each call, so no entries carry over from an earlier setup.
        ArrayList<Category> categories = new ArrayList<Category>();
        ArrayList<Media> mediaList = new ArrayList<Media>();
        listElements = new ArrayList<Category>();
        medias = new ArrayList<Media>();

        // reset preferences
        SharedPreferences prefs = getSharedPreferences("PreferencesFile", MODE_PRIVATE);
        // Keys end with the tourset id, e.g. id 42 gives "PREFERENCE_LAST_ZOOMLEVEL42", so
        // resetting one tourset leaves the others' map state intact.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("PREFERENCE_LAST_ZOOMLEVEL" + currentTourset.getId(),
            -1.0F);

        editor.putLong("PREFERENCE_LAST_LAST_CENTER_POSITION_X" + currentTourset.getId(),
            -1L);
        editor.putLong("PREFERENCE_LAST_LAST_CENTER_POSITION_Y" + currentTourset.getId(),
            -1L);

        editor.putInt("PREFERENCE_LAST_STYLE" + currentTourset.getId(), 0);

        editor.putBoolean("hasClosedOnlineOverlay" + currentTourset.getId(), false);
        editor.putBoolean("hasClosedNeighborsOverlay" + currentTourset.getId(), false);

        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        // Creates listViewCategories and animatedGallery; setAdapter and setMedias below depend on
        // it running first.
        initCategoriesList();
        // get all first levels of a tourset
        categories.addAll(new CategoriesDAO(currentTourset).getFirstLevelCategories());
        // The two fixed entries always follow the tourset's own first-level categories.
        categories.add(new Category("Tipps F\u00fcr Kids"));
        categories.add(new Category("Karte"));
        
        data.categoryList = categories;

        // medias
        mediaList.addAll(new MediaDAO(currentTourset).getAllMediaCoverflowWithoutAudioSortedByPrio());
        
        LocalToursetDAO localToursetDAO = new LocalToursetDAO();
        List<Poi> userPois = localToursetDAO.getAllUserPoisForTourset(currentTourset);
        for (Poi poi : userPois)
        {
            if (poi.getUserPOIImageName() != null && !poi.getUserPOIImageName().isEmpty())
            {
                Media media = new Media(9999, MediaType.USER_IMAGE, poi.getUserDescription(), poi.getUserPOIImageName(), "", true, 1, poi.getId());
                // User photos are appended after the database media, which arrive sorted by
                // priority.
                mediaList.add(media);
            }
        }
        
        data.mediaList = mediaList;

        listElements.clear();
        listElements.addAll(data.categoryList);

        HomeFamilyListAdapter adapter = new HomeFamilyListAdapter(this, listElements);
        // The adapter gets listElements itself, so the click handler and adapter index the same
        // list.
        listViewCategories.setAdapter(adapter);

        // AnimatedGalleryView

        medias.clear();
        // medias is refilled in place rather than replaced, keeping the same list object in use.
        medias.addAll(data.mediaList);

        animatedGallery.setMedias(medias);
        animatedGallery.animate();

        initializeMascotCell();

    }

    private void initializeMascotCell()
    {
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/ComicSans.ttf");
        mascotImageView = (ImageView) findViewById(R.id.mascot);

        // The mascot view is shown even when no mascot media is found; it then stays without a
        // bitmap.
        mascotImageView.setVisibility(View.VISIBLE);
        MediaDAO mediaDAO = new MediaDAO(currentTourset);

        Media mascotMedia = mediaDAO.getMascotMediaForToursetNameAndId(currentTourset.getName(),
            currentTourset.getId());

        // The description text is filled and shown only when a mascot media entry exists.
        if (mascotMedia != null)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;

            String mediaFilePath = FileHelper.getToursetMediaFilePath(currentTourset,
                mascotMedia);
            // decodeFile returns null for a missing or unreadable file, leaving the image view
            // empty.
            Bitmap mascotMediaImage = BitmapFactory.decodeFile(mediaFilePath, options);

            mascotImageView.setImageBitmap(mascotMediaImage);

            mascotDescriptionTextView = (TextView) findViewById(R.id.mascot_description_text);
            mascotDescriptionTextView.setText(currentTourset.getShortDescription());
            mascotDescriptionTextView.setTypeface(customFont);
            mascotDescriptionTextView.setVisibility(View.VISIBLE);

            adjustMascotDescriptionTextViewLocation();
        }
    }

    private void adjustMascotDescriptionTextViewLocation() {
    }

    private void initCategoriesList()
    {

        listViewCategories = (CustomHeaderListView) findViewById(R.id.family_listView_tourset_detail_activity_tourset_category);
        
        // Inflated without a parent because ListView attaches header views itself.
        View header = (View) getLayoutInflater().inflate(R.layout.cell_animated_gallery_header, null);

        View.OnClickListener allBigIcons_onClickListener = new View.OnClickListener()
        {
            public void onClick(View clickedView)
            {

                // Stored in the field so the tapped index is what onSaveInstanceState saves.
                currentGalleryItem = animatedGallery.getCurrentIndex();

                // Guards against indexing an empty list when the gallery has no media.
                if (medias.size() > 0)
                {
                    // Only IMAGE and VIDEO have cases, so taps on other types, such as USER_IMAGE,
                    // do nothing.
                    switch (medias.get(currentGalleryItem).getType())
                    {
                    case IMAGE:
                        openFullScreen(currentGalleryItem);
                        break;

                    case VIDEO:
                        openVideo(currentGalleryItem);
                        break;
                    }

                }
            }
        };

        // The gallery draws into the header view, which becomes the list's scrolling header below.
        animatedGallery = new AnimatedGalleryView(context, header, currentTourset);
        animatedGallery.setOnClickListener(allBigIcons_onClickListener);
        listViewCategories.addHeaderView(header, null, true);
        listViewCategories.setOnItemClickListener(this);
    }

    private void openFullScreen(int mediaIndex)
    {

        // The whole media list and the tapped index go along, so the viewer can page through every
        // gallery item.
        Intent intent = new Intent(this, MediaGalleryActivity.class);
        intent.putExtra(getResources().getString(R.string.extra_media_gallery_media_list), medias);
        intent.putExtra(getResources().getString(R.string.extra_media_gallery_current_index), mediaIndex);
        intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
        intent.putExtra(getResources().getString(R.string.extra_media_gallery_show_details), true);
        startActivity(intent);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Read before the branches, so the position must be a valid index into listElements.
        Category selectedCategory = listElements.get(position);

        // Position 0 branches on the category's description type, position 1 opens nearby POIs,
        // and any other position opens the map.
        if (position == 0)
        {
            switch (selectedCategory.getDescription())
            {
                case COUNTRY_INFO:  // Country information
                {
                    Intent countryInformationActivityIntent =
                            new Intent(this, CountryInformationDetailsActivity.class);

                    countryInformationActivityIntent.putExtra(getString(R.string.extra_category),
                            selectedCategory);
                    countryInformationActivityIntent.putExtra(getResources().getString(R.string.extra_adac_current_tourset),
                            currentTourset);

                    startActivity(countryInformationActivityIntent);
                    break;
                }

                case POI_LIST:  // Poi list category
                {
                    Intent poiActivityIntent = new Intent(this, PoiListActivity.class);

                    poiActivityIntent.putExtra(getString(R.string.extra_category), selectedCategory);
                    poiActivityIntent.putExtra(getResources().getString(R.string.extra_adac_current_tourset),
                            currentTourset);

                    startActivity(poiActivityIntent);
                    break;
                }

                case CATEGORY:      // Regular category, nothing special
                case POI_DETAIL:
                {
                    Intent toursetCategoriesActivity = new Intent(this, ToursetCategoriesActivity.class);

                    toursetCategoriesActivity.putExtra(getString(R.string.extra_category), selectedCategory);
                    toursetCategoriesActivity.putExtra(getResources().getString(R.string.extra_adac_current_tourset),
                            currentTourset);

                    // Only the category with exactly this name gets the neighbors flag and its id
                    // as extras.
                    if(selectedCategory.getName().equals("Ihre Reiseregion"))
                    {
                        toursetCategoriesActivity.putExtra(getResources().getString(R.string.extra_neighbors), true);
                        toursetCategoriesActivity.putExtra(getResources().getString(R.string.extra_category_id), selectedCategory.getId());
                    }

                    startActivity(toursetCategoriesActivity);
                    break;
                }

                // Other description types start nothing, yet the slide transition below is still
                // applied.
                default:
                    break;
            }
        }
        else if (position == 1)
        {
        	Intent nearActivity = new Intent(this, NearPoisActivity.class);
            nearActivity.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
            startActivity(nearActivity);
        }
        else
        {
            openMapActivity(false);
        }

        // Applied after every branch, so the next screen slides in from the right.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    private void openVideo(int mediaIndex)
    {
        // Video links are played from the network, so the player starts only with a connection.
        if (ConnectivityHelper.hasInternetConnection(this))
        {

            String videoLink = medias.get(mediaIndex).getVideoLink();

            Intent videoActivity = new Intent(Intent.ACTION_VIEW);
            // The mp4 MIME type lets the system pick an app that can play the link.
            videoActivity.setDataAndType(Uri.parse(videoLink), "video/mp4");
            startActivity(videoActivity);
        }
        else
        {
            // show messagebox if no connection
            showNoInternetDialog();
        }
    }

    private void showNoInternetDialog()
    {

        // Builds the dialog once; later calls reuse the same fragment and listener.
        if (noInternetDialogFragment == null)
        {

            noInternetDialogFragment = BasicDialogFragment.getInstance(
                getString(R.string.warning_dialog_no_internet_video_title),
                getString(R.string.warning_dialog_no_internet_video_text),
                getString(R.string.warning_dialog_no_internet_video_pos));

            noInternetDialogFragment.setBasicPopupButtonListener(this);
            // Not cancelable, so only its positive button, handled in buttonPositiveClick, closes
            // it.
            noInternetDialogFragment.setCancelable(false);
        }

        // Skips showing the dialog when it is already on screen, so repeated taps do not stack
        // copies.
        if (!noInternetDialogFragment.isVisible())
        {
            noInternetDialogFragment.show(getSupportFragmentManager(), NO_INTERNET_DIALOG_TAG);

        }

    }

    @Override
    public void buttonPositiveClick(DialogInterface dialogInterface)
    {
        // Dismisses only when the click came from this activity's own dialog; other dialogs using
        // this listener are ignored.
        if (noInternetDialogFragment != null
                && dialogInterface.equals(noInternetDialogFragment.getDialog()))
        {
            noInternetDialogFragment.dismiss();
        }
    }

    @Override
    public void onRightButtonClick(View view)
    {
        super.onRightButtonClick(view);
        // Opens the map in its default style, the same as tapping a list entry past position 1.
        openMapActivity(false);
    }

    
    /**
     * Both callers pass false; oepnv is sent as the map's style extra.
     */
    private void openMapActivity(boolean oepnv)
    {
        Intent mapIntent = new Intent(this, ADACMapActivity.class);

        mapIntent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
        // Passes the fixed configuration value 0 to the map screen.
        mapIntent.putExtra(getResources().getString(R.string.extra_adac_map_configuration),
                0);
        mapIntent.putExtra(getResources().getString(R.string.extra_adac_map_use_oepnv_style), oepnv);
        
        startActivity(mapIntent);
    }
    
    
    /**
     * Groups the category and media lists that initializeListView builds before copying them into
     * listElements and medias.
     */
    private class CategoriesData
    {
        ArrayList<Category> categoryList;
        ArrayList<Media>          mediaList;
    }

}
