/*
 * Binds a family home cell holder's title view by ID from the given row view, using a required
 * lookup. unbind nulls the field and may run only once, because a second call throws
 * IllegalStateException.
 */
package de.renmeno.tourset.list.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;

public class HomeFamilyListAdapter$CellViewHolder_ViewBinding implements Unbinder {
  private HomeFamilyListAdapter.CellViewHolder target;

  public HomeFamilyListAdapter$CellViewHolder_ViewBinding(HomeFamilyListAdapter.CellViewHolder target,
      View source) {
    this.target = target;

    target.cellTitle = Utils.findRequiredViewAsType(source, R.id.cell_tourset_family_home_title_text_view, "field 'cellTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFamilyListAdapter.CellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellTitle = null;
  }
}
