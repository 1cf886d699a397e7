/*
 * Connects PoiDetailFragment to its layout: the constructor looks up each required view by id,
 * assigns it to the fragment's field, and for six views installs a debounced click listener that
 * calls a fragment method. Each clickable view is also kept in a field of this class, so unbind
 * can later detach its listener. unbind clears the fragment's view fields and those listeners, and
 * may be called only once.
 */
package de.renmeno.tourset.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontButton;

public class PoiDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private PoiDetailFragment target;

  /**
   * Each view7f08… field holds one clickable view, so unbind can remove its listener after the
   * fragment's fields are cleared.
   */
  private View view7f080205;

  private View view7f080203;

  private View view7f080207;

  private View view7f080209;

  private View view7f080022;

  private View view7f080208;

  /**
   * findRequiredView throws if the id is missing from source, and castView throws if the view has
   * another type; the description strings appear in those error messages.
   */
  public PoiDetailFragment_ViewBinding(final PoiDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.poi_details_favorite_button, "field 'favoriteButton' and method 'saveFavorite'");
    target.favoriteButton = Utils.castView(view, R.id.poi_details_favorite_button, "field 'favoriteButton'", CustomFontButton.class);
    view7f080205 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive while a previous click is still
    // being handled, so fast double taps call saveFavorite only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.saveFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_details_compass_button, "field 'compassButton' and method 'goToCompassView'");
    target.compassButton = Utils.castView(view, R.id.poi_details_compass_button, "field 'compassButton'", CustomFontButton.class);
    view7f080203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goToCompassView();
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_details_rating_button, "field 'imageButtonSendRating' and method 'onRatePoiClicked'");
    target.imageButtonSendRating = Utils.castView(view, R.id.poi_details_rating_button, "field 'imageButtonSendRating'", CustomFontButton.class);
    view7f080207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRatePoiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_details_show_feedback_button, "field 'showFeedbackButton' and method 'showFeedback'");
    target.showFeedbackButton = Utils.castView(view, R.id.poi_details_show_feedback_button, "field 'showFeedbackButton'", CustomFontButton.class);
    view7f080209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showFeedback();
      }
    });
    // Views without click handling are looked up and cast in one step and assigned straight to the
    // fragment.
    target.frameLayoutSendRatings = Utils.findRequiredViewAsType(source, R.id.frame_layout_send_ratings, "field 'frameLayoutSendRatings'", FrameLayout.class);
    target.frameLayoutComments = Utils.findRequiredViewAsType(source, R.id.frame_layout_poi_comments, "field 'frameLayoutComments'", FrameLayout.class);
    target.mediaGallery = Utils.findRequiredViewAsType(source, R.id.media_gallery, "field 'mediaGallery'", Gallery.class);
    target.imageViewRatingsArrow = Utils.findRequiredViewAsType(source, R.id.activity_poi_details_imageView_ratings_arrow, "field 'imageViewRatingsArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_poi_details_relative_layout_rating, "field 'linearLayoutRatings' and method 'navigateToComments'");
    target.linearLayoutRatings = Utils.castView(view, R.id.activity_poi_details_relative_layout_rating, "field 'linearLayoutRatings'", RelativeLayout.class);
    view7f080022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.navigateToComments();
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.activity_poi_details_ratingBar, "field 'ratingBar'", RatingBar.class);
    target.mediaGalleryLayout = Utils.findRequiredViewAsType(source, R.id.media_gallery_layout, "field 'mediaGalleryLayout'", RelativeLayout.class);
    target.textViewToursetTitle = Utils.findRequiredViewAsType(source, R.id.poi_details_title_textview, "field 'textViewToursetTitle'", TextView.class);
    target.textViewDistance = Utils.findRequiredViewAsType(source, R.id.poi_details_distance_textview, "field 'textViewDistance'", TextView.class);
    target.textViewRatingAmount = Utils.findRequiredViewAsType(source, R.id.activity_poi_details_textView_ratings_amount, "field 'textViewRatingAmount'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.fragment_poi_details_scroll_view, "field 'scrollView'", ScrollView.class);
    target.webViewContent = Utils.findRequiredViewAsType(source, R.id.poi_details_information_webview, "field 'webViewContent'", WebView.class);
    // This view has no matching fragment field; it is kept here only so its click listener can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.poi_details_report_content_button, "method 'reportContentClicked'");
    view7f080208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.reportContentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PoiDetailFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected after the fragment's view is
    // destroyed, even if the fragment itself lives on.
    target.favoriteButton = null;
    target.compassButton = null;
    target.imageButtonSendRating = null;
    target.showFeedbackButton = null;
    target.frameLayoutSendRatings = null;
    target.frameLayoutComments = null;
    target.mediaGallery = null;
    target.imageViewRatingsArrow = null;
    target.linearLayoutRatings = null;
    target.ratingBar = null;
    target.mediaGalleryLayout = null;
    target.textViewToursetTitle = null;
    target.textViewDistance = null;
    target.textViewRatingAmount = null;
    target.scrollView = null;
    target.webViewContent = null;

    // Listeners capture the fragment, so each is removed before the view reference is dropped.
    view7f080205.setOnClickListener(null);
    view7f080205 = null;
    view7f080203.setOnClickListener(null);
    view7f080203 = null;
    view7f080207.setOnClickListener(null);
    view7f080207 = null;
    view7f080209.setOnClickListener(null);
    view7f080209 = null;
    view7f080022.setOnClickListener(null);
    view7f080022 = null;
    view7f080208.setOnClickListener(null);
    view7f080208 = null;
  }
}
