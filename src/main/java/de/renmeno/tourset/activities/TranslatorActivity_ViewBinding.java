/*
 * Connects TranslatorActivity's annotated fields and click handler to the views under a given
 * root, and disconnects them again. The constructor looks up each required view by id and casts it
 * to the field's type. It also gives both combo layouts a debouncing click listener that forwards
 * to TranslatorActivity.onClick. Those two layouts are kept in view7f0802e7 and view7f0802e9 so
 * that unbind can remove their listeners. unbind clears the target's fields and those listeners,
 * and it may run only once.
 */
package de.renmeno.tourset.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;

public class TranslatorActivity_ViewBinding implements Unbinder {
  private TranslatorActivity target;

  private View view7f0802e7;

  private View view7f0802e9;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole content
   * hierarchy.
   */
  public TranslatorActivity_ViewBinding(TranslatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TranslatorActivity_ViewBinding(final TranslatorActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing, and the given field description appears in
    // the error message.
    target.mTranslatorListview = Utils.findRequiredViewAsType(source, R.id.translator_listview, "field 'mTranslatorListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.translator_combo_left_linear, "field 'mTranslatorLeftComboLinear' and method 'onClick'");
    target.mTranslatorLeftComboLinear = Utils.castView(view, R.id.translator_combo_left_linear, "field 'mTranslatorLeftComboLinear'", LinearLayout.class);
    view7f0802e7 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap opens a
    // single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.translator_combo_right_linear, "field 'mTranslatorRightComboLinear' and method 'onClick'");
    target.mTranslatorRightComboLinear = Utils.castView(view, R.id.translator_combo_right_linear, "field 'mTranslatorRightComboLinear'", LinearLayout.class);
    view7f0802e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTranslatorLeftComboText = Utils.findRequiredViewAsType(source, R.id.translator_combo_left_content, "field 'mTranslatorLeftComboText'", TextView.class);
    target.mTranslatorRightComboText = Utils.findRequiredViewAsType(source, R.id.translator_combo_right_content, "field 'mTranslatorRightComboText'", TextView.class);
  }

  @Override
  public void unbind() {
    TranslatorActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTranslatorListview = null;
    target.mTranslatorLeftComboLinear = null;
    target.mTranslatorRightComboLinear = null;
    target.mTranslatorLeftComboText = null;
    target.mTranslatorRightComboText = null;

    // Removing the listeners stops the stored views from keeping a reference to the activity
    // through the anonymous listener.
    view7f0802e7.setOnClickListener(null);
    view7f0802e7 = null;
    view7f0802e9.setOnClickListener(null);
    view7f0802e9 = null;
  }
}
