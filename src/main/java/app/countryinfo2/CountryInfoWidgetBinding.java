/*
 * Binds a country info card: a title and subtitle set from a CountryInfoVHData, and five included
 * icon rows whose visibility follows five boolean flags and whose clicks come from five Function0
 * actions. Each typed setter stores its value, ORs one bit into mDirtyFlags under the lock and
 * requests a rebind. executeBindings then takes and clears the bits and rewrites only the views
 * whose mask contains a set bit. invalidateAll sets 0x10000, a bit in every mask, so the following
 * pass also writes the rows' fixed icons, tints and titles. The rows are contained bindings, and
 * invalidation, lifecycle owner, pending checks and execution are passed on to each of them.
 */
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
import countryinfo2.CountryInfoVHData;
import app.resources.ColorResources;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringResources;
import app.resources2.LayoutResources;
import dl.DrawableResolver;
import v1.ViewTags;

import kotlin.jvm.functions.Function0;

public final class CountryInfoWidgetBinding extends VehicleTypeBindingBase   {

    /**
     * Describes the 14 mapped views; the static block adds five included row layouts at indices 4
     * to 8 inside the view at index 1.
     */
    public static final ViewDataBinding.IncludedLayouts s_info = new ViewDataBinding.IncludedLayouts(14);
    /**
     * Views located by resource ID rather than by binding tag; the static block maps them to
     * indices 9 to 13.
     */
    public static final SparseIntArray mViewsWithIds;

    /**
     * Starts at -1, but the constructor's invalidateAll() replaces it with 0x10000. Field bits: 0x20
     * onCloseClick, 0x40 loadingFlag, 0x80 enabledFlag, 0x100 onExpandClick, 0x200
     * errorFlag, 0x400 onItemClick, 0x800 onSpeedLimitsClick, 0x1000 selectedFlag, 0x2000
     * onTollsClick, 0x4000 expandedFlag, 0x8000 routeState.
     */
    public long mDirtyFlags = -1L;

    /** The speed limits row's click (set through setRoute). */
    public Function0 onSpeedLimitsClick;
    /** The tolls row's click (set through setStatus). */
    public Function0 onTollsClick;

    /**
     * Walks the root's view tree once and returns 14 slots holding views or the bindings of
     * included rows, indexed as s_info and mViewsWithIds describe.
     */
    private static Object[] mapViews(View v) {
        return ViewDataBinding.mapBindings(null, v, 14, s_info, mViewsWithIds);
    }

    /**
     * The array is built in a static helper and passed through this(...), because the super call
     * must come first yet needs views taken from the array.
     */
    public CountryInfoWidgetBinding(View v) {
        this(v, mapViews(v));
    }

