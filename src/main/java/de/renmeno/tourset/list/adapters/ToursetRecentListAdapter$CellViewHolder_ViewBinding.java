/*
 * Binds the four view fields of a recent-tourset cell holder to the views with matching ids inside
 * a row, and nulls them again on unbind. Lookups throw if an id is missing or has the wrong type.
 * A second unbind throws because the holder reference is already cleared.
 */
package de.renmeno.tourset.list.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;

public class ToursetRecentListAdapter$CellViewHolder_ViewBinding implements Unbinder {
  private ToursetRecentListAdapter.CellViewHolder target;

  public ToursetRecentListAdapter$CellViewHolder_ViewBinding(
      ToursetRecentListAdapter.CellViewHolder target, View source) {
    this.target = target;

    target.toursetImage = Utils.findRequiredViewAsType(source, R.id.tourset_recent_image, "field 'toursetImage'", ImageView.class);
    target.updateFlag = Utils.findRequiredViewAsType(source, R.id.tourset_recent_image_update, "field 'updateFlag'", ImageView.class);
    target.toursetTitle = Utils.findRequiredViewAsType(source, R.id.tourset_recent_title, "field 'toursetTitle'", TextView.class);
    target.thisCell = Utils.findRequiredViewAsType(source, R.id.tourset_recent_cell, "field 'thisCell'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ToursetRecentListAdapter.CellViewHolder target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toursetImage = null;
    target.updateFlag = null;
    target.toursetTitle = null;
    target.thisCell = null;
  }
}
