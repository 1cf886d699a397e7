package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import app.resources3.LayoutIds
import app.ui.binding.InfoCardBinding
import viewext.gone
import app.util.invisible
import app.util.visible
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.TourDurationInfo
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper

/**
 * custom view that holds a layout and shows optional tour duration info on it
 *
 * The layout contains two optional sections for distance/duration. If both are missing, the
 * layout is hidden.
 */
class TourDurationInfoView(
    context: Context, attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    private val binding: InfoCardBinding

    /**
     * Created on first use, so a view that never gets data builds no LocalizationHelper.
     */
    private val localizationHelper: LocalizationHelper by lazy { LocalizationHelper(context) }

    init {
        val layoutId = LayoutIds.element_tour_duration
        // Inflated with attachToRoot false so the returned view is the layout root, which
        // InfoCardBinding.bind needs; it is attached by hand next.
        val root = LayoutInflater.from(context).inflate(layoutId, this, false)
        addView(root)

        binding = InfoCardBinding.bind(root)
    }

    /**
     * fills layout with [TourDurationInfo]
     *
     * If no data is given, the layout is hidden, else the distance and duration views are shown
     * or hidden depending on whether data exists
     */
    fun set(info: TourDurationInfo) {
        if (info.distance == null && info.duration == null) {
            binding.leftIcon.gone()
            binding.rightIcon.gone()
            // invisible() keeps the footer's space reserved, unlike gone().
            binding.footerContainer.invisible()
        } else {
            binding.footerContainer.visible()

            val distance = if (info.distance != null) {
                binding.titleText.text = localizationHelper.getLocalizedDistanceStringKm(info.distance!!.toDouble())

                binding.leftIcon.visible()
                binding.titleText.visible()
            } else {
                null
            }
            // With no distance the if yields null, and this block collapses the icon and text with
            // gone() so they take no space.
            distance ?: run {
                binding.leftIcon.gone()
                binding.titleText.gone()
            }

            val duration = if (info.duration != null) {
                binding.subtitleText.text = localizationHelper.getLocalizedTimePeriodLong(info.duration!!)

                binding.rightIcon.visible()
                binding.subtitleText.visible()
            } else {
                null
            }
            // Same as for distance: with no duration, the right icon and subtitle are collapsed.
            duration ?: run {
                binding.rightIcon.gone()
                binding.subtitleText.gone()
            }
        }
    }
}
