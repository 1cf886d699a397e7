/*
 * Produces map marker icons by choosing an icon drawable for a POI or a tour and drawing it inside
 * a marker shape. The choosing methods resolve a resource id from a tour category that matches the
 * selected filters, from a product line, or from a fallback, and then hand it to
 * getMarkerIconForDrawable. That method has getMarkerBitmapForDrawable scale the icon to a square
 * of the normal or highlighted size, place it in the uiMarkerIcon layer of the matching marker
 * shape, and render it to a Bitmap.
 */
package de.renmeno.mobile.travelsuite.util.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.DrawableRes
import app.common.map.marker.model.MarkerIcon
import de.renmeno.mobile.travelsuite.data.filters.TourFilterType
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.util.extensions.toBitmap
import de.renmeno.tourset.R

class MapIconHelper(private val context: Context) {

    fun getMarkerIconForPoi(
        poiItem: PoiItemData,
        productline: Productline? = null,
        selectedFilter: List<TourFilterType>? = null,
        isHighlighted: Boolean = false
    ): MarkerIcon {
        return getMarkerIconForFilterProductLine(
            data = poiItem,
            productline = productline,
            selectedFilter = selectedFilter,
            isHighlighted = isHighlighted
        )
    }

    fun getMarkerIconForDrawable(iconId: Int, isHighlighted: Boolean = false): MarkerIcon {
        val bitmap = getMarkerBitmapForDrawable(iconId, isHighlighted)
        return MarkerIcon(bitmap, 0.0f, 0.0f, null)
    }

    fun getMarkerIconForFilterProductLine(
        data: PoiItemData?,
        productline: Productline? = null,
        selectedFilter: List<TourFilterType>? = null,
        isHighlighted: Boolean = false,
        @DrawableRes fallbackIcon: Int = R.drawable.ic_star_black_primary
    ): MarkerIcon {
        // Category matching happens only when the productline argument is TOURS, not the data's
        // own main product line. A null or empty filter list, or no matching category, gives null.
        val filterCategory = if (productline == Productline.TOURS) {
            selectedFilter?.let {
                data?.tourCategories?.firstOrNull { category ->
                    it.any { filterType ->
                        filterType.tourCategories.contains(category)
                    }
                }
            }
        } else null

        // Priority: matched category icon, then the explicit productline's icon, then the icon of
        // the data's main product line, then fallbackIcon.
        val iconResId: Int = filterCategory?.iconResId ?: (productline ?: data?.mainProductLine?.productline)?.iconResId ?: fallbackIcon

        return getMarkerIconForDrawable(iconId = iconResId, isHighlighted = isHighlighted)
    }

    fun getMarkerBitmapForDrawable(iconId: Int, isHighlighted: Boolean = false): Bitmap {
        // mutate keeps later changes off the drawable state shared with other users of the same
        // resource. The icon resource must resolve, or the !! below throws.
        val drawable = context.getDrawable(iconId)?.mutate()?.toBitmap()

        val markerIconSize = if (isHighlighted) {
            context.resources.getDimensionPixelSize(R.dimen.map_selected_marker_icon_size)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.map_marker_icon_size)
        }

        val markerShapeId = if (isHighlighted) {
            R.drawable.ic_adac_map_selected_marker
        } else {
            R.drawable.ic_adac_map_marker
        }

        val drawableForMarker = BitmapDrawable(
            context.resources,
            Bitmap.createScaledBitmap(drawable!!, markerIconSize, markerIconSize, true)
        )

        // The shape resource must be a LayerDrawable, or the cast throws; the scaled icon replaces
        // its uiMarkerIcon layer before rendering.
        val markerIcon =
            (context.getDrawable(markerShapeId)?.mutate() as LayerDrawable).also { layerDrawable ->
                layerDrawable.setDrawableByLayerId(R.id.uiMarkerIcon, drawableForMarker)
            }

        return markerIcon.toBitmap()
    }

    fun getMarkerIconForTour(
        tour: PoiItemData?,
        selectedFilter: List<TourFilterType>?,
        isHighlighted: Boolean,
        @DrawableRes fallbackIcon: Int
    ): MarkerIcon {
        // Unlike getMarkerIconForFilterProductLine, this checks the tour's own main product line.
        // Non-tour or null input gets fallbackIcon.
        return if (tour?.mainProductLine?.productline == Productline.TOURS) {

            // Without filters, the first tour category decides. With filters, the first category
            // found in any filter's categories decides. fallbackIcon is used when nothing matches
            // or the categories are null.
            if (selectedFilter.isNullOrEmpty()) {
                getMarkerIconForDrawable(tour.tourCategories?.firstOrNull()?.iconResId
                    ?: fallbackIcon, isHighlighted)
            } else {
                getMarkerIconForDrawable(iconId = tour.tourCategories?.firstOrNull { category ->
                    selectedFilter.any {
                        it.tourCategories.contains(category)
                    }
                }?.iconResId ?: fallbackIcon, isHighlighted)
            }
        } else {
            getMarkerIconForDrawable(iconId = fallbackIcon, isHighlighted)
        }
    }
}
