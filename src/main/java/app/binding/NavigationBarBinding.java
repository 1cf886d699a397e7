package app.binding;

import android.view.View;

import de.renmeno.coreui.NavigationButtonsBar;

import app.util.ViewTags;

/**
 * Binding with no variables: e() only clears the flags.
 */
public final class NavigationBarBinding extends BaseBinding {
  public long dirtyFlags;

  public NavigationBarBinding(View view) {
    // One slot and no id map: only the root NavigationButtonsBar is mapped.
    this(view, androidx.databinding.p_2.l(view, 1, null, null));
  }

  private NavigationBarBinding(View view, Object[] views) {
    super(null, view, 0);
    // Replaced by j() below, which sets bit 1.
    this.dirtyFlags = -1L;
    ((NavigationButtonsBar) views[0]).setTag(null);
    view.setTag(ViewTags.dataBinding, this);
    j();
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
      this.dirtyFlags = 1L;
    }
    o();
  }

  @Override
  public final boolean m(int sourceIndex, int fieldIndex, Object source) {
    return false;
  }
}
