/*
 * Binds a home cell holder's icon and title views by ID from the given row view, using required
 * lookups. unbind nulls both fields so the holder drops its view references. It may run only once,
 * because a second call throws IllegalStateException.
 */
package de.renmeno.tourset.list.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;

public class HomeListAdapter$CellViewHolder_ViewBinding implements Unbinder {
  private HomeListAdapter.CellViewHolder target;

  public HomeListAdapter$CellViewHolder_ViewBinding(HomeListAdapter.CellViewHolder target, View source) {
    this.target = target;

    target.cellImage = Utils.findRequiredViewAsType(source, R.id.cell_tourset_home_icon, "field 'cellImage'", ImageView.class);
    target.cellTitle = Utils.findRequiredViewAsType(source, R.id.cell_tourset_home_title_text_view, "field 'cellTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeListAdapter.CellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellImage = null;
    target.cellTitle = null;
  }
}
