/*
 * Binds a layout with a toolbar, a filter list and one button, where the only binding work is
 * attaching a click listener to the button. The constructor maps four slots: root 0, button 1,
 * toolbar 2 and list 3. It tags the root, builds an IndexClickListener with index 1 and this
 * binding, and then calls invalidateAll. That sets bit 2, so executeBindings attaches the
 * listener. onIndexSelected does nothing, and setVariable and onFieldChange always return false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

import v1.ViewTags;

import com.google.android.material.appbar.MaterialToolbar;

import ui.listener.IndexCallback;

public final class ToolbarFilterBinding extends ButtonBinding implements IndexCallback {
  public static final SparseIntArray viewIds = new SparseIntArray();
  public final ui.listener.IndexClickListener clickListener;
  public long dirtyFlags;

  static {
    viewIds.put(ViewIds.uiToolbar, 2);
    viewIds.put(ViewIds.uiFilterList, 3);
  }

  public ToolbarFilterBinding(View view) {
    // 4 slots. Only the toolbar and the list need id entries in viewIds.
    this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 4, null, viewIds));
  }

  private ToolbarFilterBinding(View view, Object[] views) {
    super(null, view, (AppCompatButton) views[1]);
    // The remaining mapped views are only type-checked here.
    RecyclerView filterList = (RecyclerView) views[3];
    MaterialToolbar toolbar = (MaterialToolbar) views[2];
    // Replaced by invalidateAll() below, which leaves only bit 2 set.
    this.dirtyFlags = -1L;
    ((LinearLayout) views[0]).setTag(null);
    this.button.setTag(null);
    view.setTag(ViewTags.dataBinding, this);
    // Index 1 with this binding as the IndexCallback; the button gets this listener on the bit-2
    // pass.
    this.clickListener = new ui.listener.IndexClickListener(1, this);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

  @Override
  public final void executeBindings() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // Bit 2 is set only by invalidateAll(), so the click listener is attached on a full rebind, not on every
    // pass.
    long changed = 2 & flags;
    if (changed != 0) {
      this.button.setOnClickListener(this.clickListener);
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
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int sourceIndex, Object source, int fieldIndex) {
    // Nothing is observed, so no change ever requests a rebind.
    return false;
  }

  /**
   * Does nothing for any index.
   */
  @Override
  public final void onIndexSelected(int i) {
  }
}
