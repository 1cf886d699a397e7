package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData

/**
 * The Geocode Result.
 *
 * @property query of the geocode.
 * @property poiSearchItemData of the geocode.
 * @property moveToBBox of the geocode.
 */
data class GeocodeResult(val query: String, val poiSearchItemData: PoiSearchItemData? = null, val moveToBBox: BoundingBox? = null)
