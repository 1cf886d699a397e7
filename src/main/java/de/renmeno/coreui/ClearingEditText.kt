/*
 * Wraps a TextInputLayout around a TextInputEditText, inflated from one of two layouts chosen by
 * the reversedStyles attribute. Text, hint, input type and error state are forwarded to those
 * inner views, and each setter writes only when the value differs. Enabling or disabling switches
 * between a filled box with a clear-text end icon and an unfilled box with a lock icon. It also
 * re-applies the text, so a blank value on a disabled field shows as a single space.
 */
package de.renmeno.coreui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Suppresses the lint warning for the context.getDrawable call that loads the lock icon.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class ClearingEditText@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs, 0) {
    /**
     * Tinted with tint_daynight_icon once in init, and shown as the end icon while the field is
     * disabled.
     */
    private var lockIcon: Drawable? = null
    private var defaultEndIcon: Drawable? = null

    /**
     * Nothing is written when the value equals the shown string. For example, a disabled field
     * showing "abc" that is set to "" gets " " written, and text then reads back " ".
     */
    private fun setTextHandlinEnabledState(value: CharSequence?) {
        if (value != findViewById<TextInputEditText>(R.id.uiEditText).text.toString()) {
            if (value.isNullOrBlank() && !isEnabled) { // a blank text on a disabled field is shown as a single space
                findViewById<TextInputEditText>(R.id.uiEditText).apply {
                    setText(" ")
                }
            } else {
                findViewById<TextInputEditText>(R.id.uiEditText).apply {
                    setText(value)
                }
            }
        }
    }


    var errorEnabled: Boolean
        get() = findViewById<TextInputLayout>(R.id.uiTextInputLayout).isErrorEnabled
        set(value) {

            if (value != findViewById<TextInputLayout>(R.id.uiTextInputLayout).isErrorEnabled) {
                findViewById<TextInputLayout>(R.id.uiTextInputLayout).isErrorEnabled = value
            }

        }

    var hint: CharSequence?
        get() = findViewById<TextInputLayout>(R.id.uiTextInputLayout).hint
        set(value) {
            if (value != findViewById<TextInputLayout>(R.id.uiTextInputLayout).hint) {
                findViewById<TextInputLayout>(R.id.uiTextInputLayout).hint = value
            }
        }

    var inputType: Int
        get() = findViewById<TextInputEditText>(R.id.uiEditText).inputType
        set(value) {
            if (value != findViewById<TextInputEditText>(R.id.uiEditText).inputType) {
                findViewById<TextInputEditText>(R.id.uiEditText).inputType = value
            }
        }
    /**
     * The getter returns the String form of the editable, so a blank value shown on a disabled
     * field reads back as " ".
     */
    var text: CharSequence?
        get() = findViewById<TextInputEditText>(R.id.uiEditText).text.toString()
        set(value) {
            setTextHandlinEnabledState(value)
        }

    init {
        val inflater = LayoutInflater.from(context)
        // The property setters below all look up the inflated views, so inflation comes first. The
        // TypedArray is read in full before it is recycled at the end of init.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ClearingEditText)
        if (array.getBoolean(R.styleable.ClearingEditText_reversedStyles,
                false)) {
            inflater.inflate(R.layout.configurable_edit_text_reverse_styles, this)
        } else {
            inflater.inflate(R.layout.configurable_edit_text, this)
        }
        lockIcon = context.getDrawable(R.drawable.ic_lock_black_tertiary)?.apply {
            setTint(ContextCompat.getColor(context, R.color.tint_daynight_icon))
        }
        findViewById<TextInputLayout>(R.id.uiTextInputLayout).run {
            boxBackgroundColor
        }
        errorEnabled = array.getBoolean(R.styleable.ClearingEditText_errorEnabled, false)
        // Enabled is applied before text, so a blank android:text on a disabled field is shown as
        // " ".
        isEnabled = array.getBoolean(R.styleable.ClearingEditText_android_enabled, true)
        text = array.getString(R.styleable.ClearingEditText_android_text)
        hint = array.getString(R.styleable.ClearingEditText_android_hint)
        // When the attribute is absent, the field defaults to TYPE_CLASS_TEXT with TYPE_TEXT_FLAG_CAP_WORDS.
        inputType = array.getInt(
            R.styleable.ClearingEditText_android_inputType,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        defaultEndIcon = findViewById<TextInputLayout>(R.id.uiTextInputLayout).run {
            endIconDrawable
        }
        array.recycle()
        // The frame takes focus only when none of its descendants wants it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    /**
     * super.setEnabled runs first so that the text re-application reads the new isEnabled. The
     * inner field also stops being focusable while disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setTextHandlinEnabledState(text)
        findViewById<TextInputEditText>(R.id.uiEditText).apply {
            isEnabled = enabled
            isFocusable = enabled
            isFocusableInTouchMode = enabled
        }
        findViewById<TextInputLayout>(R.id.uiTextInputLayout).apply {
            isEnabled = enabled
            boxBackgroundMode = if (enabled) TextInputLayout.BOX_BACKGROUND_FILLED
            else TextInputLayout.BOX_BACKGROUND_NONE
            setEndIconTintMode(if (enabled) {
                PorterDuff.Mode.SRC_IN
            } else {
                PorterDuff.Mode.SRC_ATOP
            })
            // While disabled, the lock drawable replaces the clear-text action in custom mode, and
            // the box loses its fill.
            endIconDrawable = if (enabled) {
                defaultEndIcon
            } else {
                lockIcon
            }
            endIconMode = if (enabled) TextInputLayout.END_ICON_CLEAR_TEXT
            else TextInputLayout.END_ICON_CUSTOM
        }
    }

    /**
     * A null resource id clears the error. Otherwise the string is looked up from this view's
     * context. setHintRes does the same for the hint.
     */
    fun setErrorRes(@StringRes errorRes: Int?) {
        findViewById<TextInputLayout>(R.id.uiTextInputLayout).error = errorRes?.let { context.getString(
            it
        ) }
    }

    fun setHintRes(@StringRes hintRes: Int?) {
        findViewById<TextInputLayout>(R.id.uiTextInputLayout).hint = hintRes?.let { context.getString(
            it
        ) }
    }
}
