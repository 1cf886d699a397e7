/*
 * Carries coordinates, an optional label and a button text Int for one contact location entry.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

import base.common.data.geo.location.GeoPoint

class PoiContactLocationItem(
    val coordinates: GeoPoint,
    val label: String?,
    val buttonText: Int
) : BasePoiContactElementItem()
