/*
 * Binds ToursetPreviewActivity's view fields and its download click handler to views found under a
 * given root, and clears them again in unbind. The one-argument constructor uses the activity
 * window's decor view as root. Each lookup fails with an exception naming the field when the view
 * is missing or of the wrong type.
 */
package de.renmeno.tourset.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;

public class ToursetPreviewActivity_ViewBinding implements Unbinder {
  private ToursetPreviewActivity target;

  /**
   * Keeps the download button so unbind can remove its click listener.
   */
  private View view7f080071;

  public ToursetPreviewActivity_ViewBinding(ToursetPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToursetPreviewActivity_ViewBinding(final ToursetPreviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_tourset_detail_activity_download, "field 'buttonDownloadTourset' and method 'onClickToursetDownload'");
    target.buttonDownloadTourset = Utils.castView(view, R.id.button_tourset_detail_activity_download, "field 'buttonDownloadTourset'", Button.class);
    view7f080071 = view;
    // The debouncing listener filters rapid repeated clicks before calling onClickToursetDownload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickToursetDownload();
      }
    });
    target.imageMapPreview = Utils.findRequiredViewAsType(source, R.id.image_tourset_preview, "field 'imageMapPreview'", ImageView.class);
    target.imageLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_tourset_preview_image, "field 'imageLoadingProgressBar'", ProgressBar.class);
    target.imageErrorText = Utils.findRequiredViewAsType(source, R.id.textView_tourset_preview_error_text, "field 'imageErrorText'", TextView.class);
    target.linearLayoutStoreExternally = Utils.findRequiredViewAsType(source, R.id.linearLayout_activity_tourset_preview_external_storage, "field 'linearLayoutStoreExternally'", LinearLayout.class);
    target.checkBoxStoreExternally = Utils.findRequiredViewAsType(source, R.id.checkBox_activity_tourset_preview_external_storage, "field 'checkBoxStoreExternally'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ToursetPreviewActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonDownloadTourset = null;
    target.imageMapPreview = null;
    target.imageLoadingProgressBar = null;
    target.imageErrorText = null;
    target.linearLayoutStoreExternally = null;
    target.checkBoxStoreExternally = null;

    // Removing the listener drops the button's reference to the activity through the click
    // handler.
    view7f080071.setOnClickListener(null);
    view7f080071 = null;
  }
}
