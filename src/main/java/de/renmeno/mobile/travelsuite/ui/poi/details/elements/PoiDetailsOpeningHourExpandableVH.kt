/*
 * Binds an opening-hours item into a detail panel that switches between a collapsed summary and an
 * expanded list of open and closed seasons. A full bind sets the status, subtitle, holiday
 * disclaimer, descriptions and click listener, then expands or collapses by the item's expansion
 * state. When two items differ only in that state, getPayload returns a payload so the partial
 * bind reruns just the expand or collapse step. A tap adjusts the subtitle and calls onClick, and
 * the view does not change the expansion state itself.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.view.View
import app.util.ViewHelpers
import app.ui.binding.DetailPanelBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourExpandableItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableViewState
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.makeClickableLinks
import app.resources2.DrawableIds
import de.renmeno.mobile.travelsuite.R.style as TextStyles
import app.resources6.DimenIds
import androidx.core.content.ContextCompat
import org.threeten.bp.LocalDate
import app.resources3.StringIds
import app.text.fromHtmlTrimmed
import core.base.ui.adapter.BindingViewHolder
import app.util.hide
import app.util.onNextLayout
import app.util.show

class PoiDetailsOpeningHourExpandableVH(
    binding: DetailPanelBinding,
    private val onClick: () -> Unit
) : BindingViewHolder<PoiOpeningHourExpandableItem, DetailPanelBinding>(binding) {

    /**
     * Last bound item, kept so the click handler can read the current expansion state.
     */
    private var _dataItem: PoiOpeningHourExpandableItem? = null

    /**
     * Only a difference in expansion state yields the payload, and every other difference returns
     * null.
     */
    override fun getPayload(
        oldItem: PoiOpeningHourExpandableItem,
        newItem: PoiOpeningHourExpandableItem
    ): String? = if (oldItem.expansionState != newItem.expansionState) PAYLOAD_EXPANDABLE_STATE else null

    override fun bind(dataItem: PoiOpeningHourExpandableItem) {
        _dataItem = dataItem

        binding.run {
            footerText.text = context.getString(dataItem.openStatus.status.statusString)

            // The status-change string is built twice. An empty result hides the subtitle instead
            // of leaving a blank line.
            if (dataItem.openStatus.getStatusChangeString(context).isEmpty()) {
                hide(subtitleText)
            } else {
                show(subtitleText)
                subtitleText.text = dataItem.openStatus.getStatusChangeString(context)
            }

            ViewHelpers.setVisible(uiTvOpenHourHolidayDisclaimer, dataItem.openStatus.affectedByHolidays)

            tvOpenDescription.text = dataItem.openDescription?.fromHtmlTrimmed()
            tvOpenDescription.makeClickableLinks()

            tvClosedDescription.text = dataItem.closedDescription?.fromHtmlTrimmed()
            tvClosedDescription.makeClickableLinks()

            uiOpeningHourShowMoreClickArea.setOnClickListener { runShowMoreClick(it) }

            // Any state other than EXPANDED or COLLAPSED leaves the current layout as it is.
            when (dataItem.expansionState) {
                ExpandableViewState.EXPANDED -> expand(dataItem)
                ExpandableViewState.COLLAPSED -> collapse()
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Partial bind: texts and the click listener from the last full bind stay in place, and only
     * the expand or collapse step runs again.
     */
    override fun bind(dataItem: PoiOpeningHourExpandableItem, payload: String) {
        _dataItem = dataItem
        if (payload == PAYLOAD_EXPANDABLE_STATE) {
            dataItem.run {
                when (expansionState) {
                    ExpandableViewState.EXPANDED -> expand(dataItem)
                    ExpandableViewState.COLLAPSED -> collapse()
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    private fun collapse() {
        // The chevron swap and height fix are posted to the root's queue, so they run after the
        // hides below.
        binding.uiOpeningHourRoot.post { runCollapse() }
        hide(binding.divider)

        // remove all actionRow and infoRow child views instead of recycling them
        binding.actionRow.removeAllViews()
        hide(binding.actionRow)
        binding.infoRow.removeAllViews()
        hide(binding.infoRow)

        hide(binding.separator)
        hide(binding.tvOpenDescription)
        hide(binding.tvClosedDescription)
    }

    /**
     * Both rows are emptied and rebuilt on every expand, so repeated expands never stack duplicate
     * season views.
     */
    private fun expand(dataItem: PoiOpeningHourExpandableItem) {
        // update image
        ViewHelpers.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_chevron_up_black_secondary), binding.uiOpeningHoursShowMore)

        show(binding.divider)

        binding.actionRow.removeAllViews()
        binding.infoRow.removeAllViews()

        // Keeps open seasons ending today or later, plus yearly repeating seasons whatever their
        // end date. A one-off season that ended yesterday is dropped.
        val filterSeasonInfos = dataItem.openSeasons?.filter {
            it.period.endDate.isAfter(LocalDate.now()) || it.period.endDate == LocalDate.now() || it.period.repeatsYearly
        }?.toList()
        // Views go in at index i, and only the first gets firstItem for its extra top and bottom
        // padding.
        filterSeasonInfos?.forEachIndexed { i, seasonInfo ->
            val poiDetailOpeningHourSeason = PoiDetailsOpeningHourSeason(context)
            binding.actionRow.addView(poiDetailOpeningHourSeason, i)
            poiDetailOpeningHourSeason.setData(
                seasonInfo, showSeasonHeader = !seasonInfo.period.isFullYear(), firstItem = i == 0
            )
        } ?: run {
            hide(binding.actionRow)
        }

        // Past yearly closures are kept only when start and end years differ by more than one. A
        // span of one year gives 1 and is dropped, and a span of two years gives 2 and is kept.
        val filterClosingSeasonInfos = dataItem.closedSeasons?.filter {
            it.period.endDate.isAfter(LocalDate.now()) || it.period.endDate == LocalDate.now() ||
                (it.period.repeatsYearly && it.period.endDate.year - it.period.startDate.year > 1)
        }?.toList()
        // The first entry puts a header at index 0, so the season views go in at i + 1.
        filterClosingSeasonInfos?.forEachIndexed { i, perSeasonInfo ->
            if (i == 0) {
                // header
                val titleTextView = ScalableTextView(context).apply {
                    setTextAppearance(TextStyles.Body2PrimaryBold)
                    ViewHelpers.setPaddingBottom(this, context.resources.getDimensionPixelSize(DimenIds.margin_padding_size_xsmall))
                    text = context.getString(StringIds.closing_hour_header)
                }
                binding.infoRow.addView(titleTextView, 0)
            }

            val poiDetailOpeningHourSeason = PoiDetailsOpeningHourSeason(context)
            binding.infoRow.addView(poiDetailOpeningHourSeason, i + 1)
            poiDetailOpeningHourSeason.setData(
                perSeasonInfo, showSeasonHeader = !perSeasonInfo.period.isFullYear(), firstItem = false
            )
        } ?: run {
            hide(binding.infoRow)
        }
        // The separator shows only when there is an open part (seasons or description) and also a
        // closed part.
        if ((!dataItem.openSeasons.isNullOrEmpty() || dataItem.openDescription != null) &&
            (!dataItem.closedSeasons.isNullOrEmpty() || dataItem.closedDescription != null)
        ) {
            show(binding.separator)
        } else {
            hide(binding.separator)
        }

        // show rows at end of expanding
        show(binding.actionRow)
        show(binding.infoRow)
        if (dataItem.openDescription != null) {
            show(binding.tvOpenDescription)
        }
        if (dataItem.closedDescription != null) {
            show(binding.tvClosedDescription)
        }
    }

    /**
     * Sets the chevron to down. After the next layout, the click area gets the root's measured
     * height plus the medium margin, but only while its height is still 0, so this happens once.
     */
    private fun runCollapse() {
        ViewHelpers.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_chevron_down_black_secondary), binding.uiOpeningHoursShowMore)

        binding.uiOpeningHourRoot.onNextLayout {
            if (binding.uiOpeningHourShowMoreClickArea.height == 0) {
                ViewHelpers.setHeight(
                    binding.uiOpeningHourShowMoreClickArea,
                    binding.uiOpeningHourRoot.measuredHeight +
                        context.resources.getDimensionPixelSize(DimenIds.margin_padding_size_medium)
                )
            }
        }
    }

    /**
     * State is read before onClick: a collapsed item is about to open, so its subtitle is hidden,
     * otherwise it is shown again.
     */
    private fun runShowMoreClick(view: View) {
        if (_dataItem?.expansionState == ExpandableViewState.COLLAPSED) {
            hide(binding.subtitleText)
        } else {
            show(binding.subtitleText)
        }
        onClick()
    }

    companion object {
        private const val PAYLOAD_EXPANDABLE_STATE = "PAYLOAD_EXPANDABLE_STATE"
    }
}
