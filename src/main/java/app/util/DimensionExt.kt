package app.util

import android.content.Context

// dpToPx and pxToDp in the receiver forms that callers use (`8.dpToPx()`, `8.dpToPx`,
// `context.dpToPx(8)`); the plain forms dpToPx(dp) and pxToDp(px) are in ViewLayoutExt.kt.

fun Int.dpToPx(): Int = dpToPx(this)

val Int.dpToPx: Int
    get() = dpToPx()

fun Int.pxToDp(): Int = pxToDp(this)

val Int.pxToDp: Int
    get() = pxToDp()

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)
