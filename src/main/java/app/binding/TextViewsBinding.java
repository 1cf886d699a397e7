package app.binding;

import android.view.View;
import android.widget.TextView;

import app.util.ViewTags;

public final class TextViewsBinding extends TextBinding {
  public long dirtyFlags;

  /**
   * Binding spread over several root views that share one mapped TextView slot.
   */
  public TextViewsBinding(View[] views) {
    this(views, mapRootViews(views));
  }

  private TextViewsBinding(View[] views, Object[] mapped) {
    // The first root view is used as the binding root.
    super(null, views[0], (TextView) mapped[0]);
    this.dirtyFlags = -1L;
    ((TextView) this.textView).setTag(null);

    for (View view : views) {
      // Every root is tagged, so each can be traced back to this binding.
      view.setTag(ViewTags.dataBinding, this);
    }

    j();
  }

  // Collects the bound views of every root view into one array.
  private static Object[] mapRootViews(View[] views) {
    // Each root is mapped into the same one-slot array.
    Object[] mapped = new Object[1];
    for (int i = 0; i < views.length; i++) {
      androidx.databinding.p_2.k(views[i], mapped, null, null, true);
    }
    return mapped;
  }

  @Override
  public final void e() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean i() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public final void j() {
    synchronized (this) {
      // The only flag used; e() has nothing to apply.
      this.dirtyFlags = 1L;
    }
    o();
  }

  @Override
  public final boolean m(int sourceIndex, int fieldIndex, Object source) {
    return false;
  }
}
