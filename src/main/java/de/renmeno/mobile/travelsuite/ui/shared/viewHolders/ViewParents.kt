package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import android.view.View

/** Whether this view lies within [list], i.e. [list] is one of its parents. */
fun View.isParentOf(list: View): Boolean {
    var parent = parent
    while (parent is View) {
        if (parent === list) {
            return true
        }
        parent = parent.parent
    }
    return false
}
