/*
 * Makes an EditText force the soft keyboard open when it gains focus and hide it from the view's
 * window when it loses focus.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.view.editView

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.enableKeyboardUponFocus(context: Context?) {
    // Replaces any focus listener set before; a null context makes both branches return without
    // touching the keyboard.
    this.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        handleFocusChange(context, v, hasFocus)
    }
}

private fun handleFocusChange(context:Context?, v: View, hasFocus: Boolean) {
    if (hasFocus) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    } else {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }
}
