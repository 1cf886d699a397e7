/*
 * Holds a point-of-interest tour info block: a LinearLayout root, a divider, six short info views
 * and three long info views, all set by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsTourSingleInfo;
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsTourSingleInfoLong;
import androidx.viewbinding.ViewBinding;

public final class PoiDetailsTourBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final View divider;
    public final PoiDetailsTourSingleInfo info1;
    public final PoiDetailsTourSingleInfo info2;
    public final PoiDetailsTourSingleInfo info3;
    public final PoiDetailsTourSingleInfo info4;
    public final PoiDetailsTourSingleInfoLong infoLong1;
    public final PoiDetailsTourSingleInfo info5;
    public final PoiDetailsTourSingleInfo info6;
    public final PoiDetailsTourSingleInfoLong infoLong2;
    public final PoiDetailsTourSingleInfoLong infoLong3;

    /**
     * The argument order follows the fields: info1 to info4, then infoLong1, then info5 and info6,
     * then infoLong2 and infoLong3. Same-type neighbours such as info1 to info4 can be swapped
     * without a compile error, so callers must keep the positions right.
     */
    public PoiDetailsTourBinding(LinearLayout rootView, View divider, PoiDetailsTourSingleInfo info1, PoiDetailsTourSingleInfo info2, PoiDetailsTourSingleInfo info3, PoiDetailsTourSingleInfo info4, PoiDetailsTourSingleInfoLong infoLong1, PoiDetailsTourSingleInfo info5, PoiDetailsTourSingleInfo info6, PoiDetailsTourSingleInfoLong infoLong2, PoiDetailsTourSingleInfoLong infoLong3) {
        this.rootView = rootView;
        this.divider = divider;
        this.info1 = info1;
        this.info2 = info2;
        this.info3 = info3;
        this.info4 = info4;
        this.infoLong1 = infoLong1;
        this.info5 = info5;
        this.info6 = info6;
        this.infoLong2 = infoLong2;
        this.infoLong3 = infoLong3;
    }

    /**
     * Returns the LinearLayout root; the info views are reached through the fields.
     */
    @Override public final View getRoot() {
        return rootView;
    }
}