    /**
     * Only indices 0, 2, 3, 4 to 8 and 10 reach the base constructor; index 1 just has its tag
     * cleared, and 9, 11, 12 and 13 are located but not kept.
     */
    private CountryInfoWidgetBinding(View v, Object[] mapViews) {
        super(null, v, (TextView) mapViews[3], (ImageView) mapViews[10], (IconRowBinding) mapViews[8], (IconRowBinding) mapViews[7], (IconRowBinding) mapViews[4], (IconRowBinding) mapViews[6], (IconRowBinding) mapViews[5], (TextView) mapViews[2], (MaterialCardView) mapViews[0]);
        // Clears the tags mapBindings used to find the bound views, so they are not left on the
        // views.
        this.titleView.setTag(null);
        IconRowBinding fifthItem = this.fifthItem;
        // Each included row that is present is registered as a contained binding of this one, so
        // the row's rebind requests go through this binding.
        if (fifthItem != null) {
            setContainedBinding(fifthItem);
        }
        IconRowBinding firstItem = this.firstItem;
        if (firstItem != null) {
            setContainedBinding(firstItem);
        }
        IconRowBinding secondItem = this.secondItem;
        if (secondItem != null) {
            setContainedBinding(secondItem);
        }
        IconRowBinding thirdItem = this.thirdItem;
        if (thirdItem != null) {
            setContainedBinding(thirdItem);
        }
        IconRowBinding fourthItem = this.fourthItem;
        if (fourthItem != null) {
            setContainedBinding(fourthItem);
        }
        this.subtitleView.setTag(null);
        ((ConstraintLayout) mapViews[1]).setTag(null);
        this.cardView.setTag(null);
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
        // The bits are taken and zeroed under the lock, so a setter that runs during the pass
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Fields are copied to locals after the bits are cleared, and every update below reads
        // only these copies.
        Function0 onCloseClick = this.onCloseClick;
        boolean loadingFlag = this.loadingFlag;
        boolean enabledFlag = this.enabledFlag;
        Function0 onExpandClick = this.onExpandClick;
        boolean errorFlag = this.errorFlag;
        Function0 onItemClick = this.onItemClick;
        Function0 onSpeedLimitsClick = this.onSpeedLimitsClick;
        boolean selectedFlag = this.selectedFlag;
        Function0 onTollsClick = this.onTollsClick;
        boolean expandedFlag = this.expandedFlag;
        CountryInfoVHData routeState = this.routeState;

        // Each visibility block tests its field's bit plus 0x10000. Example: setLoading(false)
        // sets 0x40; 0x40 & 0x10040 is nonzero, so speedLimitsVisibility becomes GONE and
        // fourthItem is hidden below.
        long speedLimitsDirty = dirtyFlags & 0x10040L;
        int speedLimitsVisibility;
        if (speedLimitsDirty != 0L) {
            if (speedLimitsDirty != 0L) {
                dirtyFlags |= loadingFlag ? 1048576L : 524288L;
            }
            speedLimitsVisibility = loadingFlag ? View.VISIBLE : View.GONE;
        } else {
            // This 0 is never written to a view, since the matching setVisibility call below tests
            // the same mask.
            speedLimitsVisibility = 0;
        }

        long regulationsDirty = dirtyFlags & 0x10080L;
        int regulationsVisibility;
        if (regulationsDirty != 0L) {
            if (regulationsDirty != 0L) {
                dirtyFlags |= enabledFlag ? 67108864L : 33554432L;
            }
            regulationsVisibility = enabledFlag ? View.VISIBLE : View.GONE;
        } else {
            regulationsVisibility = 0;
        }

        long tollsDirty = dirtyFlags & 0x10200L;
        int tollsVisibility;
        if (tollsDirty != 0L) {
            if (tollsDirty != 0L) {
                dirtyFlags |= errorFlag ? 262144L : 131072L;
            }
            tollsVisibility = errorFlag ? View.VISIBLE : View.GONE;
        } else {
            tollsVisibility = 0;
        }

        // selectedFlag drives secondItem: setSelected(true) sets 0x1000, which hits 0x11000, so
        // that row becomes VISIBLE.
        long phoneDirty = dirtyFlags & 0x11000L;
        int phoneVisibility;
        if (phoneDirty != 0L) {
            if (phoneDirty != 0L) {
                dirtyFlags |= selectedFlag ? 4194304L : 2097152L;
            }
            phoneVisibility = selectedFlag ? View.VISIBLE : View.GONE;
        } else {
            phoneVisibility = 0;
        }

        long fuelDirty = dirtyFlags & 0x14000L;
        int fuelVisibility;
        if (fuelDirty != 0L) {
            if (fuelDirty != 0L) {
                dirtyFlags |= expandedFlag ? 16777216L : 8388608L;
            }
            fuelVisibility = expandedFlag ? View.VISIBLE : View.GONE;
        } else {
            fuelVisibility = 0;
        }

        // 0x18000 is the routeState bit 0x8000 plus the full-invalidation bit 0x10000.
        long dataDirty = dirtyFlags & 0x18000L;
        String countryCurrency;
        String countryName;
        // A null routeState sets both texts to null rather than keeping the old values.
        if (dataDirty != 0L && routeState != null) {
            countryCurrency = routeState.getCountryCurrency();
            countryName = routeState.getCountryName();
        } else {
            countryCurrency = null;
            countryName = null;
        }
        if (dataDirty != 0L) {
            // titleView gets the currency and subtitleView the country name, always written
            // together under one mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, countryCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, countryName);
        }
        // Each view update has its own mask. Setting only expandedFlag (0x4000) changes just
        // firstItem's visibility, and 0x10000 turns every update on.
        if ((dirtyFlags & 0x10200L) != 0L) {
            this.fifthItem.getRoot().setVisibility(tollsVisibility);
        }
        // A click action is rebound only after its own setter or a full invalidation:
        // setStatus(action) sets 0x2000, which hits 0x12000 here.
        if ((dirtyFlags & 0x12000L) != 0L) {
            this.fifthItem.setOnClickAction(onTollsClick);
        }
        // Static content of the five rows, bound once after a full invalidation
        if ((dirtyFlags & 0x10000L) != 0L) {
            IconRowBinding fifthItem = this.fifthItem;
            // One Boolean.FALSE is passed to every row, so all five start unchecked after a full
            // invalidation.
            Boolean selected = Boolean.FALSE;
            fifthItem.setChecked(selected);
            // Drawables and tint colours are resolved from the root view's context, and titles
            // from its resources, on each full invalidation.
            this.fifthItem.setBackground(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.fifthItem.setLeadingIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_autobahn_black_secondary));
            this.fifthItem.setIconTint(ViewDataBinding.getColorFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.fifthItem.setTitle(getRoot().getResources().getString(StringResources.country_info_widget_tolls_and_vignette));
            this.fifthItem.setTrailingIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.firstItem.setLeadingIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_gas_station_black_secondary));
            this.firstItem.setBackground(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.firstItem.setIconTint(ViewDataBinding.getColorFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.firstItem.setTrailingIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.firstItem.setTitle(getRoot().getResources().getString(StringResources.country_info_widget_label_fuel));
            this.firstItem.setChecked(selected);
            this.secondItem.setLeadingIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_phone_black_secondary));
            this.secondItem.setBackground(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.secondItem.setIconTint(ViewDataBinding.getColorFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.secondItem.setTrailingIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.secondItem.setTitle(getRoot().getResources().getString(StringResources.country_info_widget_label_phone));
            this.secondItem.setChecked(selected);
            this.thirdItem.setLeadingIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_important_regulations_black_secondary));
            this.thirdItem.setBackground(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.thirdItem.setIconTint(ViewDataBinding.getColorFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.thirdItem.setTrailingIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.thirdItem.setTitle(getRoot().getResources().getString(StringResources.country_info_widget_label_regulations));
            this.thirdItem.setChecked(selected);
            this.fourthItem.setLeadingIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_gauge_low_black_secondary));
            this.fourthItem.setBackground(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.fourthItem.setIconTint(ViewDataBinding.getColorFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.fourthItem.setTrailingIcon(DrawableResolver.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.fourthItem.setTitle(getRoot().getResources().getString(StringResources.country_info_widget_label_speedlimits));
            this.fourthItem.setChecked(selected);
        }
        // Row inputs: firstItem takes onExpandClick and expandedFlag, secondItem onItemClick and
        // selectedFlag, thirdItem onCloseClick and enabledFlag, fourthItem onSpeedLimitsClick and
        // loadingFlag, fifthItem onTollsClick and errorFlag.
        if ((dirtyFlags & 0x10100L) != 0L) {
            this.firstItem.setOnClickAction(onExpandClick);
        }
        if ((dirtyFlags & 0x14000L) != 0L) {
            this.firstItem.getRoot().setVisibility(fuelVisibility);
        }
        if ((dirtyFlags & 0x10400L) != 0L) {
            this.secondItem.setOnClickAction(onItemClick);
        }
        if ((dirtyFlags & 0x11000L) != 0L) {
            this.secondItem.getRoot().setVisibility(phoneVisibility);
        }
        if ((dirtyFlags & 0x10020L) != 0L) {
            this.thirdItem.setOnClickAction(onCloseClick);
        }
        if ((dirtyFlags & 0x10080L) != 0L) {
            this.thirdItem.getRoot().setVisibility(regulationsVisibility);
        }
        if ((dirtyFlags & 0x10800L) != 0L) {
            this.fourthItem.setOnClickAction(onSpeedLimitsClick);
        }
        if ((dirtyFlags & 0x10040L) != 0L) {
            this.fourthItem.getRoot().setVisibility(speedLimitsVisibility);
        }
        // Each row's bindings run on every pass, even when no flag was set.
        executeBindingsOn(this.secondItem);
        executeBindingsOn(this.fourthItem);
        executeBindingsOn(this.thirdItem);
        executeBindingsOn(this.firstItem);
        executeBindingsOn(this.fifthItem);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits instead of ORing, and 0x10000 lies in every mask, so the
            // next pass rewrites every view, including the rows' static content.
            this.mDirtyFlags = 65536L;
        }
        // Every row is invalidated as well, so each row also has a full invalidation pending.
        this.secondItem.invalidateAll();
        this.fourthItem.invalidateAll();
        this.thirdItem.invalidateAll();
        this.firstItem.invalidateAll();
        this.fifthItem.invalidateAll();
        // The rebind is requested only after all bits are set, so the scheduled pass sees the full
        // invalidation.
        requestRebind();
    }

