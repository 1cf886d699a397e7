/*
 * Binds a PopularDestinationPoiItem into a destination tile: the thumbnail is loaded at thumbnail
 * quality, the POI name becomes the title and the destination type's action text the subtitle.
 * Tapping the tile passes the bound item to destinationItemClicked.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PopularDestinationPoiItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.imageView.load
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import app.diff.BindingViewHolder
import app.ui.binding.ElementPopularDestinationItemBinding

class PopularDestinationPoiItemVH(
    binding: ElementPopularDestinationItemBinding,
    private val destinationItemClicked: (PopularDestinationPoiItem) -> Unit
): BindingViewHolder(binding) {

    override fun bind(item: Any?) {
        // Throws ClassCastException for any item that is not a PopularDestinationPoiItem.
        bind(item as PopularDestinationPoiItem)

    }

    fun bind(dataItem: PopularDestinationPoiItem) {
        (binding as ElementPopularDestinationItemBinding).apply {
            ivDestination.load(ScaledImageUrl(dataItem.poiData.thumbnailUrl, ScaledImageQuality.THUMBNAIL))
            title.text = dataItem.poiData.name
            subtitle.setText(dataItem.imxDestinationType.actionText)

            // Replaced on each bind so a reused holder reports the item it now shows.
            root.setOnClickListener {
                destinationItemClicked.invoke(dataItem)
            }
        }
    }

}
