/*
 * Binds a layout whose root is a NavigationButtonsBar, with a single mapped slot and no id table.
 * The constructor clears the root's tag, stores this binding on the view and invalidates.
 * setVariable and onFieldChange both return false, since the binding observes no fields.
 */
package app.binding;

import android.view.View;

import de.renmeno.coreui.NavigationButtonsBar;

import v1.ViewTags;

/**
 * Binding with no variables: executeBindings() only clears the flags.
 */
public final class NavigationBarBinding extends BaseBinding {
  public long dirtyFlags;

  public NavigationBarBinding(View view) {
    // null replaces the id table because the root, at slot 0, is the only mapped view.
    this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 1, null, null));
  }

  private NavigationBarBinding(View view, Object[] views) {
    super(null, view, 0);
    // Replaced by invalidateAll() below, which sets bit 1.
    this.dirtyFlags = -1L;
    ((NavigationButtonsBar) views[0]).setTag(null);
    // Lets the binding be found again from the root view.
    view.setTag(ViewTags.dataBinding, this);
    invalidateAll();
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
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int sourceIndex, Object source, int fieldIndex) {
    return false;
  }
}
