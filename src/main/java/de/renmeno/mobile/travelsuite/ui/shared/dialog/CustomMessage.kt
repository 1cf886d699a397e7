package de.renmeno.mobile.travelsuite.ui.shared.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.resources2.ColorRes
import app.resources3.LayoutIds
import app.resources3.ViewIds

/**
 * Represents a visual custom message element that can be displayed within an [Activity].
 *
 * This class is responsible for rendering the message based on the provided [Message] object,
 * managing its lifecycle (show, replace, auto-dismiss), and applying appropriate UI adjustments
 * such as margins and colors.
 *
 * The message is automatically dismissed after a specified duration unless it is replaced by a new one.
 *
 * @property message The message content and configuration (text, icon, duration, etc.)
 */
class CustomMessage(private val message: Message) {

    @SuppressLint("InflateParams")
    fun show(activity: Activity) {
        val layoutInflater = LayoutInflater.from(activity)
        // It is inflated without a parent, so layout params from the layout's root are not
        // applied. The view is attached to the window's root view further down.
        val view = layoutInflater.inflate(LayoutIds.layout_shared_custom_message, null)
        setData(view)
        // If the root view is not a ViewGroup, nothing is added or removed, and the timer finds
        // nothing to remove.
        val rootView = activity.window.decorView.rootView as? ViewGroup
        val messageView = view.findViewById<View>(ViewIds.messageView)
        val bottomNavigation = activity.findViewById<View?>(ViewIds.bottomNavigation)
        app.util.ViewHelpers.updateMargins(messageView, bottom = getBottomNavigationBarSize(activity))
        // This runs only when the screen has a bottom navigation view, and after the call for the
        // system bar height. measuredHeight is 0 if that view has not been measured yet.
        bottomNavigation?.let { app.util.ViewHelpers.updateMargins(messageView, bottom = it.measuredHeight) }
        // The old message must be removed before the new view is added. Otherwise the last-child
        // check would find the new message and remove it.
        dismissPreviousMessage(rootView)
        rootView?.addView(view)

        // The timer removes this view only if it is still attached. A newer message may already
        // have replaced it.
        view.postDelayed({ dismissIfNeeded(rootView, view) }, message.duration)
    }

    private fun getBottomNavigationBarSize(activity: Activity): Int {
        val resources = activity.resources
        // getIdentifier returns 0 when the platform has no such dimension, so the size falls back
        // to 0.
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) {
            resources.getDimensionPixelSize(id)
        } else {
            0
        }
    }

    private fun dismissPreviousMessage(rootView: ViewGroup?) {
        rootView
            ?.takeIf { it.children.last().id == ViewIds.customMessage }
            ?.let {
                it.removeView(it.children.last())
            }
    }

    private fun dismissIfNeeded(rootView: ViewGroup?, view: View) {
        rootView
            ?.takeIf { it.children.contains(view) }
            ?.run {
                rootView.removeView(view)
            }
    }

    private fun setData(view: View) {
        val textView = view.findViewById<TextView>(ViewIds.textView)
        val imageView = view.findViewById<ImageView>(ViewIds.iconView)
        textView.text = message.text

        // -1 is the builder default for "no icon". The icon view then keeps whatever the layout
        // sets.
        if (message.icon != -1) {
            val color = if (message.isIconSelected) {
                ContextCompat.getColor(view.context, ColorRes.color_primary)
            } else {
                ContextCompat.getColor(view.context, ColorRes.color_on_surface)
            }
            app.util.ViewHelpers.setImageTint(imageView, color)
            imageView.setImageResource(message.icon)
        }
    }
}

/**
 * Creates and returns a [CustomMessage] instance configured with a [Message] object.
 *
 * This function uses a type-safe builder DSL to construct the message and returns a
 * [CustomMessage] instance that can be displayed using the `show()` method.
 *
 * Example usage:
 * ```
 * customMessage {
 *     text("Hello, world!")
 *     icon(R.drawable.ic_info, isIconSelected = true)
 * }.show(activity)
 * ```
 *
 * @param block The builder lambda to configure the [Message].
 * @return A configured [CustomMessage] instance.
 */
fun customMessage(block: MessageBuilder.() -> Unit): CustomMessage {
    val builder = MessageBuilder()
    builder.block()
    return CustomMessage(builder.build())
}
