/*
 * Wraps a no-argument callback as a ClickableSpan, ignoring the clicked view.
 */
package app.text

import android.text.style.ClickableSpan
import android.view.View

class ClickSpan(private val onClickAction: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClickAction()
    }
}
