package app.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.base.BaseActivity
import java.util.Calendar
import app.diff.ItemDiffCallback
import app.listing.ListItem
import de.renmeno.tourset.R
import java.text.DecimalFormat

fun formatPriceFrom(from: Float, context: Context) : String {
    // "0.##" keeps at most two decimals and drops trailing zeros: 12.0 gives "12", 12.5 gives
    // "12.5", 3.14159 gives "3.14". The decimal separator follows the default locale.
    return context.getString(R.string.price_from_x, DecimalFormat("0.##").format(from))
}

/** [View.hide] and [View.show] in the call form `hide(view)` that some screens use. */
fun hide(view: View?) = view.hide()
fun show(view: View?) = view.show()

/**
 * The view and list helpers of this package under the class name that Java and Kotlin callers use (`ViewUtils.dpToPx(8)`,
 * `ViewUtils.hide(view)`); each one hands on to the top-level function.
 */
object ViewUtils {
    @JvmStatic fun dpToPx(dp: Int): Int = app.util.dpToPx(dp)
    @JvmStatic fun pxToDp(px: Int): Int = app.util.pxToDp(px)
    @JvmStatic fun hide(view: View?) = view.hide()
    @JvmStatic fun show(view: View?) = view.show()
    @JvmStatic fun makeInvisible(view: View?) = view.makeInvisible()
    @JvmStatic fun onNextLayout(callback: (view: View) -> Unit, view: View) = view.onNextLayout(callback)
    @JvmStatic fun sameAs(item: ListItem, other: ItemDiffCallback): Boolean = item sameAs other
    @JvmStatic fun sameAsOther(item: ListItem, other: ItemDiffCallback): Boolean = item sameAsOther other
    @JvmStatic fun sameContents(item: ListItem, other: ItemDiffCallback): Boolean = item sameAs other
    @JvmStatic fun setPaddings(view: View, start: Int?, top: Int?) = view.setPaddings(start, top)
    @JvmStatic fun formatPriceFrom(from: Float, context: Context): String = app.util.formatPriceFrom(from, context)
    @JvmStatic fun formatTime(calendar: Calendar, sec: Double, hourFormat: Int, limiter: Boolean): String =
        app.util.formatTime(calendar, sec, hourFormat, limiter)
    @JvmStatic fun observeOnView(view: View, activity: BaseActivity?) = view.observeOnView(activity)
    @JvmStatic fun observeOnGroup(view: ViewGroup, activity: BaseActivity?) = view.observeOnGroup(activity)
}
