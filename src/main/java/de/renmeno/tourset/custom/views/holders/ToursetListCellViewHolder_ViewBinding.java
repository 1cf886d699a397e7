/*
 * Fills and clears the eight view fields of a ToursetListCellViewHolder, in the same way as the
 * grid binding but with the list layout's ids, and with toursetSize and imageViewCover in place of
 * the phase text. The constructor resolves each id in the row view. unbind nulls every field and
 * throws on a repeat call.
 */
package de.renmeno.tourset.custom.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontTextView;

public class ToursetListCellViewHolder_ViewBinding implements Unbinder {
  private ToursetListCellViewHolder target;

  public ToursetListCellViewHolder_ViewBinding(ToursetListCellViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both presence and type: an id that resolves to something other than the
    // stated class fails here with an IllegalStateException that names the field.
    target.toursetTitle = Utils.findRequiredViewAsType(source, R.id.textView_cell_tourset_title, "field 'toursetTitle'", CustomFontTextView.class);
    target.toursetSize = Utils.findRequiredViewAsType(source, R.id.textView_cell_tourset_size, "field 'toursetSize'", CustomFontTextView.class);
    target.imageViewCover = Utils.findRequiredViewAsType(source, R.id.imageView_cell_tourset_cover, "field 'imageViewCover'", ImageView.class);
    target.toursetPauseResumeImage = Utils.findRequiredViewAsType(source, R.id.imageView_tourset_pause_resume_list, "field 'toursetPauseResumeImage'", ImageView.class);
    target.progressBarToursetDownload = Utils.findRequiredViewAsType(source, R.id.progressBar_tourset_download_list, "field 'progressBarToursetDownload'", ProgressBar.class);
    target.downloadView = Utils.findRequiredViewAsType(source, R.id.relativeLayout_tourset_download_list, "field 'downloadView'", RelativeLayout.class);
    target.toursetHasUpdate = Utils.findRequiredViewAsType(source, R.id.imageView_cell_tourset_cover_update, "field 'toursetHasUpdate'", ImageView.class);
    target.deleteImage = Utils.findRequiredViewAsType(source, R.id.imageView_tourset_delete, "field 'deleteImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToursetListCellViewHolder target = this.target;
    // The local copy is read before this.target is cleared, so the fields below are still
    // reachable after the binding forgets the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toursetTitle = null;
    target.toursetSize = null;
    target.imageViewCover = null;
    target.toursetPauseResumeImage = null;
    target.progressBarToursetDownload = null;
    target.downloadView = null;
    target.toursetHasUpdate = null;
    target.deleteImage = null;
  }
}
