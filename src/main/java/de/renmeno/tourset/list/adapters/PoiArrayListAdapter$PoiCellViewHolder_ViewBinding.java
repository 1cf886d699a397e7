/*
 * Binds the nine widget fields of a POI list cell holder to views looked up by id in the cell
 * layout, and clears them again. The constructor fills each field from the source view, and unbind
 * nulls them all and drops the target, so the binding can be undone once.
 */
package de.renmeno.tourset.list.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;

public class PoiArrayListAdapter$PoiCellViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; set to null by unbind, which marks the binding as
   * cleared.
   */
  private PoiArrayListAdapter.PoiCellViewHolder target;

  /**
   * Each lookup is a required view cast to the field's widget type; the string names the field so
   * a missing or wrongly typed view can be reported.
   */
  public PoiArrayListAdapter$PoiCellViewHolder_ViewBinding(PoiArrayListAdapter.PoiCellViewHolder target,
      View source) {
    this.target = target;

    target.poiFavorite = Utils.findRequiredViewAsType(source, R.id.imageView_cell_poi_list_favorite, "field 'poiFavorite'", ImageView.class);
    target.poiTitle = Utils.findRequiredViewAsType(source, R.id.textView_cell_poi_list_title, "field 'poiTitle'", TextView.class);
    target.poiDistance = Utils.findRequiredViewAsType(source, R.id.textView_cell_poi_list_distance, "field 'poiDistance'", TextView.class);
    target.poiContent = Utils.findRequiredViewAsType(source, R.id.textView_cell_poi_list_content, "field 'poiContent'", TextView.class);
    target.poiMedia = Utils.findRequiredViewAsType(source, R.id.imageview_cell_poi_list_media, "field 'poiMedia'", ImageView.class);
    target.poiRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar_cell_poi_list, "field 'poiRatingBar'", RatingBar.class);
    target.poiZeroRatingLabel = Utils.findRequiredViewAsType(source, R.id.textView_cell_poi_list_zeroRate_label, "field 'poiZeroRatingLabel'", TextView.class);
    target.poiRatingCount = Utils.findRequiredViewAsType(source, R.id.textView_cell_poi_list_rateCount, "field 'poiRatingCount'", TextView.class);
    target.poiCompass = Utils.findRequiredViewAsType(source, R.id.ivCompass, "field 'poiCompass'", ImageView.class);
  }

  @Override
  public void unbind() {
    PoiArrayListAdapter.PoiCellViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;

    target.poiFavorite = null;
    target.poiTitle = null;
    target.poiDistance = null;
    target.poiContent = null;
    target.poiMedia = null;
    target.poiRatingBar = null;
    target.poiZeroRatingLabel = null;
    target.poiRatingCount = null;
    target.poiCompass = null;
  }
}
