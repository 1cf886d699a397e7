/*
 * Binds a LinearLayout holding three included icon rows (custom regulations, entry regulations,
 * traffic) and keeps them in sync through a bit mask of dirty flags. The constructor maps the
 * inflated views, adopts the rows as child bindings and calls invalidateAll, which sets the
 * full-rebind bit and schedules a pass. executeBindings fills each row with fixed icons, tint,
 * subtitle and checked state on a full rebind, hands each row its click callback, and then flushes
 * the rows' own bindings. A change reported by a row through onFieldChange only sets a bit, so
 * hasPendingBindings sees it until the next pass clears the mask.
 */
package app.countryinfo2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.binding.IconRowBinding;
import app.resources.LayoutIds;
import dl.DrawableResolver;
import app.resources.ColorResources;
import app.resources.DrawableIds;
import app.resources.StringResources;
import v1.ViewTags;

import kotlin.jvm.functions.Function0;

public final class CountryInfoRegulationsBindingImpl extends CountryInfoRegulationsBinding
    {

  /**
   * Shared by all instances; mapBindings uses this table to inflate and bind the included rows.
   */
  public static final IncludedLayouts sIncludes;

  /**
   * Bit mask of pending work: 0x01, 0x02 and 0x04 are set when the traffic, entry and custom rows
   * report a change, 0x40 requests a full rebind, and each pass resets the mask to 0 under the
   * instance lock.
   */
  public long dirtyFlags;

  static {
    // Four binding slots in total: slot 0 is the root LinearLayout, and the includes set up below
    // fill the other three.
    sIncludes = new IncludedLayouts(4);
    // the three item rows are included layouts at binding indexes 1 to 3
    String[] layouts = new String[3];
    layouts[0] = "li_generic_material_layout";
    layouts[1] = "li_generic_material_layout";
    layouts[2] = "li_generic_material_layout";
    sIncludes.setIncludes(0, layouts, new int[] {1, 2, 3},
            new int[]{LayoutIds.li_generic_material_layout, LayoutIds.li_generic_material_layout, LayoutIds.li_generic_material_layout});
  }

  /**
   * Maps the view tree into four slots using sIncludes, then passes the array to the private
   * constructor.
   */
  public CountryInfoRegulationsBindingImpl(View view) {
    this(view, ViewDataBinding.mapBindings(null, view, 4, sIncludes, null));
  }

  private CountryInfoRegulationsBindingImpl(View view, Object[] bindings) {
    // Slots are taken in reverse of the parameter order: slot 3 becomes the custom row, slot 2 the
    // entry row and slot 1 the traffic row.
    super(null, view, (IconRowBinding) bindings[3], (IconRowBinding) bindings[2], (IconRowBinding) bindings[1]);
    // All bits are set until invalidateAll below narrows the mask to the full-rebind bit.
    this.dirtyFlags = -1;
    if (this.customRegulationsItem != null) {
      setContainedBinding(this.customRegulationsItem);
    }
    if (this.entryRegulationsItem != null) {
      setContainedBinding(this.entryRegulationsItem);
    }
    if (this.trafficItem != null) {
      setContainedBinding(this.trafficItem);
    }
    LinearLayout linearLayout = (LinearLayout) bindings[0];
    // The root's tag is cleared and the view is tagged with this binding, so the binding can be
    // looked up from the view.
    linearLayout.setTag(null);
    view.setTag(ViewTags.dataBinding, this);
    // Starts the first full rebind; it has to come after the rows are assigned because
    // invalidateAll touches all three of them.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every id is rejected.
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirty;
    // The mask is read and cleared under the lock, so a change reported while this pass runs sets
    // a bit again and is bound on the next pass instead of being lost.
    synchronized (this) {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // The callbacks are read once into locals, so every row gets the value that was current at the
    // start of the pass.
    Function0 customRegulationsAction = this.customRegulationsClick;
    Function0 entryRegulationsAction = this.entryRegulationsClick;
    Function0 trafficAction = this.trafficClick;
    // bit 0x40 marks a full rebind; 0x08, 0x10 and 0x20 the three click actions
    long customRegulationsDirty = dirty & 72L;
    long entryRegulationsDirty = dirty & 80L;
    long trafficDirty = dirty & 96L;
    // Full rebind only: each row gets the same background, tint color, trailing chevron and
    // checked state, and differs only in its leading icon and subtitle; resources are resolved
    // from the root view's context on every full rebind.
    if ((dirty & 64L) != 0L) {
      IconRowBinding trafficItem = this.trafficItem;
      this.customRegulationsItem.setLeadingIcon(DrawableResolver.resolve(getRoot().getContext(), DrawableIds.ic_custom_regulations_black_secondary));
      this.customRegulationsItem.setBackground(DrawableResolver.resolve(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
      IconRowBinding customTintTarget = this.customRegulationsItem;
      customTintTarget.setIconTint(ViewDataBinding.getColorFromResource(getRoot(), ColorResources.tint_daynight_icon));
      this.customRegulationsItem.setTrailingIcon(DrawableResolver.resolve(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
      IconRowBinding customTextTarget = this.customRegulationsItem;
      customTextTarget.setSubtitle(getRoot().getResources().getString(StringResources.country_info_custom_regulations_info));
      this.customRegulationsItem.setChecked(Boolean.TRUE);
      IconRowBinding entryRegulationsItem = this.entryRegulationsItem;
      this.entryRegulationsItem.setLeadingIcon(DrawableResolver.resolve(getRoot().getContext(), DrawableIds.ic_entry_regulations_black_secondary));
      this.entryRegulationsItem.setBackground(DrawableResolver.resolve(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
      IconRowBinding entryTintTarget = this.entryRegulationsItem;
      entryTintTarget.setIconTint(ViewDataBinding.getColorFromResource(getRoot(), ColorResources.tint_daynight_icon));
      this.entryRegulationsItem.setTrailingIcon(DrawableResolver.resolve(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
      IconRowBinding entryTextTarget = this.entryRegulationsItem;
      entryTextTarget.setSubtitle(getRoot().getResources().getString(StringResources.country_info_list_item_entry_regulations));
      this.entryRegulationsItem.setChecked(Boolean.TRUE);
      trafficItem.setLeadingIcon(DrawableResolver.resolve(getRoot().getContext(), DrawableIds.ic_road_variant_black_secondary));
      trafficItem.setBackground(DrawableResolver.resolve(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
      IconRowBinding trafficTintTarget = trafficItem;
      trafficTintTarget.setIconTint(ViewDataBinding.getColorFromResource(getRoot(), ColorResources.tint_daynight_icon));
      trafficItem.setTrailingIcon(DrawableResolver.resolve(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
      IconRowBinding trafficTextTarget = trafficItem;
      trafficTextTarget.setSubtitle(getRoot().getResources().getString(StringResources.country_info_main_list_item_traffic));
      trafficItem.setChecked(Boolean.TRUE);
    }
    if (customRegulationsDirty != 0L) {
      this.customRegulationsItem.setOnClickAction(customRegulationsAction);
    }
    if (entryRegulationsDirty != 0L) {
      this.entryRegulationsItem.setOnClickAction(entryRegulationsAction);
    }
    if (trafficDirty != 0L) {
      this.trafficItem.setOnClickAction(trafficAction);
    }
    // Children are flushed after their properties are set, so the new icons, texts and actions
    // reach their views in this same pass.
    executeBindingsOn(this.trafficItem);
    executeBindingsOn(this.entryRegulationsItem);
    executeBindingsOn(this.customRegulationsItem);
  }

  @Override
  public final boolean hasPendingBindings() {
    // This binding's own flags are read under the lock; the rows are then asked in turn, and the
    // first one with pending work ends the check.
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    if (this.trafficItem.hasPendingBindings()) {
      return true;
    }
    if (this.entryRegulationsItem.hasPendingBindings()) {
      return true;
    }
    if (this.customRegulationsItem.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Overwrites rather than ORs the mask, so any row bits set earlier are dropped; the rows are
      // invalidated directly right after.
      this.dirtyFlags = 64;
    }
    this.trafficItem.invalidateAll();
    this.entryRegulationsItem.invalidateAll();
    this.customRegulationsItem.invalidateAll();
    // Schedules executeBindings instead of running it immediately.
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids 0 to 2 map to the traffic, entry and custom rows; any other id is ignored.
    switch (localFieldId) {
      case 0:
        return onFieldChangeTrafficItem(object, fieldId);
      case 1:
        return onFieldChangeEntryRegulationsItem(object, fieldId);
      case 2:
        return onFieldChangeCustomRegulationsItem(object, fieldId);
      default:
        return false;
    }
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The owner is passed on to each row, so the rows' own bindings use the same lifecycle owner
    // as the parent.
    super.setLifecycleOwner(lifecycleOwner);
    this.trafficItem.setLifecycleOwner(lifecycleOwner);
    this.entryRegulationsItem.setLifecycleOwner(lifecycleOwner);
    this.customRegulationsItem.setLifecycleOwner(lifecycleOwner);
  }

  private boolean onFieldChangeTrafficItem(Object object, int fieldId) {
    // Only field id 0 of a row is tracked; it sets bit 0x01, and returning true reports the change
    // as handled.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    return true;
  }

  private boolean onFieldChangeEntryRegulationsItem(Object object, int fieldId) {
    // Same rule as the traffic row, but with bit 0x02.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    return true;
  }

  private boolean onFieldChangeCustomRegulationsItem(Object object, int fieldId) {
    // Same rule again, with bit 0x04.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    return true;
  }
}
