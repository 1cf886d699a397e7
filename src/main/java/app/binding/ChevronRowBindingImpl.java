/*
 * Binds a LinearLayout that includes a switch row and two icon rows, and gives both icon rows a
 * right-chevron trailing icon. The constructor registers each included row as a contained binding
 * and calls invalidateAll(), which marks this binding and its children dirty. executeBindings()
 * applies the chevrons only on such a full pass and then flushes every child. The pending check,
 * invalidation and lifecycle calls all forward to the three children.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class ChevronRowBindingImpl extends ChevronRowBinding {

    /**
     * Describes the layouts included under the root at index 0; it is built once in the static
     * block below.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Bit set that is read and cleared under this object's lock. Bits 1, 2 and 4 mark child
     * changes from onFieldChange(); bit 8 marks a full rebind.
     */
    public long mDirtyFlags;

    static {
        // the three included row layouts and the slots they are bound to
        androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes = includedLayouts;
        // Binding slots 1, 2 and 3 receive the switch layout and the two generic layouts in that
        // order, so slot 1 is the switch row.
        includedLayouts.setIncludes(
                0, new String[]{
                        "li_generic_switch_sub_material_layout", "li_generic_material_layout", "li_generic_material_layout"
                }, new int[]{
                        1, 2, 3
                }, new int[]{
                        app.resources2.LayoutResources.li_generic_switch_sub_material_layout, app.resources2.LayoutResources.li_generic_material_layout, app.resources2.LayoutResources.li_generic_material_layout
                });
    }

    public ChevronRowBindingImpl(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 4, sIncludes, null));
    }

    /**
     * Slot 3 becomes primaryView, slot 2 secondaryView and slot 1 tertiaryView, so the switch row
     * sits in tertiaryView.
     */
    private ChevronRowBindingImpl(View view, Object[] object) {
        super(
                null, view, (IconRowBinding) object[3], (SwitchRowDetailBinding) object[1], (IconRowBinding) object[2]);
        // invalidateAll() at the end of the constructor overwrites this with 8.
        this.mDirtyFlags = -1L;
        ((LinearLayout) object[0]).setTag(null);
        // Each included binding is contained in this instance. A slot that is null is skipped.
        androidx.databinding.ViewDataBinding iconRowBinding = (IconRowBinding) this.primaryView;
        if (iconRowBinding != null) {
            setContainedBinding(iconRowBinding);
        }
        androidx.databinding.ViewDataBinding switchRowDetailBinding = (SwitchRowDetailBinding) this.tertiaryView;
        if (switchRowDetailBinding != null) {
            setContainedBinding(switchRowDetailBinding);
        }
        androidx.databinding.ViewDataBinding iconRowBinding2 = (IconRowBinding) this.secondaryView;
        if (iconRowBinding2 != null) {
            setContainedBinding(iconRowBinding2);
        }
        // Stores this binding on the root view under the data binding tag key.
        view.setTag(v1.ViewTags.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step, so a flag set while the pass runs is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 8 is set only by invalidateAll(). Child changes (bits 1, 2 and 4) therefore never reapply the
        // chevron icons.
        if ((dirtyFlags & 8L) != 0L) {
            ((IconRowBinding) primaryView).setTrailingIcon(dl.DrawableResolver.getDrawable(getRoot().getContext(), app.resources2.DrawableIds.ic_chevron_right_black_tertiary));
            ((IconRowBinding) secondaryView).setTrailingIcon(dl.DrawableResolver.getDrawable(getRoot().getContext(), app.resources2.DrawableIds.ic_chevron_right_black_tertiary));
        }
        ((SwitchRowDetailBinding) tertiaryView).executePendingBindings();
        ((IconRowBinding) secondaryView).executePendingBindings();
        ((IconRowBinding) primaryView).executePendingBindings();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if any of the three children still
     * has pending bindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (((SwitchRowDetailBinding) this.tertiaryView).hasPendingBindings()) return true;
        if (((IconRowBinding) this.secondaryView).hasPendingBindings()) return true;
        if (((IconRowBinding) this.primaryView).hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Assigning 8 rather than OR-ing drops child bits 1, 2 and 4; the children are then
        // invalidated directly.
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        ((SwitchRowDetailBinding) this.tertiaryView).invalidateAll();
        ((IconRowBinding) this.secondaryView).invalidateAll();
        ((IconRowBinding) this.primaryView).invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to the base class and then to each included row, so all four share one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        ((SwitchRowDetailBinding) this.tertiaryView).setLifecycleOwner(lifecycleOwner);
        ((IconRowBinding) this.secondaryView).setLifecycleOwner(lifecycleOwner);
        ((IconRowBinding) this.primaryView).setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 sets bit 1, field 1 sets bit 2 and field 2 sets bit 4, each only for field id
     * 0. For example, (1, child, 0) sets bit 2 and returns true, while (1, child, 5) or local
     * field 3 returns false and marks nothing.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                SwitchRowDetailBinding switchRowDetailBinding = (SwitchRowDetailBinding) object;
                if (fieldId != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
            if (localFieldId != 2) return false;

            IconRowBinding iconRowBinding = (IconRowBinding) object;
            if (fieldId != 0) return false;
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        IconRowBinding iconRowBinding2 = (IconRowBinding) object;
        if (fieldId != 0) return false;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }
}