    @Override
    public final void setExpanded(final boolean expandedFlag) {
        // Each setter stores its value before ORing in its bit under the lock, then notifies
        // observers with its property id and schedules a pass; bits already pending from other
        // setters are kept.
        this.expandedFlag = expandedFlag;
        synchronized (this) {
            this.mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public final void setSelected(final boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public final void setEnabled(final boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public final void setRoute(final Function0 onSpeedLimitsClick) {
        // Bit 0x800 rebinds only fourthItem's click action.
        this.onSpeedLimitsClick = onSpeedLimitsClick;
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }

    @Override
    public final void setLoading(final boolean loadingFlag) {
        this.loadingFlag = loadingFlag;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public final void setStatus(final Function0 onTollsClick) {
        // Bit 0x2000 rebinds only fifthItem's click action.
        this.onTollsClick = onTollsClick;
        synchronized (this) {
            this.mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public final void setError(final boolean errorFlag) {
        // Example: setError(true) sets 0x200, and the next pass makes fifthItem visible.
        this.errorFlag = errorFlag;
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // The same owner is set here and then on all five rows.
        super.setLifecycleOwner(lifecycleOwner);
        this.secondItem.setLifecycleOwner(lifecycleOwner);
        this.fourthItem.setLifecycleOwner(lifecycleOwner);
        this.thirdItem.setLifecycleOwner(lifecycleOwner);
        this.firstItem.setLifecycleOwner(lifecycleOwner);
        this.fifthItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked under the lock; the rows are then asked one by one outside it,
            // and the first pending row makes the card pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.secondItem.hasPendingBindings()) {
            return true;
        }
        if (this.fourthItem.hasPendingBindings()) {
            return true;
        }
        if (this.thirdItem.hasPendingBindings()) {
            return true;
        }
        if (this.firstItem.hasPendingBindings()) {
            return true;
        }
        if (this.fifthItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        long flag;
        // Local field ids 0 to 4 map to bits 0x1 to 0x10; any other id reports no change.
        switch (localFieldId) {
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
        final IconRowBinding iconRowBinding = (IconRowBinding) object;
        // Only a change reported with fieldId 0 sets the bit; any other field id reports false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The bit is set under the lock, and returning true tells the caller a rebind is
            // needed.
            this.mDirtyFlags |= flag;
        }
        return true;
    }

    static {
        // Registers the same row layout five times as includes of the view at index 1, at indices
        // 4 to 8 in order; the ID-only views then take indices 9 to 13 in the order put below.
        s_info.setIncludes(1, new String[] { "li_generic_material_layout", "li_generic_material_layout", "li_generic_material_layout", "li_generic_material_layout", "li_generic_material_layout" }, new int[] { 4, 5, 6, 7, 8 }, new int[] { LayoutResources.li_generic_material_layout, LayoutResources.li_generic_material_layout, LayoutResources.li_generic_material_layout, LayoutResources.li_generic_material_layout, LayoutResources.li_generic_material_layout });
        (mViewsWithIds = new SparseIntArray()).put(ResourceIds.countryInfoWidgetToolbar, 9);
        CountryInfoWidgetBinding.mViewsWithIds.put(ResourceIds.countryFlagIv, 10);
        CountryInfoWidgetBinding.mViewsWithIds.put(ResourceIds.countryCurrencyLabelTv, 11);
        CountryInfoWidgetBinding.mViewsWithIds.put(ResourceIds.divider, 12);
        CountryInfoWidgetBinding.mViewsWithIds.put(ResourceIds.centerGuideline, 13);
    }
}
