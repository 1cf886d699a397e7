package app.util

import android.content.Context
import android.content.res.Resources

// dpToPx and pxToDp in the receiver forms that callers use (`8.dpToPx()`, `8.dpToPx`,
// `context.dpToPx(8)`), with the same math as dpToPx(dp) and pxToDp(px) in ViewLayoutExt.kt.

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

val Int.dpToPx: Int
    get() = dpToPx()

fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.pxToDp: Int
    get() = pxToDp()

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)
