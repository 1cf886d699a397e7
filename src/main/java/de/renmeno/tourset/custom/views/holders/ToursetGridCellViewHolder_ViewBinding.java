/*
 * Fills and clears the view fields of a ToursetGridCellViewHolder. The constructor looks up each
 * of the eight views in the cell by id and assigns it to the holder's field. unbind nulls those
 * same fields and drops its reference to the holder, so it can run only once per binding.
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

public class ToursetGridCellViewHolder_ViewBinding implements Unbinder {
  private ToursetGridCellViewHolder target;

  public ToursetGridCellViewHolder_ViewBinding(ToursetGridCellViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is absent or the view is
    // not of the given class; the quoted field name goes into that error message.
    target.toursetTitle = Utils.findRequiredViewAsType(source, R.id.textView_tourset_cover_view_title, "field 'toursetTitle'", CustomFontTextView.class);
    target.toursetImage = Utils.findRequiredViewAsType(source, R.id.imageView_tourset_cover_view_cover, "field 'toursetImage'", ImageView.class);
    target.toursetPauseResumeImage = Utils.findRequiredViewAsType(source, R.id.imageView_tourset_pause_resume_shelf, "field 'toursetPauseResumeImage'", ImageView.class);
    target.progressBarToursetDownload = Utils.findRequiredViewAsType(source, R.id.progressBar_tourset_download_shelf, "field 'progressBarToursetDownload'", ProgressBar.class);
    target.downloadView = Utils.findRequiredViewAsType(source, R.id.relativeLayout_tourset_download_shelf, "field 'downloadView'", RelativeLayout.class);
    target.toursetHasUpdate = Utils.findRequiredViewAsType(source, R.id.imageView_tourset_cover_view_update, "field 'toursetHasUpdate'", ImageView.class);
    target.toursetDownloadPhase = Utils.findRequiredViewAsType(source, R.id.textView_tourset_cover_view_pause_resume_shelf, "field 'toursetDownloadPhase'", CustomFontTextView.class);
    target.deleteImage = Utils.findRequiredViewAsType(source, R.id.imageView_tourset_delete, "field 'deleteImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToursetGridCellViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the holder object itself is still
    // referenced.
    target.toursetTitle = null;
    target.toursetImage = null;
    target.toursetPauseResumeImage = null;
    target.progressBarToursetDownload = null;
    target.downloadView = null;
    target.toursetHasUpdate = null;
    target.toursetDownloadPhase = null;
    target.deleteImage = null;
  }
}
