/*
 * One click-listener class serves two actions of the add-custom-POI fragment, and the int given at
 * construction picks the action. The listener keeps the fragment and an untyped argument. On a
 * click, selector 0 casts the argument to a PostalAddressResult and hands it to the Companion's
 * openEditPoi. Any other value casts it to a LatLon and hands it to openMap.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi;

import android.view.View;

import de.renmeno.mobile.travelsuite.data.geocoding.PostalAddressResult;

import app.maps.LatLon;

public final class AddCustomPoiClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final AddCustomPoiFragment fragment;
    /**
     * The argument must fit the selector, a PostalAddressResult for 0 and a LatLon otherwise, or
     * the cast in onClick throws ClassCastException.
     */
    public final Object argument;

    public AddCustomPoiClickListener(AddCustomPoiFragment addCustomPoiFragment, Object obj, int i) {
        this.$r8$classId = i;
        this.fragment = addCustomPoiFragment;
        this.argument = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$r8$classId;
        AddCustomPoiFragment addCustomPoiFragment = this.fragment;
        Object obj = this.argument;
        switch (i) {
            case 0:
                AddCustomPoiFragment.Companion.openEditPoi(addCustomPoiFragment, (PostalAddressResult) obj, view);
                return;
            default:
                AddCustomPoiFragment.Companion.openMap(addCustomPoiFragment, (LatLon) obj, view);
                return;
        }
    }
}
