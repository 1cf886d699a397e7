/*
 * Finds the ClickableSpan under a touch on a TextView by looking it up in the spannable passed to
 * the constructor. On ACTION_DOWN over a span it selects that span's range, and on ACTION_UP it
 * calls the span's onClick; both events are then consumed. A touch outside any span clears the
 * selection and is passed on.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.view.textView.listeners

import android.annotation.SuppressLint
import android.text.Selection
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * A touch listener that triggers the click listeners of ClickableSpans
 */
class ClickableSpanTouchListener(private val spannable: SpannableString) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val action = event.action
        val textView = view as? TextView ?: return false
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Turns view coordinates into layout coordinates by removing the padding and adding
            // the scroll offset.
            val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
            val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY

            val layout = textView.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line.toInt(), x.toFloat())

            // Querying the empty range off..off returns the spans that cover that character; if
            // spans overlap, only the first is used.
            val links = spannable.getSpans(off, off, ClickableSpan::class.java)
            if (links.isNotEmpty()) {
                when (action) {
                    MotionEvent.ACTION_DOWN -> Selection.setSelection(spannable, spannable.getSpanStart(links.first()), spannable.getSpanEnd(links.first()))
                    MotionEvent.ACTION_UP -> links.first().onClick(textView)
                }
                return true
            } else {
                Selection.removeSelection(spannable)
            }
        }
        // Other actions such as ACTION_MOVE, and touches outside any span, return false so the
        // view's default handling still runs.
        return false
    }
}
