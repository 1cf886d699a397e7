package app.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds a row made of three included layouts. Each included binding lives in one of the three
 * Object fields, which are cast back to their binding types.
 */
public final class ChevronRowBindingImpl extends ChevronRowBinding {

    public static final aq.LayoutIncludes sIncludes;

    public long mDirtyFlags;

    static {
        // the three included row layouts and the slots they are bound to
        aq.LayoutIncludes includedLayouts = new aq.LayoutIncludes(4);
        sIncludes = includedLayouts;
        // Slot order matters: the constructor casts object[1] to SwitchRowDetailBinding and
        // object[2] and object[3] to IconRowBinding. These casts must match the layout at each
        // position of this array.
        includedLayouts.setIncludes(
                0, new int[]{
                        1, 2, 3
                }, new int[]{
                        app.resources2.LayoutResources2.li_generic_switch_sub_material_layout, app.resources2.LayoutResources2.li_generic_material_layout, app.resources2.LayoutResources2.li_generic_material_layout
                }, new String[]{
                        "li_generic_switch_sub_material_layout", "li_generic_material_layout", "li_generic_material_layout"
                });
    }

    public ChevronRowBindingImpl(View view) {
        // The size 4 covers the root at index 0 plus the three include slots 1 to 3.
        this(view, androidx.databinding.p_2.l(view, 4, sIncludes, null));
    }

    private ChevronRowBindingImpl(View view, Object[] object) {
        super(
                null, view, (IconRowBinding) object[3], (SwitchRowDetailBinding) object[1], (IconRowBinding) object[2]);
        // j() at the end of the constructor overwrites this with 8.
        this.mDirtyFlags = -1L;
        ((LinearLayout) object[0]).setTag(null);
        // Each included binding gets this instance as its v. A slot that is null is skipped.
        androidx.databinding.p_2 iconRowBinding = (IconRowBinding) this.primaryView;
        if (iconRowBinding != null) {
            iconRowBinding.v = this;
        }
        androidx.databinding.p_2 switchRowDetailBinding = (SwitchRowDetailBinding) this.tertiaryView;
        if (switchRowDetailBinding != null) {
            switchRowDetailBinding.v = this;
        }
        androidx.databinding.p_2 iconRowBinding2 = (IconRowBinding) this.secondaryView;
        if (iconRowBinding2 != null) {
            iconRowBinding2.v = this;
        }
        view.setTag(v1.ViewTags.dataBinding, this);
        j();
    }

    @Override
    public final void e() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so a bit set while the views are being
        // updated stays set for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 8 is set only by j(). Child changes (bits 1, 2 and 4) therefore never reapply the
        // chevron icons.
        if ((dirtyFlags & 8L) != 0L) {
            ((IconRowBinding) primaryView).setTrailingIcon(dl.DrawableResolver.getDrawable(n.getContext(), app.resources2.DrawableIds.ic_chevron_right_black_tertiary));
            ((IconRowBinding) secondaryView).setTrailingIcon(dl.DrawableResolver.getDrawable(n.getContext(), app.resources2.DrawableIds.ic_chevron_right_black_tertiary));
        }
        ((SwitchRowDetailBinding) tertiaryView).f();
        ((IconRowBinding) secondaryView).f();
        ((IconRowBinding) primaryView).f();
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (((SwitchRowDetailBinding) this.tertiaryView).i()) return true;
        if (((IconRowBinding) this.secondaryView).i()) return true;
        if (((IconRowBinding) this.primaryView).i()) return true;
        return false;
    }

    @Override
    public final void j() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending bits 1, 2 or 4 are dropped in favour of
            // 8.
            this.mDirtyFlags = 8L;
        }
        ((SwitchRowDetailBinding) this.tertiaryView).j();
        ((IconRowBinding) this.secondaryView).j();
        ((IconRowBinding) this.primaryView).j();
        o();
    }

    @Override
    public final void r(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.r(lifecycleOwner);
        ((SwitchRowDetailBinding) this.tertiaryView).r(lifecycleOwner);
        ((IconRowBinding) this.secondaryView).r(lifecycleOwner);
        ((IconRowBinding) this.primaryView).r(lifecycleOwner);
    }

    @Override
    public final boolean m(int i, int i2, Object obj) {
        if (i != 0) {
            if (i == 1) {
                SwitchRowDetailBinding switchRowDetailBinding = (SwitchRowDetailBinding) obj;
                if (i2 != 0) return false;
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
            if (i != 2) return false;

            IconRowBinding iconRowBinding = (IconRowBinding) obj;
            if (i2 != 0) return false;
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        IconRowBinding iconRowBinding2 = (IconRowBinding) obj;
        if (i2 != 0) return false;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }
}
