/*
 * Wraps an inflated layout of a prefix spinner and a text field as one view whose properties read
 * and write the child views, looked up by id on each access. The error text and errorVisibility
 * both feed refreshErrorState, which toggles the error label, the TextInputLayout error styling
 * and the bottom bar tint together. Init inflates the layout before any setter runs, because every
 * setter needs the children to exist.
 */
package de.renmeno.coreui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import common.widget.input.ErrorVisibility
import common.widget.input.FocusChangeListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.JvmOverloads

class PrefixSpinnerInputLayout  @JvmOverloads constructor(context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * The initializer sets the field directly; only later assignments reach the spinner.
     */
    var flagAdapter : BaseAdapter? = null
        set(value) {
            field = value
            findViewById<BottomSheetSpinner>(R.id.uiBottomSheetSpinner).adapter = value
        }

    var errorVisibility = ErrorVisibility.IF_CONTENT
        set(value) {
            field = value
            refreshErrorState()
        }

    /**
     * A null error is stored as an empty string, so the getter then returns "" rather than null.
     */
    var error: CharSequence?
        get() = findViewById<TextView>(R.id.uiError).text
        set(value) {
            findViewById<TextView>(R.id.uiError).text = value ?: ""
            refreshErrorState()
        }

    /**
     * The getter returns a String copy, not the live editable text.
     */
    var text: CharSequence?
        get() = findViewById<TextInputEditText>(R.id.uiEditText).text.toString()
        set(value) {
            // Skipping equal values avoids resetting the text, which would move the cursor and
            // fire text watchers.
            if (value != findViewById<TextInputEditText>(R.id.uiEditText).text.toString()) {
                findViewById<TextInputEditText>(R.id.uiEditText).setText(value)
            }
        }

    var hint : CharSequence?
        get() = findViewById<TextView>(R.id.uiHint).text.toString()
        set(value) {
            if (value != findViewById<TextView>(R.id.uiHint).text.toString()) {
                findViewById<TextView>(R.id.uiHint).text = value
            }
        }

    var selectedItem : Any?
        get() = findViewById<BottomSheetSpinner>(R.id.uiBottomSheetSpinner).selectedItem
        set(value) {
            findViewById<BottomSheetSpinner>(R.id.uiBottomSheetSpinner).selectedItem = value
        }

    private fun refreshErrorState() {
        // Under any other mode the label shows only for non-blank text, so an error of " " stays
        // hidden.
        when (errorVisibility) {
            ErrorVisibility.ALWAYS -> showError()
            ErrorVisibility.NEVER -> hideError()
            else -> if (error.isNullOrBlank()) {
                hideError()
            } else {
                showError()
            }
        }
    }

    private fun showError() {
        findViewById<TextView>(R.id.uiError).visibility = View.VISIBLE
        findViewById<TextInputLayout>(R.id.uiTextInputLayout).error =  " " // a blank error switches the layout to its error styling
        // A state set holding one empty state array matches every state, so the bar takes the
        // error colour in all states.
        findViewById<ImageView>(R.id.uiBottomBar).backgroundTintList = ColorStateList(
                arrayOf<IntArray>(IntArray(0)),
                intArrayOf(ContextCompat.getColor(context, R.color.color_error)))
    }

    private fun hideError() {
        // INVISIBLE keeps the label's space, so the layout does not shift when errors toggle.
        findViewById<TextView>(R.id.uiError).visibility = View.INVISIBLE
        findViewById<TextInputLayout>(R.id.uiTextInputLayout).error =  null
        findViewById<ImageView>(R.id.uiBottomBar).backgroundTintList =  null
    }

    companion object {
        private val defaultStyle = 0
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_prefix_spinner_input, this)
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.PrefixSpinnerInputLayout)
        // Both setters refresh the error state, but the final state follows errorVisibility, which
        // is set after error; a missing visibility attribute picks the first enum constant.
        error = styledAttrs.getString(R.styleable.PrefixSpinnerInputLayout_psil_error)
        errorVisibility = ErrorVisibility.values()[styledAttrs.getInt(R.styleable.PrefixSpinnerInputLayout_psil_errorVisibility, 0)]
        hint = styledAttrs.getString(R.styleable.PrefixSpinnerInputLayout_psil_hint)
        text = styledAttrs.getString(R.styleable.PrefixSpinnerInputLayout_psil_text)
        styledAttrs.recycle()

        view.findViewById<TextInputEditText>(R.id.uiEditText).onFocusChangeListener = FocusChangeListener(this)
        // This layout takes focus only when no child wants it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }
}
