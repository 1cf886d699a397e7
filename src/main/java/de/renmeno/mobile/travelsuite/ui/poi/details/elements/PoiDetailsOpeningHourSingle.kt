/*
 * Renders one weekday row of opening hours. The row shows the localized day name and that day's
 * hour ranges, one range per line. When the day is closed, the ranges turn red and get a "closed
 * from" prefix, or collapse to a single "closed all day" text when the closure covers the whole
 * day. During the current season, the row matching today's weekday is also restyled for emphasis.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resources2.ColorRes
import de.renmeno.mobile.travelsuite.databinding.ElementOpeningHourSingleInfoBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.OpeningHourDay
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailOpeningHourDayInfo
import org.threeten.bp.LocalDate
import app.resources3.StringIds
import app.resources6.StyleIds

/**
 * Inflates its layout once and attaches it directly to itself, so setData only has to update the
 * existing views.
 */
class PoiDetailsOpeningHourSingle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

	private val binding = ElementOpeningHourSingleInfoBinding.inflate(LayoutInflater.from(context), this, true)

	fun setData(data: PoiDetailOpeningHourDayInfo, open: Boolean, isCurrentSeason: Boolean) {
		val dayText = context.getString(data.day.nameRes)
		binding.uiDayTitle.text = dayText

		// The "closed all day" text needs three conditions together: exactly one range, that range
		// covering the full day, and the day being closed. For example, a closed day with two
		// ranges falls through to the prefixed list instead.
		val hoursText =
			if (data.hours.size == 1 && data.hours.first().isFullDay() && !open) {
				context.getString(StringIds.opening_hour_closed_all_day)
			} else {
				data.hours.map{it.asString(context)}.let{
					if (open) {
						it.joinToString(separator = "\n")
					} else {
						// On a closed day the prefix is followed by a space and the ranges joined
						// by newlines, so only the first range shares a line with the prefix.
						context.getString(StringIds.opening_hour_closed_from) + " " + it.joinToString(separator = "\n")
					}
				}
			}

		if (open) {
			binding.uiDayHourRanges.setTextColor(ContextCompat.getColor(context, ColorRes.black_secondary))
		} else {
			binding.uiDayHourRanges.setTextColor(ContextCompat.getColor(context, ColorRes.red))
		}

		// Today is found by mapping LocalDate.now().dayOfWeek to an OpeningHourDay. Only the row
		// whose day matches gets the Body2BlackPrimary appearance on both the title and the hours.
		if (isCurrentSeason) {
			OpeningHourDay.fromDayOfWeek(LocalDate.now().dayOfWeek).let {
				if (it == data.day) {
					binding.uiDayHourRanges.setTextAppearance(StyleIds.Body2BlackPrimary)
					binding.uiDayTitle.setTextAppearance(StyleIds.Body2BlackPrimary)
				}
			}
		}

		binding.uiDayHourRanges.text = hoursText
	}

}
