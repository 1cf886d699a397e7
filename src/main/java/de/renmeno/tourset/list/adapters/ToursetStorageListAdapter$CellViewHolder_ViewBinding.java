/*
 * Connects the three views of a ToursetStorageListAdapter cell holder: the constructor looks them
 * up by id under the given root view and assigns them to the holder's fields, and unbind clears
 * those fields again.
 */
package de.renmeno.tourset.list.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;

public class ToursetStorageListAdapter$CellViewHolder_ViewBinding implements Unbinder {
  private ToursetStorageListAdapter.CellViewHolder target;

  public ToursetStorageListAdapter$CellViewHolder_ViewBinding(ToursetStorageListAdapter.CellViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent from source or the view has
    // a different type; the quoted field name appears in that error.
    target.toursetImage = Utils.findRequiredViewAsType(source, R.id.imageView_cell_tourset_cover, "field 'toursetImage'", ImageView.class);
    target.toursetTitle = Utils.findRequiredViewAsType(source, R.id.textView_cell_tourset_title, "field 'toursetTitle'", TextView.class);
    target.toursetCacheSize = Utils.findRequiredViewAsType(source, R.id.textView_cell_tourset_cache_size, "field 'toursetCacheSize'", TextView.class);
  }

  @Override
  public void unbind() {
    ToursetStorageListAdapter.CellViewHolder target = this.target;
    // A second unbind call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toursetImage = null;
    target.toursetTitle = null;
    target.toursetCacheSize = null;
  }
}
