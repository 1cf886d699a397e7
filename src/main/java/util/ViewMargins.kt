package util

import android.view.View
import android.view.ViewGroup

/** Sets all four margins back to zero; views whose params carry no margins are left untouched. */
fun View.resetMargins() {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(0, 0, 0, 0)
    params.marginStart = 0
    params.marginEnd = 0
    layoutParams = params
}
