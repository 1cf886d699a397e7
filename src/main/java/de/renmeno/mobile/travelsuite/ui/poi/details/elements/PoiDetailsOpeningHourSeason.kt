/*
 * Inflates one season block and fills it from a season info. It sets optional first-entry padding,
 * the description and label texts, a date or date range headline, and one row per opening day. The
 * headline's date patterns depend on whether the period crosses years or months and whether it
 * repeats yearly. Rows are cleared before they are added, so setData can be called again on the
 * same view.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.databinding.ElementOpeningHourSeasonInfoBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourSeasonInfo
import app.resources6.DimenIds
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import app.resources3.StringIds
import app.util.hide
import app.util.show

class PoiDetailsOpeningHourSeason(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Inflated straight into this layout, which is its parent.
     */
    private val binding: ElementOpeningHourSeasonInfoBinding = ElementOpeningHourSeasonInfoBinding
        .inflate(LayoutInflater.from(context), this, true)

    fun setData(
        data: PoiDetailOpeningHourSeasonInfo,
        showSeasonHeader: Boolean = true,
        firstItem: Boolean = false
    ) {
        // Padding is only changed for the first entry, and other entries keep the padding they
        // were inflated with.
        if (firstItem) {
            binding.innerLayout.setPadding(
                0,
                resources.getDimensionPixelSize(DimenIds.margin_padding_size_micro),
                0,
                resources.getDimensionPixelSize(DimenIds.margin_padding_size_small)
            )
        }

        data.description?.let {
            show(binding.secondaryText)
            binding.secondaryText.text = it
        } ?: hide(binding.secondaryText)

        // Without a header, the description is hidden too, overriding the visibility set just
        // above.
        if (!showSeasonHeader) {
            hide(binding.container)
            hide(binding.secondaryText)
            hide(binding.primaryText)
        } else {
            show(binding.container)
            show(binding.primaryText)
        }
        // show additional information, if given
        data.additionalInformation?.let {
            show(binding.labelText)
            binding.labelText.text = it
        } ?: hide(binding.labelText)
        val period = data.period

        // Start pattern: a non-repeating period crossing years uses the year format. Otherwise
        // differing months use season_date_format, and the same month uses the no-month format.
        // For example, a one-off period from March to May of one year takes season_date_format.
        val dateInfo = if ((period.startDate.year != period.endDate.year && !period.repeatsYearly) ||
            period.startDate.month != period.endDate.month
        ) {
            if ((period.startDate.year != period.endDate.year && !period.repeatsYearly)) {
                context.getString(StringIds.season_date_format_with_year)
            } else {
                context.getString(StringIds.season_date_format)
            }
        } else {
            context.getString(StringIds.season_date_format_no_month)
        }

        // The end date always keeps its month. The year is added only when the period does not
        // repeat yearly.
        val endPattern = if (period.repeatsYearly) {
            context.getString(StringIds.season_date_format)
        } else {
            context.getString(StringIds.season_date_format_with_year)
        }.let {
            DateTimeFormatter.ofPattern(it, LocalizationHelper.getLocale(context))
        }

        val startDate = period.startDate.format(DateTimeFormatter.ofPattern(dateInfo, LocalizationHelper.getLocale(context)))
        val endDate = period.endDate.format(endPattern)

        // A yearly period that starts and ends on the same day and month shows only the end date,
        // not a range.
        if (period.repeatsYearly && period.startDate.dayOfMonth == period.endDate.dayOfMonth &&
            period.startDate.month == period.endDate.month
        ) {
            binding.primaryText.text = endDate
        } else {
            binding.primaryText.text = context.getString(
                StringIds.opening_hour_date_range,
                startDate,
                endDate
            )
        }

        // add the opening days
        binding.uiSeasonOpenHours.removeAllViews()
        ViewHelpers.setVisible(binding.uiSeasonOpenHours, !data.days.isNullOrEmpty())
        // Whether today falls in the period is worked out once and passed to every day row.
        val isNow = LocalDate.now().run { period.contains(this) }
        data.days?.forEachIndexed { i, opening ->
            val poiOpeningHourRow = PoiDetailsOpeningHourSingle(context)
            binding.uiSeasonOpenHours.addView(poiOpeningHourRow, i)
            poiOpeningHourRow.setData(opening, data.open, isNow)
        }
    }
}
