/*
 * Binds the user POI detail screen's views into the fields of a UserPOIDetailActivity, casting
 * each to its expected type. It wires the favorite and edit buttons so that clicks call the
 * activity's saveFavorite and editButtonClicked. The one-argument constructor searches the
 * window's decor view, and the two-argument constructor does all of the lookups. unbind nulls
 * every bound field, removes both click listeners and then drops the target, so it can succeed
 * only once; a second call throws IllegalStateException.
 */
package de.renmeno.tourset.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontButton;
import de.renmeno.tourset.customviews.CustomFontEditText;
import de.renmeno.tourset.customviews.CustomFontTextView;

/**
 * {@link UserPOIDetailActivity} butterknife views binding class.
 */
public class UserPOIDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the activity until unbind; null here marks the bindings as cleared and is what the
	 * guard in unbind tests.
	 */
	private UserPOIDetailActivity target;

	/**
	 * The favorite button's view is kept here, and view7f080303 keeps the edit button's, so unbind
	 * can remove their click listeners.
	 */
	private View view7f080304;
	private View view7f080303;

	public UserPOIDetailActivity_ViewBinding(UserPOIDetailActivity target) {
		// The decor view is the root of the whole window, so every id in the content layout is
		// reachable from it; this only works after setContentView has inflated the layout.
		this(target, target.getWindow().getDecorView());
	}

	public UserPOIDetailActivity_ViewBinding(final UserPOIDetailActivity target, View source) {
		this.target = target;

		View view;
		// Utils.findRequiredViewAsType throws IllegalStateException if the id is absent or the
		// view is not of the given class; the quoted field name appears in that message.
		target.detailsContainer = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_details_container, "field 'detailsContainer'", RelativeLayout.class);
		target.detailsTitleEditText = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_details_container_title, "field 'detailsTitleEditText'", CustomFontEditText.class);
		target.longitudeTextView = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_details_container_longitude, "field 'longitudeTextView'", CustomFontTextView.class);
		target.latitudeTextView = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_details_container_latitude, "field 'latitudeTextView'", CustomFontTextView.class);
		target.dateTextView = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_details_container_date, "field 'dateTextView'", CustomFontTextView.class);
		// The view is fetched as a plain View first so the same reference can be cast into
		// favoriteButton and also receive the listener; the description names both field and
		// method for the missing-view error.
		view = Utils.findRequiredView(source, R.id.user_poi_detail_details_container_favorite, "field 'favoriteButton' and method 'saveFavorite'");
		target.favoriteButton = Utils.castView(view, R.id.user_poi_detail_details_container_favorite, "field 'favoriteButton'", CustomFontButton.class);
		view7f080304 = view;

		// DebouncingOnClickListener ignores clicks arriving while a previous click is still being
		// dispatched, so a quick double tap calls saveFavorite once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.saveFavorite();
			}
		});

		view = Utils.findRequiredView(source, R.id.user_poi_detail_details_container_edit, "field 'editButton' and method 'editButtonClicked'");
		target.editButton = Utils.castView(view, R.id.user_poi_detail_details_container_edit, "field 'editButton'", CustomFontButton.class);
		view7f080303 = view;

		// The listener calls the target captured as final in the constructor, so it keeps working
		// only while the activity is alive; unbind removes it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.editButtonClicked();
			}
		});

		// The remaining views need no listeners and go straight into typed fields; any missing id
		// here aborts binding with an exception.
		target.descriptionContainer = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_description_container, "field 'descriptionContainer'", RelativeLayout.class);
		target.descriptionMedia = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_description_media, "field 'descriptionMedia'", RelativeLayout.class);
		target.descriptionText = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_description_text, "field 'descriptionText'", RelativeLayout.class);
		target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_description_description_label, "field 'descriptionLabel'", CustomFontTextView.class);
		target.remainingTextView = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_description_remaining, "field 'remainingTextView'", CustomFontTextView.class);
		target.userPoiImageView = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_description_media_gallery, "field 'userPoiImageView'", ImageView.class);
		target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_description_edit_text, "field 'descriptionEditText'", CustomFontEditText.class);
		target.addressContainer = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_address_container, "field 'addressContainer'", RelativeLayout.class);
		target.addresstitle = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_address_container_title, "field 'addresstitle'", CustomFontTextView.class);
		target.streetEditText = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_address_container_first_cell, "field 'streetEditText'", CustomFontEditText.class);
		target.cityEditText = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_address_container_second_cell, "field 'cityEditText'", CustomFontEditText.class);
		target.PLZEditText = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_address_container_third_cell, "field 'PLZEditText'", CustomFontEditText.class);
		target.countryListButton = Utils.findRequiredViewAsType(source, R.id.user_poi_detail_address_container_fourth_cell, "field 'countryListButton'", CustomFontButton.class);
	}

	@Override
	public void unbind() {
		UserPOIDetailActivity target = this.target;
		// Guards against a second unbind, which would otherwise dereference the already cleared
		// click views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.detailsContainer = null;
		target.detailsTitleEditText = null;
		target.longitudeTextView = null;
		target.latitudeTextView = null;
		target.dateTextView = null;
		target.favoriteButton = null;
		target.editButton = null;
		target.descriptionContainer = null;
		target.descriptionMedia = null;
		target.descriptionText = null;
		target.descriptionLabel = null;
		target.remainingTextView = null;
		target.userPoiImageView = null;
		target.descriptionEditText = null;
		target.addressContainer = null;
		target.addresstitle = null;
		target.streetEditText = null;
		target.cityEditText = null;
		target.PLZEditText = null;
		target.countryListButton = null;

		// Removing the listeners drops the anonymous classes that capture target, so the views no
		// longer reference the activity after unbinding.
		view7f080304.setOnClickListener(null);
		view7f080304 = null;
		view7f080303.setOnClickListener(null);
		view7f080303 = null;

		// Cleared last, after the field and listener teardown, so any later unbind call hits the
		// guard above.
		this.target = null;
	}
}
