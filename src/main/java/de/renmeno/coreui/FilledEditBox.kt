package de.renmeno.coreui

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

/** A filled text box: an edit field whose input filters and text the screen reads and sets. */
class FilledEditBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val editText = EditText(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }

    var filters: Array<InputFilter>?
        get() = editText.filters
        set(value) {
            editText.filters = value ?: emptyArray()
        }

    var text: String
        get() = editText.text.toString()
        set(value) = editText.setText(value)
}
