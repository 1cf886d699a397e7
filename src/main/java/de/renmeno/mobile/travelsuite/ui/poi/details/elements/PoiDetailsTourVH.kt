/*
 * Binds a tour item by filling six short value rows and three long text blocks, each shown only
 * when its field is non-null. LocalizationHelper formats the values: duration as a long time
 * period, distance in kilometres, and ascent, descent and heights in metres. After visibility is
 * settled, divider flags are reset on the rows of each group and then cleared on the first visible
 * one, so dividers left from a previous bind are overwritten.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import core.base.ui.adapter.BindingViewHolder
import android.view.View
import de.renmeno.mobile.travelsuite.databinding.ElementPoiDetailsTourBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiTourItem
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper
import app.util.hide

class PoiDetailsTourVH(binding: ElementPoiDetailsTourBinding) :
    BindingViewHolder<PoiTourItem, ElementPoiDetailsTourBinding>(binding) {

    /**
     * Created on first use and then reused for every bind of this holder.
     */
    private val localizationHelper by lazy { LocalizationHelper(context) }

    override fun bind(dataItem: PoiTourItem) {
        val tourInfo = dataItem.tourInfo

        tourInfo.duration?.let {
            // Visibility is set explicitly because a reused holder may still have the row hidden
            // from an earlier item.
            binding.uiTourDuration.visibility = View.VISIBLE
            binding.uiTourDuration.setValue(localizationHelper.getLocalizedTimePeriodLong(it))
        } ?: binding.uiTourDuration.hide()
        tourInfo.distance?.let {
            binding.uiTourDistance.visibility = View.VISIBLE
            binding.uiTourDistance.setValue(localizationHelper.getLocalizedDistanceStringKm(it))
        } ?: binding.uiTourDistance.hide()
        tourInfo.ascent?.let {
            binding.uiTourAscent.visibility = View.VISIBLE
            binding.uiTourAscent.setValue(localizationHelper.getLocalizedDistanceStringM(it))
        } ?: binding.uiTourAscent.hide()
        tourInfo.descent?.let {
            binding.uiTourDescent.visibility = View.VISIBLE
            binding.uiTourDescent.setValue(localizationHelper.getLocalizedDistanceStringM(it))
        } ?: binding.uiTourDescent.hide()
        tourInfo.maximumHeight?.let {
            binding.uiTourMaximumHeight.visibility = View.VISIBLE
            binding.uiTourMaximumHeight.setValue(localizationHelper.getLocalizedDistanceStringM(it))
        } ?: binding.uiTourMaximumHeight.hide()
        tourInfo.minimumHeight?.let {
            binding.uiTourMinimumHeight.visibility = View.VISIBLE
            binding.uiTourMinimumHeight.setValue(localizationHelper.getLocalizedDistanceStringM(it))
        } ?: binding.uiTourMinimumHeight.hide()

        tourInfo.securityTip?.let { binding.infoLong2.visibility = View.VISIBLE; binding.infoLong2.setDescription(it) } ?: binding.infoLong2.hide()
        tourInfo.equipment?.let { binding.infoLong1.visibility = View.VISIBLE; binding.infoLong1.setDescription(it) } ?: binding.infoLong1.hide()
        tourInfo.tip?.let { binding.infoLong3.visibility = View.VISIBLE; binding.infoLong3.setDescription(it) } ?: binding.infoLong3.hide()

        // The first visible entry of each group drops its divider; with none visible the divider is hidden.
        binding.run {
            // The shared divider is made visible first, so every bind starts from the same state
            // before the checks below may hide it.
            uiShortLongInfoDivider.visibility = View.VISIBLE
            listOf(uiTourMinimumHeight, uiTourMaximumHeight, uiTourDescent, uiTourAscent, uiTourDistance, uiTourDuration).forEach { it.showDivider(true) }
            // The list runs from minimum height up to duration, so the first visible row in this
            // order loses its divider. For example, with only distance and duration set, distance
            // drops it.
            listOf(uiTourMinimumHeight, uiTourMaximumHeight, uiTourDescent, uiTourAscent, uiTourDistance, uiTourDuration).firstOrNull {
                it.visibility == View.VISIBLE
            }?.apply {
                showDivider(false)
            } ?: uiShortLongInfoDivider.hide()
        }

        binding.run {
            // The long blocks are checked as infoLong3, infoLong1, infoLong2, which hold tip,
            // equipment and security tip.
            listOf(infoLong3, infoLong1, infoLong2).forEach { it.showDivider(true) }
            listOf(infoLong3, infoLong1, infoLong2).firstOrNull {
                it.visibility == View.VISIBLE
            }?.apply {
                showDivider(false)
            } ?: uiShortLongInfoDivider.hide()
        }
    }
}
