/*
 * An edit text that checks its text against a list of rules and publishes the outcome. A text
 * watcher reruns verifyContent(false) after each edit, which sets valid and so emits to
 * statusObservable. Callers use verifyContent(true) to also recolour the background tint. Rules
 * run in list order, and the first failing rule decides.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import de.renmeno.tourset.R

import io.reactivex.subjects.BehaviorSubject

class VerifiableEditText(context: Context, attributeSet: AttributeSet?) : AppCompatEditText(context, attributeSet), VerifiableField {

    var valid: Boolean = false
        private set(value) {
            field = value
            statusObservable.onNext(value)
        }

    /**
     * Defaults to false, so a new field counts as invalid until its first verification.
     */
    override val statusObservable = BehaviorSubject.createDefault(false)

    var verifications: MutableList<Verification> = mutableListOf()

    val content
        get() = this.text?.toString()

    init {
        setupListeners()
    }

    fun setupListeners() {
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Silent check after each edit; the tint changes only on explicit checks.
                verifyContent(false)
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                return
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                return
            }
        })
    }

    override fun verifyContent(showErrors: Boolean): Boolean {
        // An empty rule list makes any text valid, null included.
        for (verification in verifications) {
            if (!verification.verificationMethod(content)) {
                valid = false
                if (showErrors) {
                    // The error tint is set only when showErrors is true; a silent failure leaves
                    // the tint as it was.
                    this.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.error_red))
                }
                return valid
            }
        }
        // A passing check with showErrors resets the tint to the primary colour.
        if (showErrors) {
            this.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            )
        }
        valid = true
        return valid
    }
}
