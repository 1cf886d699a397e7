/*
 * Ties the soft keyboard to an EditText's focus, forcing it open on focus gain and hiding it on
 * focus loss.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.enableKeyboardUponFocus(context: Context?) {
    this.setOnFocusChangeListener { v, hasFocus ->
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            ?: return@setOnFocusChangeListener
        if (hasFocus) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        } else {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}
