/*
 * Orders POIs by casting both arguments to DefaultPoiItem and delegating to a static helper.
 * Arguments of any other type throw ClassCastException.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase;

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem;

import java.util.Comparator;

public final class PoiItemComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return GetPoisBaseOnProfileUseCase$invoke$1$1.comparePoiItems((DefaultPoiItem) o1,
                (DefaultPoiItem) o2);
    }
}
