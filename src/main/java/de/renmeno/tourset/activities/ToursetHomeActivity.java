/*
 * Shows a tourset's home screen: a list of categories with an animated media gallery as its list
 * header. onCreate reads the tourset from the intent, resets that tourset's stored map state,
 * builds the gallery header in initCategoriesList and then fills list and gallery in
 * initializeListView, which onResume runs again so the data is reloaded each time the screen
 * returns. The list mixes fixed entries (near by, favorites, an optional oepnv entry, translator,
 * version) with first-level categories from the database. onItemClick routes a tap by position,
 * name or category description to the matching activity. Gallery taps open a full-screen viewer or
 * an external video player, with a dialog when there is no connection.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.custom.views.AnimatedGalleryView;
import de.renmeno.tourset.customviews.CustomHeaderListView;
import de.renmeno.tourset.database.CategoriesDAO;
import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.database.MediaDAO;
import de.renmeno.tourset.enums.MediaType;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.list.adapters.HomeListAdapter;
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

public class ToursetHomeActivity extends ADACActivity implements AdapterView.OnItemClickListener, BasicPopupButtonListener {

	/**
	 * List that carries the gallery as header view; its item clicks arrive in onItemClick.
	 */
	private CustomHeaderListView listViewCategories;
	private Context context;
	/**
	 * Read from the intent extra in onCreate and passed to every DAO and outgoing intent; onCreate
	 * dereferences it without a null check, so the extra must be present.
	 */
	private Tourset currentTourset;
	/**
	 * Backing list shared with the HomeListAdapter; onItemClick indexes it with the click
	 * position, so its order is the order shown.
	 */
	private List<Category> listElements;

	private AnimatedGalleryView animatedGallery;
	/**
	 * Gallery media; the same instance is handed to the gallery and indexed by the click handler,
	 * so initializeListView refills it in place instead of replacing it.
	 */
	private ArrayList<Media> medias;
	/**
	 * Index of the gallery item last tapped; kept across state restoration under
	 * STATE_GALLERY_POSITION.
	 */
	private int currentGalleryItem;
	private static final String STATE_GALLERY_POSITION = "currentGalleryPostition";
	private BasicDialogFragment noInternetDialogFragment;
	private final String NO_INTERNET_DIALOG_TAG = "ToursetHomeNoInternetDialogTag";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tourset_home);

		context = this;

		// If the extra is absent, currentTourset stays null.
		if (getIntent().hasExtra(getString(R.string.extra_adac_current_tourset))) {
			currentTourset = (Tourset) getIntent().getSerializableExtra(getString(R.string.extra_adac_current_tourset));
		}

		if (currentTourset != null) {
			this.setTitle(currentTourset.getName());
		}

		showRightButtonWithText(getString(R.string.button_map_title));

		listElements = new ArrayList<Category>();
		medias = new ArrayList<Media>();

		// reset the preferences for the map position
		SharedPreferences settings = getSharedPreferences("PreferencesFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Each key gets the tourset id appended, so for id 7 the zoom key becomes
		// PREFERENCE_LAST_ZOOMLEVEL7; only this tourset's map state (zoom and centre -1, style 0)
		// is reset each time the screen is created.
		editor.putFloat("PREFERENCE_LAST_ZOOMLEVEL" + currentTourset.getId(), -1);
		editor.putLong("PREFERENCE_LAST_LAST_CENTER_POSITION_X" + currentTourset.getId(), -1);
		editor.putLong("PREFERENCE_LAST_LAST_CENTER_POSITION_Y" + currentTourset.getId(), -1);
		editor.putInt("PREFERENCE_LAST_STYLE" + currentTourset.getId(), 0);
        // closing overlays here
        editor.putBoolean("hasClosedOnlineOverlay"+currentTourset.getId(), false);
        editor.putBoolean("hasClosedNeighborsOverlay"+currentTourset.getId(), false);
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();

		// Must run before initializeListView, which uses the list view and gallery created here.
		initCategoriesList();
		initializeListView();
		RecentToursetHelper.addToursetToRecent(this, currentTourset);

		// mkdir creates only the last folder of the path and its result is ignored.
		String cachePath = FileHelper.getToursetMapCacheFolderPath(this.currentTourset);
		File file = new File(cachePath);
		if (!file.exists()) {
			file.mkdir();
		}

        // Put Tourset into right mode
        currentTourset.setFamily(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including right after onCreate, so categories and user POI images
		// are rebuilt from the database each time.
		initializeListView();
		if (animatedGallery != null) {
			// Gallery animation follows the activity lifecycle: resumed here, paused in onPause
			// before super.
			animatedGallery.resumeAnimation();
		}
	}

	@Override
	protected void onPause() {
		if (animatedGallery != null) {
			animatedGallery.pauseAnimation();
		}
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Lets the gallery recompute its sizes for the new configuration.
		animatedGallery.updateSizes();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_GALLERY_POSITION, currentGalleryItem);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, restoring the index saved in onSaveInstanceState.
		currentGalleryItem = savedInstanceState.getInt(STATE_GALLERY_POSITION);
	}

	/**
	 * Holds the categories and media built in initializeListView before they are copied into the
	 * fields.
	 */
	private class CategoriesData {
		ArrayList<Category> categoryList;
		ArrayList<Media> mediaList;
	}

	/**
	 * Builds the full category list and gallery media, then hands both to a new adapter and to the
	 * gallery.
	 */
	private void initializeListView() {

		CategoriesData data = (CategoriesData) new CategoriesData();

		ArrayList<Category> categories = new ArrayList<Category>();

		// Fixed entries use id 0 and only differ by name; "near by" at index 0 and favorites at
		// index 1 are what onItemClick checks by position.
		categories.add(new Category(0, getString(R.string.tourset_detail_activity_near_by), "", 0, 0, "", 0, -1, false, "",
				null, null));

		categories.add(new Category(0, getString(R.string.tourset_detail_activity_favorites), "", 0, 0, "", 0, -1, false, "",
				null, null));

		CategoriesDAO categoriesDao = new CategoriesDAO(currentTourset);
		List<Category> categoriesList = categoriesDao.getFirstLevelCategories();

		categories.addAll(categoriesList);

		boolean foundTourSuggestionsCategory = false;
		// Walks backwards from the last element down to index 1. Inserting at i + 1 only shifts
		// elements already visited, so lower indices stay valid. Because the id check comes first,
		// the oepnv entry is added right after the category named like the unbedingt_ansehen
		// string only when the tourset's oepnv flag is 1 and no category with id 2 sits at or
		// after it. Example: [near, fav, id2, U, A] inserts at 4 giving [near, fav, id2, U, oepnv,
		// A]; [near, fav, U, id2] inserts nothing.
		for (int i = categories.size() - 1; i > 0; i--) {
			if (categories.get(i).getId() == 2) {
				foundTourSuggestionsCategory = true;
			}

			if (currentTourset.getOepnv() == 1 && categories.get(i).getName()
					.equals(getString(R.string.tourset_detail_activity_unbedingt_ansehen)) && !foundTourSuggestionsCategory) {
				categories.add(i + 1,
						new Category(0, getString(R.string.tourset_detail_activity_oepnv), "", 0, 0, "", 0, -1, false, "", null,
								null));
			}
		}

		// Translator and version are appended last; onItemClick treats the last position as
		// version.
		categories.add(new Category(0, getString(R.string.tourset_detail_activity_translator), "", 0, 0, "", 0, -1, false, "",
				null, null));

		categories.add(new Category(0, getString(R.string.tourset_detail_activity_version), "", 0, 0, "", 0, -1, false, "",
				null, null));

		data.categoryList = categories;

		// This local list shadows the field of the same name; the field is refilled from it
		// further down.
		ArrayList<Media> medias = new ArrayList<Media>();
		medias.addAll(new MediaDAO(currentTourset).getAllMediaCoverflowWithoutAudioSortedByPrio());

		// Get user pois and add them as images for the gallery header
		List<Poi> userPois = new LocalToursetDAO().getAllUserPoisForTourset(currentTourset);
		List<Media> userPoiMedia = new ArrayList<>();
		for (Poi userPoi : userPois) {
			// Only POIs with a non-null, non-empty image name become gallery items.
			if (userPoi.getUserPOIImageName() != null && !userPoi.getUserPOIImageName().isEmpty()) {
				// Every user POI image gets id 9999 and type USER_IMAGE; the POI's description,
				// image name and id are carried into the media.
				Media poiMedia = new Media(9999, MediaType.USER_IMAGE, userPoi.getUserDescription(),
						userPoi.getUserPOIImageName(), "", true, 1, userPoi.getId());

				userPoiMedia.add(poiMedia);
			}
		}

		medias.addAll(userPoiMedia);

		data.mediaList = medias;


		// Clearing and refilling keeps the list instance the new adapter receives the same one
		// onItemClick reads.
		listElements.clear();
		listElements.addAll(data.categoryList);
		HomeListAdapter adapter = new HomeListAdapter(this, listElements);
		listViewCategories.setAdapter(adapter);

		this.medias.clear();
		this.medias.addAll(data.mediaList);
		animatedGallery.setMedias(this.medias);
		// Restarts the gallery with the freshly set media.
		animatedGallery.animate();
	}

	private void initCategoriesList() {
		listViewCategories = (CustomHeaderListView) findViewById(R.id.listView_tourset_detail_activity_tourset_category);

		View galleryView = getLayoutInflater().inflate(R.layout.cell_animated_gallery_header, null);

		View.OnClickListener onImageClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The index comes from the gallery at tap time; the size check keeps get() from
				// running on an empty list.
				currentGalleryItem = animatedGallery.getCurrentIndex();
				if (medias.size() > 0) {

					Media selectedMedia = medias.get(currentGalleryItem);
					// Only IMAGE, USER_IMAGE and VIDEO react; any other type is ignored.
					switch (selectedMedia.getType()) {
					case IMAGE:
					case USER_IMAGE:
						openFullScreen(currentGalleryItem);
						break;
					case VIDEO:
						openVideo(currentGalleryItem);
						break;
					}
				}
			}
		};

		// The gallery drives the inflated header view, which is then added as a selectable list
		// header.
		animatedGallery = new AnimatedGalleryView(context, galleryView, currentTourset);
		animatedGallery.setOnClickListener(onImageClickListener);

		listViewCategories.addHeaderView(galleryView, null, true);
		listViewCategories.setOnItemClickListener(this);
	}

	private void openFullScreen(int position) {
		Intent openFullScreenIntent = new Intent(this, MediaGalleryActivity.class);
		// Passes the whole media list plus the tapped index, so the viewer can page through all
		// items.
		openFullScreenIntent.putExtra(getResources().getString(R.string.extra_media_gallery_media_list), this.medias);
		openFullScreenIntent.putExtra(getResources().getString(R.string.extra_media_gallery_current_index), position);
        openFullScreenIntent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
		openFullScreenIntent.putExtra(getResources().getString(R.string.extra_media_gallery_show_details), true);
		startActivity(openFullScreenIntent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The click position is used directly as the index into listElements.
		Category category = listElements.get(position);
		
		// extra cases for "Near by", "Favorites", "Version" and "Translator"
		// and normal categories from DB

		if (position == 0) {
			// Order of checks: position 0, position 1, last position, then name matches against
			// the translator and oepnv strings, and only then the category's description.
			Intent intent = new Intent(this, NearPoisActivity.class);
			intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
			startActivity(intent);

		} else if (position == 1) {
			Intent intent = new Intent(this, ToursetFavoritesListActivity.class);
			intent.putExtra(getString(R.string.extra_adac_current_tourset), currentTourset);
			startActivity(intent);

		} else if (position == listElements.size() - 1) {
			Intent intent = new Intent(this, ToursetVersionActivity.class);
			intent.putExtra(getString(R.string.extra_adac_current_tourset), currentTourset);
			startActivity(intent);

		} else if (category.getName().equals(getString(R.string.tourset_detail_activity_translator))) {
			Intent intent = new Intent(this, TranslatorActivity.class);
			intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
			startActivity(intent);

		} else if (category.getName().equals(getString(R.string.tourset_detail_activity_oepnv))) {
			openMapActivity(true);

		} else {

			// Categories from the database are dispatched by their description value; POI_DETAIL
			// and CATEGORY both open the categories screen, and other values start nothing.
			switch (category.getDescription()) {

            case POI_LIST: {
                Intent intent = new Intent(this, PoiListActivity.class);
                intent.putExtra(getString(R.string.extra_category), category);
                intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
                // A category with this exact literal name also gets the extra_adac_syc_pois flag.
                if (category.getName().equals("Vorteile für Sie")) {
                    intent.putExtra(getResources().getString(R.string.extra_adac_syc_pois), true);
                }
                startActivity(intent);
                break;
            }
            case POI_DETAIL:
            case CATEGORY: {
                Intent intent = new Intent(this, ToursetCategoriesActivity.class);
                intent.putExtra(getString(R.string.extra_category), category);
                intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);

                // A category with this exact literal name also passes the neighbors flag and its
                // own id.
                if (category.getName().equals("Ihre Reiseregion")) {
                    intent.putExtra(getResources().getString(R.string.extra_neighbors), true);
                    intent.putExtra(getResources().getString(R.string.extra_category_id), category.getId());
                }

                startActivity(intent);
                break;
            }
            case COUNTRY_INFO: {
				Intent intent = new Intent(this, CountryInformationDetailsActivity.class);
				intent.putExtra(getString(R.string.extra_category), category);
				intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
				startActivity(intent);
				break;
			}
			default:
				break;
			}
		}
		// The slide transition is applied after every tap, even when no activity was started.
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void openVideo(int position) {

		// The connection is checked before the link is used; without one only the dialog is shown.
		if (ConnectivityHelper.hasInternetConnection(this)) {

			Media media = medias.get(position);
			String videoLink = media.getVideoLink();

			Intent videoIntent = new Intent(Intent.ACTION_VIEW);
			Uri mediaUrl = Uri.parse(videoLink);
			// The link is parsed as a URI and sent with type video/mp4, so the system picks a
			// player for it.
			videoIntent.setDataAndType(mediaUrl, "video/mp4");
			startActivity(videoIntent);
		} else {
			showNoInternetDialog();
		}
	}

	public void rightButtonClicked() {
		super.rightButtonClicked();
		// The right-hand button opens the map in its normal style; the oepnv entry opens it with
		// the oepnv style.
		openMapActivity(false);
	}

	private void openMapActivity(boolean showOePnvStyle) {
		Intent mapActivityIntent = new Intent(this, ADACMapActivity.class);
		mapActivityIntent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
		// Map configuration is always 0 from this screen; only the style flag differs.
		mapActivityIntent.putExtra(getResources().getString(R.string.extra_adac_map_configuration), 0);
		mapActivityIntent.putExtra(getResources().getString(R.string.extra_adac_map_use_oepnv_style), showOePnvStyle);
		startActivity(mapActivityIntent);
	}

	// tell the user that no internet connection is available
	private void showNoInternetDialog() {
		// The fragment is created once and reused; being non-cancelable, it closes only via its
		// positive button.
		if (noInternetDialogFragment == null) {
			noInternetDialogFragment = BasicDialogFragment.getInstance(
					getString(R.string.warning_dialog_no_internet_video_title),
					getString(R.string.warning_dialog_no_internet_video_text),
					getString(R.string.warning_dialog_no_internet_video_pos));
			noInternetDialogFragment.setBasicPopupButtonListener(this);
			noInternetDialogFragment.setCancelable(false);
		}
		// Skips show() while the dialog is visible, so repeated video taps do not stack dialogs.
		if (!noInternetDialogFragment.isVisible()) {
			noInternetDialogFragment.show(getSupportFragmentManager(), NO_INTERNET_DIALOG_TAG);
		}
	}

	@Override
	public void buttonPositiveClick(DialogInterface dialog) {
		// Dismisses only when the callback comes from this activity's no-internet dialog.
		if (noInternetDialogFragment != null && dialog.equals(noInternetDialogFragment.getDialog())) {
			noInternetDialogFragment.dismiss();
		}

	}
}
