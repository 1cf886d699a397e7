/*
 * Holds one map row: icons, title, address text and optional coordinates.
 */
package app.countryinfo

import androidx.annotation.DrawableRes
import app.maps.LatLon

data class CountryInfoPlaceItemVM(
    @DrawableRes val icon: Int,
    val title: String,
    val data: String,
    @DrawableRes val rightIcon: Int,
    val latLon: LatLon?
)
