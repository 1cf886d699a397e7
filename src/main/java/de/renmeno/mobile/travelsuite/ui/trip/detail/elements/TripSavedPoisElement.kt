/*
 * Shows a trip's saved places as a clickable summary card. The view inflates its own layout into
 * itself and forwards any click on the card to onClick. setData puts the destination name into the
 * title and either a bookmark count or a no-places message into the subtitle.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import de.renmeno.mobile.travelsuite.databinding.ElementTripPoiListSummeryBinding
import app.resources3.StringIds

class TripSavedPoisElement(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Inflated with attachToParent false, so init must add the root with addView or nothing would
     * show.
     */
    private val binding: ElementTripPoiListSummeryBinding = ElementTripPoiListSummeryBinding.inflate(LayoutInflater.from(context),this,false)

    var onClick: (() -> Unit)? = null

    init {
        addView(binding.root)

        setOnClickListener {
            onClick?.invoke()
        }
    }

    fun setData(item: TripMapSectionItem) {
        // Null bookmarks count as zero, so a trip without a list gets the no-places text rather
        // than "0 favorites".
        val savedLocCnt = item.bookmarks?.size ?: 0
        val savedPoisTitle = if (savedLocCnt == 0) {
            resources.getString(StringIds.favorite_item_no_places)
        } else {
            context.getString(StringIds.x_favorites, savedLocCnt)
        }
        binding.subtitle.text = savedPoisTitle
        binding.title.text = context.getString(StringIds.trip_saved_pois_title, item.destinationName)
    }
}
