/*
 * Binds a layout that inflates to several root views, whose first mapped view is a TextView. The
 * constructor maps all roots into one array and uses the first root as the binding's root. It then
 * clears the text view's tag, tags every root with this binding and invalidates. executeBindings
 * only clears the flags, since nothing is observed or set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import v1.ViewTags;

public final class TextViewsBinding extends TextBinding {
  public long dirtyFlags;

  public TextViewsBinding(View[] views) {
    // 1 is the slot count: only the TextView is mapped across all roots.
    this(views, mapRootViews(views));
  }

  private TextViewsBinding(View[] views, Object[] mapped) {
    super(null, views[0], (TextView) mapped[0]);
    this.dirtyFlags = -1L;
    ((TextView) this.textView).setTag(null);

    // Each root is tagged, not only views[0], so the binding can be looked up from any of them.
    for (View view : views) {
      view.setTag(ViewTags.dataBinding, this);
    }

    invalidateAll();
  }

  // Collects the bound views of every root view into one array.
  private static Object[] mapRootViews(View[] views) {
    return mapBindings(null, views, 1, null, null);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // The only flag used; executeBindings() has nothing to apply.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int sourceIndex, Object source, int fieldIndex) {
    return false;
  }
}
