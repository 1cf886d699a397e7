/*
 * Binds a rating summary row: it shows the average and the formatted count. Then, for each (stars,
 * count) pair in detailedRatings, it fills the matching PoiDetailsRatingBar with that count's
 * percentage of amountOfRatings, and it shows or hides the divider.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingOverviewItem
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import kotlin.math.ceil

class PoiDetailsRatingOverviewVH(parent: ViewGroup) :
    TypedViewHolder<PoiRatingOverviewItem>(de.renmeno.tourset.R.layout.element_poi_details_rating_overview, parent) {



    override fun bind(dataItem: PoiRatingOverviewItem) {
        itemView.findViewById<AppCompatTextView>(R.id.tvRatingAverage).text =
            dataItem.average.toString()
        itemView.findViewById<AppCompatTextView>(R.id.tvRatingAmount).text =
            String.format(
                context.getString(de.renmeno.tourset.R.string.poi_details_amount_of_ratings),
                dataItem.amountOfRatings
            )

        dataItem.detailedRatings.forEach {
            applyRatingProgress(it, dataItem.amountOfRatings)
        }

        if (dataItem.showDividers) {
            itemView.findViewById<View>(R.id.divider).makeVisible()
        } else {
            itemView.findViewById<View>(R.id.divider).makeGone()
        }
    }

    /**
     * rating.first picks the bar by star count from 1 to 5; any other value leaves ratingBar null,
     * so the percentage is computed but applied nowhere.
     */
    fun applyRatingProgress(rating: Pair<Int, Int>, participantsTotal: Int) {
        val ratingBar: PoiDetailsRatingBar? = when (rating.first) {
            5 -> itemView.findViewById(R.id.ratingFiveStars)
            4 -> itemView.findViewById(R.id.ratingFourStars)
            3 -> itemView.findViewById(R.id.ratingThreeStars)
            2 -> itemView.findViewById(R.id.ratingTwoStars)
            1 -> itemView.findViewById(R.id.ratingOneStars)
            else -> null
        }

        // Rounds up: 37 of 120 is 30.83 and becomes 31, and 1 of 250 is 0.4 and becomes 1, which
        // is then raised to 2 below. A total of zero with a zero count gives NaN, which toInt
        // turns into 0.
        var percentage = ceil((rating.second / participantsTotal.toDouble()) * 100).toInt()
        // A share of exactly 1 percent is shown as 2 percent
        if (percentage == 1) {
            percentage += 1
        }
        ratingBar?.progress = percentage
    }
}
