package app.countryinfo2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;

import app.binding.IconRowBinding;
import bindingsupport.IncludedLayouts;
import countryinfo2.CountryInfoVHData;
import app.resources.ColorResources;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringResources;
import app.resources2.LayoutResources2;
import dl.DrawableResolver;
import v1.ViewTags;

import kotlin.jvm.functions.Function0;

/**
 * Binds the country info card: name and currency texts, a flag image and five icon rows. Only the
 * texts, the row visibilities, the row click handlers and the rows' static content are driven by
 * flags.
 */
public final class CountryInfoWidgetBinding extends VehicleTypeBindingBase   {

    /**
     * 14 slots must cover every index used by the constructor and mViewsWithIds; the highest is
     * 13.
     */
    public static final IncludedLayouts s_info = new IncludedLayouts(14);
    public static final SparseIntArray mViewsWithIds;

    /**
     * Starts at -1, but the constructor's invalidateAll() replaces it with 0x10000. Field bits: 0x20
     * onRegulationsClick, 0x40 showSpeedLimits, 0x80 showRegulations, 0x100 onFuelClick, 0x200
     * showTolls, 0x400 onPhoneClick, 0x800 onSpeedLimitsClick, 0x1000 showPhone, 0x2000
     * onTollsClick, 0x4000 showFuel, 0x8000 vhData.
     */
    public long mDirtyFlags = -1L;

    /**
     * Slots are 0 card, 1 constraint layout, 2 name, 3 currency, 4 to 8 the included rows, and 9
     * to 13 the views found only by id.
     */
    private static Object[] mapViews(View v) {
        return ViewDataBinding.mapBindings(v, 14, s_info, mViewsWithIds);
    }

    public CountryInfoWidgetBinding(View v) {
        this(v, mapViews(v));
    }

