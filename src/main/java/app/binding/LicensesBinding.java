/*
 * Binds a layout with a toolbar and a container, where the toolbar title follows a LiveData on the
 * view model. The constructor maps root, toolbar and container to slots 0, 1 and 2, tags the root
 * and calls invalidateAll. executeBindings reads and clears dirtyFlags under the lock,
 * re-registers the LiveData as observed source 0, and sets its current value as the title.
 * onFieldChange marks bit 1 when that LiveData changes, so the next pass refreshes the title.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.MaterialToolbar;

import app.resources2.ViewIds;

import v1.ViewTags;

import licensing.LicenseViewModel;

public final class LicensesBinding extends ToolbarBinding {
  public static final SparseIntArray viewIds = new SparseIntArray();
  public long dirtyFlags;

  static {
    viewIds.put(ViewIds.uiLicensesContainer, 2);
  }

  public LicensesBinding(View view) {
    // 3 slots: root, toolbar and container.
    this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 3, null, viewIds));
  }

  private LicensesBinding(View view, Object[] views) {
    super(null, view, (MaterialToolbar) views[1]);
    // The container view is only type-checked here.
    FrameLayout licensesContainer = (FrameLayout) views[2];
    this.dirtyFlags = -1L;
    ((ConstraintLayout) views[0]).setTag(null);
    this.toolbar.setTag(null);
    view.setTag(ViewTags.dataBinding, this);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

  @Override
  public final void executeBindings() {
    long flags;
    String title = null;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    LicenseViewModel licenseViewModel = this.viewModel;
    // Mask 7 covers bit 1 set by m() and bit 4 set by invalidateAll(), so the title updates on a data change
    // or a full rebind.
    long changed = flags & 7;
    if (changed != 0) {
      MutableLiveData titleData = null;
      if (licenseViewModel != null) {
        titleData = licenseViewModel.error;
      }
      // Keeps source 0 pointing at the current LiveData. Passing null drops the earlier observer,
      // so nothing stays observed without a view model.
      updateLiveDataRegistration(0, titleData);
      if (titleData != null) {
        // With no view model or no value, title stays null and null is passed to setTitle.
        title = (String) titleData.getValue();
      }
    }
    if (changed != 0) {
      this.toolbar.setTitle(title);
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
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int sourceIndex, Object source, int fieldIndex) {
    boolean changed;
    if (sourceIndex != 0) {
      return false;
    }
    MutableLiveData titleData = (MutableLiveData) source;
    // Field index 0 is a change of the LiveData's value; any other index returns false, so no
    // rebind follows. For example, a new error string calls onFieldChange(0, liveData, 0), which
    // sets bit 1; the next pass sees flags & 7 == 1 and updates the title.
    if (fieldIndex == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
      }
      changed = true;
    } else {
      changed = false;
    }
    return changed;
  }
}
