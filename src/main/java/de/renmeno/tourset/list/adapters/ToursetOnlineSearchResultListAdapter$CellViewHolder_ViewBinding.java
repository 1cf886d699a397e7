/*
 * Wires the twelve view fields of a search-result cell holder to views found by id in an inflated
 * row, and releases them on unbind. The constructor resolves every field from the same source
 * view. unbind clears the stored holder before nulling its fields, so a second unbind finds null
 * and throws.
 */
package de.renmeno.tourset.list.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;

public class ToursetOnlineSearchResultListAdapter$CellViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private ToursetOnlineSearchResultListAdapter.CellViewHolder target;

  public ToursetOnlineSearchResultListAdapter$CellViewHolder_ViewBinding(
      ToursetOnlineSearchResultListAdapter.CellViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the found view is not
    // the requested class, and it names the quoted field in the message, so the layout and the
    // holder must stay in step.
    target.toursetImage = Utils.findRequiredViewAsType(source, R.id.imageView_cell_search_tourset_image, "field 'toursetImage'", ImageView.class);
    target.toursetTitle = Utils.findRequiredViewAsType(source, R.id.textView_cell_search_tourset_title, "field 'toursetTitle'", TextView.class);
    target.downloadSize = Utils.findRequiredViewAsType(source, R.id.textView_cell_search_tourset_download_size_value, "field 'downloadSize'", TextView.class);
    target.imageProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_cell_search_tourset_image, "field 'imageProgressBar'", ProgressBar.class);
    target.checkboxLayout = Utils.findRequiredViewAsType(source, R.id.cell_search_tourset_checkbox, "field 'checkboxLayout'", RelativeLayout.class);
    target.checkboxChecked = Utils.findRequiredViewAsType(source, R.id.cell_search_tourset_checkbox_checked, "field 'checkboxChecked'", ImageView.class);
    target.checkboxUnchecked = Utils.findRequiredViewAsType(source, R.id.cell_search_tourset_checkbox_unchecked, "field 'checkboxUnchecked'", ImageView.class);
    target.infoButtonFrame = Utils.findRequiredViewAsType(source, R.id.cell_search_tourset_info_button, "field 'infoButtonFrame'", FrameLayout.class);
    target.cellArrow = Utils.findRequiredViewAsType(source, R.id.cell_search_tourset_arrow, "field 'cellArrow'", ImageView.class);
    target.cellHeader = Utils.findRequiredViewAsType(source, R.id.cell_online_search_tourset_header, "field 'cellHeader'", RelativeLayout.class);
    target.cellHeaderText = Utils.findRequiredViewAsType(source, R.id.cell_online_search_tourset_header_text, "field 'cellHeaderText'", TextView.class);
    // thisCell is looked up under source like the others, so either the inflated view itself or
    // one of its descendants must carry this id.
    target.thisCell = Utils.findRequiredViewAsType(source, R.id.cell_online_search_tourset, "field 'thisCell'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ToursetOnlineSearchResultListAdapter.CellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first and the local copy is used to null the fields, after which the
    // holder no longer keeps any of the row's views alive.
    this.target = null;

    target.toursetImage = null;
    target.toursetTitle = null;
    target.downloadSize = null;
    target.imageProgressBar = null;
    target.checkboxLayout = null;
    target.checkboxChecked = null;
    target.checkboxUnchecked = null;
    target.infoButtonFrame = null;
    target.cellArrow = null;
    target.cellHeader = null;
    target.cellHeaderText = null;
    target.thisCell = null;
  }
}
