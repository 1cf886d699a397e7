/*
 * A form checkbox with an error label below it, whose validity is simply whether the box is
 * checked. Every toggle reruns verifyContent without showing errors, which sets valid and so
 * pushes the result to statusObservable. Calling verifyContent(true) also reveals the error text
 * and switches to the error tint while unchecked. Label and error texts come from the styled XML
 * attributes or from the text and errorText properties.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible

import io.reactivex.subjects.BehaviorSubject

class VerifiableCheckbox(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), VerifiableField {

    /**
     * The setter is private, and each assignment emits to statusObservable, even when the value is
     * unchanged.
     */
    var valid: Boolean = false
        private set(value) {
            field = value
            statusObservable.onNext(value)
        }

    /**
     * Starts at false, so subscribers see the box as invalid before the first check.
     */
    override val statusObservable: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    var verifications: List<Verification> = mutableListOf()

    var content: String? = null
        private set

    init {
        inflate(context, de.renmeno.tourset.R.layout.element_shared_verifiable_checkbox, this)
        // A silent recheck on every toggle keeps the status current without showing errors.
        findViewById<CheckBox>(R.id.cbCheckbox)
            .setOnCheckedChangeListener { _, _ -> verifyContent(false) }

        attrs?.let {
            // Read only when XML attributes are given; the typed array is recycled once both
            // strings are read.
            val typed = context.obtainStyledAttributes(it, R.styleable.VerifiableCheckbox)
            // index 1: checkbox text, index 0: error text
            text = typed?.getString(1) ?: ""
            errorText = typed?.getString(0) ?: ""
            typed?.recycle()
        }
    }

    override fun verifyContent(showErrors: Boolean): Boolean {
        // Only the checked state decides validity.
        valid = findViewById<CheckBox>(R.id.cbCheckbox).isChecked

        // Errors appear only when requested and unchecked; any other call hides them and restores
        // the normal tint.
        if(showErrors && !valid) {
            tvError.makeVisible()
            cbCheckbox.buttonTintList = ContextCompat.getColorStateList(context, de.renmeno.tourset.R.color.checkbox_tint_error)
        } else {
            tvError.makeGone()
            cbCheckbox.buttonTintList = ContextCompat.getColorStateList(context, de.renmeno.tourset.R.color.checkbox_tint)
        }

        return valid
    }

    /**
     * Looked up on each access instead of being cached.
     */
    private val cbCheckbox
        get() = findViewById<CheckBox>(R.id.cbCheckbox)

    private val tvError
        get() = findViewById<AppCompatTextView>(R.id.tvError)

    var text: String
        get() = cbCheckbox.text?.toString() ?: ""
        set(value) {
            cbCheckbox.text = value
        }

    var errorText: String
        get() = tvError.text?.toString() ?: ""
        set(value) {
            tvError.text = value
        }
}
