/*
 * A detail item that shows dividers unless showDividers is later set false.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

class PoiViewMoreRatingsItem : PoiDetailItem {
    override var showDividers = true
}