    private CountryInfoWidgetBinding(View v, Object[] mapViews) {
        super(null, v, (TextView) mapViews[3], (ImageView) mapViews[10], (IconRowBinding) mapViews[8], (IconRowBinding) mapViews[7], (IconRowBinding) mapViews[4], (IconRowBinding) mapViews[6], (IconRowBinding) mapViews[5], (TextView) mapViews[2], (MaterialCardView) mapViews[0]);
        this.countryCurrencyTv.setTag(null);
        IconRowBinding tollsItem = this.tollsItem;
        if (tollsItem != null) {
            setContainedBinding(tollsItem);
        }
        IconRowBinding fuelItem = this.fuelItem;
        if (fuelItem != null) {
            setContainedBinding(fuelItem);
        }
        IconRowBinding phoneItem = this.phoneItem;
        if (phoneItem != null) {
            setContainedBinding(phoneItem);
        }
        IconRowBinding regulationsItem = this.regulationsItem;
        if (regulationsItem != null) {
            setContainedBinding(regulationsItem);
        }
        IconRowBinding speedLimitsItem = this.speedLimitsItem;
        if (speedLimitsItem != null) {
            setContainedBinding(speedLimitsItem);
        }
        this.countryNameTv.setTag(null);
        ((ConstraintLayout) mapViews[1]).setTag(null);
        this.rootCard.setTag(null);
        // Stores this binding on the root under ViewTags.dataBinding. Then invalidateAll() marks everything,
        // so the first pass binds all views.
        v.setTag(ViewTags.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Function0 onRegulationsClick = this.onRegulationsClick;
        boolean showSpeedLimits = this.showSpeedLimits;
        boolean showRegulations = this.showRegulations;
        Function0 onFuelClick = this.onFuelClick;
        boolean showTolls = this.showTolls;
        Function0 onPhoneClick = this.onPhoneClick;
        Function0 onSpeedLimitsClick = this.onSpeedLimitsClick;
        boolean showPhone = this.showPhone;
        Function0 onTollsClick = this.onTollsClick;
        boolean showFuel = this.showFuel;
        CountryInfoVHData vhData = this.vhData;

        // Each mask pairs one field bit with 0x10000, so a full invalidation recomputes all five
        // visibilities. true gives 0 (VISIBLE) and false gives 8 (GONE).
        long speedLimitsDirty = dirtyFlags & 0x10040L;
        int speedLimitsVisibility;
        if (speedLimitsDirty != 0L) {
            if (speedLimitsDirty != 0L) {
                dirtyFlags |= showSpeedLimits ? 1048576L : 524288L;
            }
            speedLimitsVisibility = showSpeedLimits ? 0 : 8;
        } else {
            // This 0 is never applied, because setVisibility below runs under the same mask.
            speedLimitsVisibility = 0;
        }

        long regulationsDirty = dirtyFlags & 0x10080L;
        int regulationsVisibility;
        if (regulationsDirty != 0L) {
            if (regulationsDirty != 0L) {
                dirtyFlags |= showRegulations ? 67108864L : 33554432L;
            }
            regulationsVisibility = showRegulations ? 0 : 8;
        } else {
            regulationsVisibility = 0;
        }

        long tollsDirty = dirtyFlags & 0x10200L;
        int tollsVisibility;
        if (tollsDirty != 0L) {
            if (tollsDirty != 0L) {
                dirtyFlags |= showTolls ? 262144L : 131072L;
            }
            tollsVisibility = showTolls ? 0 : 8;
        } else {
            tollsVisibility = 0;
        }

        long phoneDirty = dirtyFlags & 0x11000L;
        int phoneVisibility;
        if (phoneDirty != 0L) {
            if (phoneDirty != 0L) {
                dirtyFlags |= showPhone ? 4194304L : 2097152L;
            }
            phoneVisibility = showPhone ? 0 : 8;
        } else {
            phoneVisibility = 0;
        }

        long fuelDirty = dirtyFlags & 0x14000L;
        int fuelVisibility;
        if (fuelDirty != 0L) {
            if (fuelDirty != 0L) {
                dirtyFlags |= showFuel ? 16777216L : 8388608L;
            }
            fuelVisibility = showFuel ? 0 : 8;
        } else {
            fuelVisibility = 0;
        }

        long dataDirty = dirtyFlags & 0x18000L;
        String countryCurrency;
        String countryName;
        // A null vhData sets both texts to null rather than keeping the old values.
        if (dataDirty != 0L && vhData != null) {
            countryCurrency = vhData.countryCurrency;
            countryName = vhData.countryName;
        } else {
            countryCurrency = null;
            countryName = null;
        }
        if (dataDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryCurrencyTv, countryCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryNameTv, countryName);
        }
        // Each view update has its own mask. Setting only showFuel (0x4000) changes just
        // fuelItem's visibility, and 0x10000 turns every update on.
        if ((dirtyFlags & 0x10200L) != 0L) {
            this.tollsItem.n.setVisibility(tollsVisibility);
        }
        if ((dirtyFlags & 0x12000L) != 0L) {
            this.tollsItem.setOnClick(onTollsClick);
        }
        // Static content of the five rows, bound once after a full invalidation
        if ((dirtyFlags & 0x10000L) != 0L) {
            IconRowBinding tollsItem = this.tollsItem;
            Boolean selected = Boolean.FALSE;
            tollsItem.setSelectedState(selected);
            this.tollsItem.setIconBackground(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.tollsItem.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_autobahn_black_secondary));
            this.tollsItem.setIconTint(ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.tollsItem.setTitle(n.getResources().getString(StringResources.country_info_widget_tolls_and_vignette));
            this.tollsItem.setEndIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.fuelItem.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_gas_station_black_secondary));
            this.fuelItem.setIconBackground(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.fuelItem.setIconTint(ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.fuelItem.setEndIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.fuelItem.setTitle(n.getResources().getString(StringResources.country_info_widget_label_fuel));
            this.fuelItem.setSelectedState(selected);
            this.phoneItem.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_phone_black_secondary));
            this.phoneItem.setIconBackground(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.phoneItem.setIconTint(ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.phoneItem.setEndIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.phoneItem.setTitle(n.getResources().getString(StringResources.country_info_widget_label_phone));
            this.phoneItem.setSelectedState(selected);
            this.regulationsItem.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_important_regulations_black_secondary));
            this.regulationsItem.setIconBackground(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.regulationsItem.setIconTint(ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.regulationsItem.setEndIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.regulationsItem.setTitle(n.getResources().getString(StringResources.country_info_widget_label_regulations));
            this.regulationsItem.setSelectedState(selected);
            this.speedLimitsItem.setIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_gauge_low_black_secondary));
            this.speedLimitsItem.setIconBackground(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.speedLimitsItem.setIconTint(ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.speedLimitsItem.setEndIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.speedLimitsItem.setTitle(n.getResources().getString(StringResources.country_info_widget_label_speedlimits));
            this.speedLimitsItem.setSelectedState(selected);
        }
        if ((dirtyFlags & 0x10100L) != 0L) {
            this.fuelItem.setOnClick(onFuelClick);
        }
        if ((dirtyFlags & 0x14000L) != 0L) {
            this.fuelItem.n.setVisibility(fuelVisibility);
        }
        if ((dirtyFlags & 0x10400L) != 0L) {
            this.phoneItem.setOnClick(onPhoneClick);
        }
        if ((dirtyFlags & 0x11000L) != 0L) {
            this.phoneItem.n.setVisibility(phoneVisibility);
        }
        if ((dirtyFlags & 0x10020L) != 0L) {
            this.regulationsItem.setOnClick(onRegulationsClick);
        }
        if ((dirtyFlags & 0x10080L) != 0L) {
            this.regulationsItem.n.setVisibility(regulationsVisibility);
        }
        if ((dirtyFlags & 0x10800L) != 0L) {
            this.speedLimitsItem.setOnClick(onSpeedLimitsClick);
        }
        if ((dirtyFlags & 0x10040L) != 0L) {
            this.speedLimitsItem.n.setVisibility(speedLimitsVisibility);
        }
        // Each row's f() is called on every pass, even when no flag was set.
        this.phoneItem.executePendingBindings();
        this.speedLimitsItem.executePendingBindings();
        this.regulationsItem.executePendingBindings();
        this.fuelItem.executePendingBindings();
        this.tollsItem.executePendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 65536L;
        }
        this.phoneItem.invalidateAll();
        this.speedLimitsItem.invalidateAll();
        this.regulationsItem.invalidateAll();
        this.fuelItem.invalidateAll();
        this.tollsItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setExpanded(final boolean showFuel) {
        this.showFuel = showFuel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4000L;
        }
        d(12);
        requestRebind();
    }

    @Override
    public final void setSelected(final boolean showPhone) {
        this.showPhone = showPhone;
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
        }
        d(25);
        requestRebind();
    }

    @Override
    public final void setEnabled(final boolean showRegulations) {
        this.showRegulations = showRegulations;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        d(26);
        requestRebind();
    }

    @Override
    public final void setRoute(final Function0 onSpeedLimitsClick) {
        this.onSpeedLimitsClick = onSpeedLimitsClick;
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
        }
        d(29);
        requestRebind();
    }

    @Override
    public final void setLoading(final boolean showSpeedLimits) {
        this.showSpeedLimits = showSpeedLimits;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        d(30);
        requestRebind();
    }

    @Override
    public final void setStatus(final Function0 onTollsClick) {
        this.onTollsClick = onTollsClick;
        synchronized (this) {
            this.mDirtyFlags |= 0x2000L;
        }
        d(36);
        requestRebind();
    }

    @Override
    public final void setError(final boolean showTolls) {
        this.showTolls = showTolls;
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
        }
        d(37);
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.phoneItem.setLifecycleOwner(lifecycleOwner);
        this.speedLimitsItem.setLifecycleOwner(lifecycleOwner);
        this.regulationsItem.setLifecycleOwner(lifecycleOwner);
        this.fuelItem.setLifecycleOwner(lifecycleOwner);
        this.tollsItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.phoneItem.hasPendingBindings()) {
            return true;
        }
        if (this.speedLimitsItem.hasPendingBindings()) {
            return true;
        }
        if (this.regulationsItem.hasPendingBindings()) {
            return true;
        }
        if (this.fuelItem.hasPendingBindings()) {
            return true;
        }
        if (this.tollsItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean m(final int n, final int n2, final Object o) {
        long flag;
        switch (n) {
            case 0:
                flag = 0x1L;
                break;
            case 1:
                flag = 0x2L;
                break;
            case 2:
                flag = 0x4L;
                break;
            case 3:
                flag = 0x8L;
                break;
            case 4:
                flag = 0x10L;
                break;
            default:
                return false;
        }
        final IconRowBinding iconRowBinding = (IconRowBinding) o;
        if (n2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= flag;
        }
        return true;
    }

    static {
        // All five rows, in slots 4 to 8, use the same layout li_generic_material_layout.
        s_info.O(1, new int[] { 4, 5, 6, 7, 8 }, new int[] { LayoutResources2.li_generic_material_layout, LayoutResources2.li_generic_material_layout, LayoutResources2.li_generic_material_layout, LayoutResources2.li_generic_material_layout, LayoutResources2.li_generic_material_layout }, new String[] { "li_generic_material_layout", "li_generic_material_layout", "li_generic_material_layout", "li_generic_material_layout", "li_generic_material_layout" });
        (mViewsWithIds = new SparseIntArray()).put(ResourceIds.countryInfoWidgetToolbar, 9);
        // Slots 9 to 13 are found by id only, and no code here binds them.
        CountryInfoWidgetBinding.mViewsWithIds.put(ResourceIds.countryFlagIv, 10);
        CountryInfoWidgetBinding.mViewsWithIds.put(ResourceIds.countryCurrencyLabelTv, 11);
        CountryInfoWidgetBinding.mViewsWithIds.put(ResourceIds.divider, 12);
        CountryInfoWidgetBinding.mViewsWithIds.put(ResourceIds.centerGuideline, 13);
    }
}
