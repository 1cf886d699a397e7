/*
 * Data binding for a layout with an empty-state text view, a bottom sheet spinner and a
 * RecyclerView under a root LinearLayout. It only maps those views into the base class fields. It
 * has no variables and no bound expressions, so its dirty flag just tracks whether a binding pass
 * is still owed.
 */
package app.countryinfo2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ChevronRowBinding;
import app.resources.ResourceIds;
import v1.ViewTags;

import de.renmeno.coreui.BottomSheetSpinner;

public final class VehicleTypeListBindingImpl extends ChevronRowBinding {

  /**
   * Maps view ids to binding slots 1 to 3; slot 0 is the root, and mapBindings fills the array
   * from this table.
   */
  public static final SparseIntArray sViewsWithIds;

  public long dirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.emptyView, 1);
    sViewsWithIds.put(ResourceIds.vehicleTypeSpinner, 2);
    sViewsWithIds.put(ResourceIds.recycler, 3);
  }

  public VehicleTypeListBindingImpl(View view) {
    this(view, ViewDataBinding.mapBindings(null, view, 4, null, sViewsWithIds));
  }

  private VehicleTypeListBindingImpl(View view, Object[] bindings) {
    // Slot 1 is cast to the TextView, slot 3 to the RecyclerView and slot 2 to the spinner.
    super(null, view, (TextView) bindings[1], (RecyclerView) bindings[3], (BottomSheetSpinner) bindings[2]);
    this.dirtyFlags = -1L;
    LinearLayout linearLayout = (LinearLayout) bindings[0];
    linearLayout.setTag((String) null);
    view.setTag(ViewTags.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // this layout has no bound expressions
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so no field change is ever handled.
    return false;
  }
}
