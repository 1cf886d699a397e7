/*
 * Renders the suggestion header row: each category is resolved to its name string, the names are
 * joined with commas and inserted into a header template, and the inserted part is made bold.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.diff.BindingViewHolder
import app.resources3.StringIds
import app.ui.binding.FrameAppTextBinding

class BottomSheetPoiOptionsHeaderItemVH(private val textBinding: FrameAppTextBinding) :
    BindingViewHolder(textBinding) {

    /**
     * The cast throws ClassCastException for anything other than a BottomSheetSuggestionHeaderItem.
     */
    override fun bind(dataItem: Any?) {
        bind(dataItem as BottomSheetSuggestionHeaderItem)
    }

    fun bind(dataItem: BottomSheetSuggestionHeaderItem) {
        val categories =
            dataItem.categories.joinToString(", ") { c -> context.getString(c.categoryNameRes) }
        val fullText = context.getString(
            StringIds.poi_suggestion_reason_header,
            categories
        )
        val spannable = SpannableString(fullText)

        val boldSpan = StyleSpan(Typeface.BOLD)
        // indexOf finds the first occurrence. For example, joined text "Art, Food" (9 characters)
        // at offset 12 gives start 12 and end 21. If the text were absent, start would be -1 and
        // setSpan would throw.
        val start = spannable.indexOf(categories)
        val end = spannable.indexOf(categories) + categories.length

        spannable.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textBinding.text.text = spannable
    }
}
