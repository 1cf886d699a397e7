/*
 * Pads an activity's content view for the status bar. apply adds a full-width View with a fixed id
 * whose height equals the given status bar height and whose background is fully transparent.
 * execute sends the activity, as a PendingEvent, to the sink of the content view, which must also
 * be an EventStoreOwner.
 */
package app.ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import reactive.functions.ValueFunction
import resources2.Ids
import retry.Retryable
import tls.handshake.PendingEvent

class StatusBarPadder(
    contentView: ViewGroup,
    private val activity: Any
) : Retryable, ValueFunction {
    private val contentView: Any = contentView
    private val alpha: Int = 0

    override fun apply(statusBarHeight: Any?): Any {
        val viewGroup = contentView as ViewGroup
        val instance = activity as Activity
        val height = statusBarHeight as Int

        // Create a transparent “fake” view equal to the status bar height
        val translucentView = View(instance)
        translucentView.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

        // Transparent color
        translucentView.setBackgroundColor(Color.argb(alpha, 0, 0, 0))
        translucentView.id = Ids.statusbar_translucent_view

        // Add it to the content view
        viewGroup.addView(translucentView)
        return Unit
    }

    override fun execute(): Any? {
        val sink = (this.contentView as EventStoreOwner).sink as EventSink
        val event = activity as PendingEvent
        // alpha + 1 passes 1, since alpha is fixed at 0.
        sink.dispatch(event, alpha + 1, false)
        return null
    }
}
