package de.renmeno.mobile.travelsuite.util.extensions

import android.view.View

// makeGone, makeVisible and makeInVisible (ViewExt.kt) in the receiver form that most callers use:
// `view.makeGone()`. A null view is left alone.

fun View?.makeGone() {
    this?.visibility = View.GONE
}

fun View?.makeVisible() {
    this?.visibility = View.VISIBLE
}

fun View?.makeInVisible() {
    this?.visibility = View.INVISIBLE
}
