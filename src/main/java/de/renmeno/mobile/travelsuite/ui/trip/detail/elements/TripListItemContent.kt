/*
 * Compound view that inflates the trip row layout into itself and fills it from a TripModelData:
 * title, date text resolved against the view's context, offline-status icon and a more-options
 * button. setData resets the icon, so setUpdateIconResource only lasts if called after it.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.mobile.travelsuite.databinding.ElementTripListItemContentBinding
import extensions.bindText
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

class TripListItemContent(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val binding: ElementTripListItemContentBinding

    // inflate the layout holding the trip title, date, update icon & options button
    init {
        binding = ElementTripListItemContentBinding.inflate(LayoutInflater.from(context), this, true)
    }


    fun setData(data: TripModelData, onMoreClick: ((TripModelData) -> Unit)?) {
        binding.tvTripTitle.text = data.tripTitle
        binding.tvTripDate.bindText(
            data.tripDate(context)
        )
        binding.ivUpdateIcon.setImageResource(data.getTripOfflineStatusIcon())
        // Each setData call replaces the listener, so a reused view reports its current data; with
        // a null callback, taps do nothing.
        binding.ivMoreOptions.setOnClickListener { onMoreClick?.invoke(data) }


    }

    fun setUpdateIconResource(resId: Int) {
        binding.ivUpdateIcon.setImageResource(resId)
    }

}
