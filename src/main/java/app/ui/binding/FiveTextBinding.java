/*
 * Holds a ConstraintLayout root and five AppCompatTextViews set through the constructor, with
 * getRoot returning the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FiveTextBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final AppCompatTextView first;
  public final AppCompatTextView second;
  public final AppCompatTextView third;
  public final AppCompatTextView fourth;
  public final AppCompatTextView fifth;

  /**
   * All five text parameters share one type, so the compiler cannot catch a swapped pair; argument
   * position alone decides which view lands in first through fifth.
   */
  public FiveTextBinding(
      ConstraintLayout root,
      AppCompatTextView first,
      AppCompatTextView second,
      AppCompatTextView third,
      AppCompatTextView fourth,
      AppCompatTextView fifth) {
    this.root = root;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
