/*
 * Binds a map POI cell holder's name and image views by ID from the given row view, using required
 * lookups. unbind nulls both fields so the holder drops its view references. It may run only once,
 * because a second call finds target null and throws IllegalStateException.
 */
package de.renmeno.tourset.list.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;

public class ClusterMapPinsListAdapter$CellViewHolder_ViewBinding implements Unbinder {
  private ClusterMapPinsListAdapter.CellViewHolder target;

  public ClusterMapPinsListAdapter$CellViewHolder_ViewBinding(ClusterMapPinsListAdapter.CellViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.textView_cell_poi_title, "field 'name'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.imageView_cell_category_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClusterMapPinsListAdapter.CellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.image = null;
  }
}
