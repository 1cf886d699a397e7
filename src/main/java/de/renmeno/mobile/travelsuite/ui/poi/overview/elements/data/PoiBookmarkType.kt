/*
 * Bookmark kinds for POIs, each tied to a drawable, and serializable so they can be passed along
 * with other data.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import androidx.annotation.DrawableRes

import de.renmeno.tourset.R

import java.io.Serializable

enum class PoiBookmarkType(@DrawableRes val drawable: Int) : Serializable {
    HEART(R.drawable.ic_bookmark)
}
