/*
 * Renders an OpeningStatusInfo as an info row. The status label and color come from the OpenStatus
 * enum, with an optional holiday note. A status-change line is shown below them, or both leading
 * texts are hidden when that line is empty.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import app.resources3.LayoutIds
import app.resources3.StringIds
import app.ui.binding.InfoRowBinding
import app.util.hide
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OpeningStatusInfo

class OpeningHoursInfo(context: Context, attrs: AttributeSet) :
    LinearLayoutCompat(context, attrs) {

    private val binding: InfoRowBinding

    init {
        // The view is inflated without being attached, then added manually, so the binding points
        // at the inflated row rather than at this layout.
        val view = LayoutInflater.from(context).inflate(
            LayoutIds.element_opening_hour, this, false
        )
        addView(view)
        binding = InfoRowBinding.bind(view)
    }

    fun set(openingInfo: OpeningStatusInfo) {
        var statusString = context.getString(openingInfo.status.statusString)
        // The holiday note is appended after a single space, for example "<open label> <holiday
        // note>".
        if (openingInfo.affectedByHolidays) {
            statusString += " " + context.getString(StringIds.opening_hour_affected_by_holidays_small)
        }
        binding.thirdText.text = statusString
        binding.thirdText.setTextColor(
            androidx.core.content.ContextCompat.getColor(
                context,
                openingInfo.status.statusColor
            )
        )
        // getStatusChangeString is called twice with the same context, once for this check and
        // once to set the text.
        if (openingInfo.getStatusChangeString(context).isEmpty()) {
            binding.firstText.hide()
            binding.secondText.hide()
        } else {
            binding.secondText.text = openingInfo.getStatusChangeString(context)
        }
    }
}
