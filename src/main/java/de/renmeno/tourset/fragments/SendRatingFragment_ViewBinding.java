/*
 * Connects SendRatingFragment's annotated view fields and click methods to the views of its
 * inflated layout. ButterKnife.bind in onCreateView creates this object with the fragment and its
 * root view. The constructor looks up each required view by id, checks its type, assigns the
 * fragment's field, and wires the expand, send and cancel buttons to expandView, sendNewRating and
 * cancelButtonClicked. unbind, called from onDestroyView, reverses all of this and may run only
 * once.
 */
package de.renmeno.tourset.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontButton;

public class SendRatingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SendRatingFragment target;

  /**
   * Keeps the expand button so that unbind can remove its click listener.
   */
  private View view2131230770;

  /**
   * Keeps the send button for the same reason.
   */
  private View view2131230771;

  /**
   * Keeps the cancel button for the same reason.
   */
  private View view2131230986;

  @UiThread
  public SendRatingFragment_ViewBinding(final SendRatingFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id; castView throws if the view is not
    // of the expected type.
    view = Utils.findRequiredView(source, R.id.activity_send_rating_button_expand, "field 'buttonExpand' and method 'expandView'");
    target.buttonExpand = Utils.castView(view, R.id.activity_send_rating_button_expand, "field 'buttonExpand'", Button.class);
    view2131230770 = view;
    // ButterKnife's debouncing listener drops further clicks that follow within the same frame, so
    // a quick double tap calls expandView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.expandView();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_send_rating_button_send, "field 'buttonSendRating' and method 'sendNewRating'");
    target.buttonSendRating = Utils.castView(view, R.id.activity_send_rating_button_send, "field 'buttonSendRating'", Button.class);
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendNewRating();
      }
    });
    // Views without a click method are looked up and type-checked in a single call.
    target.checkBoxLegalIssues = Utils.findRequiredViewAsType(source, R.id.activity_send_rating_checkBox_legal_hint, "field 'checkBoxLegalIssues'", CheckBox.class);
    target.editTextUserComment = Utils.findRequiredViewAsType(source, R.id.activity_send_rating_editText_comment, "field 'editTextUserComment'", EditText.class);
    target.ratingBarUserRating = Utils.findRequiredViewAsType(source, R.id.ratingBar_activity_send_rating_user_rating, "field 'ratingBarUserRating'", RatingBar.class);
    target.ratingBarAverageRating = Utils.findRequiredViewAsType(source, R.id.activity_send_rating_rating_bar_global_rating, "field 'ratingBarAverageRating'", RatingBar.class);
    target.relativeLayoutCollapsed = Utils.findRequiredViewAsType(source, R.id.activity_send_rating_collapsed_layout, "field 'relativeLayoutCollapsed'", RelativeLayout.class);
    target.textViewAmountRating = Utils.findRequiredViewAsType(source, R.id.activity_send_rating_textview_rating_count, "field 'textViewAmountRating'", TextView.class);
    target.linearLayoutRateAndComment = Utils.findRequiredViewAsType(source, R.id.activity_send_rating_layout_rate_and_comment, "field 'linearLayoutRateAndComment'", RelativeLayout.class);
    target.activityIndicatorFrameLayout = Utils.findRequiredViewAsType(source, R.id.activity_send_rating_activity_indicator_label, "field 'activityIndicatorFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_send_rating_cancel_button, "field 'cancelButton' and method 'cancelButtonClicked'");
    target.cancelButton = Utils.castView(view, R.id.fragment_send_rating_cancel_button, "field 'cancelButton'", CustomFontButton.class);
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancelButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendRatingFragment target = this.target;
    // A second call to unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after its view is destroyed.
    target.buttonExpand = null;
    target.buttonSendRating = null;
    target.checkBoxLegalIssues = null;
    target.editTextUserComment = null;
    target.ratingBarUserRating = null;
    target.ratingBarAverageRating = null;
    target.relativeLayoutCollapsed = null;
    target.textViewAmountRating = null;
    target.linearLayoutRateAndComment = null;
    target.activityIndicatorFrameLayout = null;
    target.cancelButton = null;

    // The listeners are removed so the buttons no longer call back into the fragment.
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
  }
}
