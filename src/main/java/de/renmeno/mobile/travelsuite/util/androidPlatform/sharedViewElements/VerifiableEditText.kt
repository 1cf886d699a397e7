/*
 * Edit text that checks its content against a list of Verification rules on each text change and
 * publishes the outcome. valid holds the result of the last check, and every assignment is pushed
 * to statusObservable, which starts at false. Checks triggered by typing are silent; callers pass
 * showErrors true to also tint the background red on failure or back to the primary color on
 * success.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import de.renmeno.mobile.travelsuite.ui.shared.elements.Verification
import app.resources2.ColorRes
import app.resources6.ColorIds
import io.reactivex.rxjava3.subjects.BehaviorSubject
import androidx.core.content.ContextCompat

class VerifiableEditText(context: Context, attributeSet: AttributeSet?) :
        AppCompatEditText(context, attributeSet) {

    // Observable emitting the verification status:
    val statusObservable = BehaviorSubject.createDefault(false)

    // Verifications that will be executed:
    var verifications: List<Verification> = ArrayList()

    /**
     * Only verifyContent assigns it; each assignment emits even when the value is unchanged, so
     * subscribers can see repeats.
     */
    var valid: Boolean = false
        private set(value) {
            field = value
            statusObservable.onNext(value)
        }

    init {
        setupListeners()
    }

    private fun setupListeners() {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A silent check, so typing never changes the tint; the last tint stays until a
                // check with showErrors runs.
                verifyContent(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    val content: String?
        get() = text?.toString()

    // Verify current content and show errors if necessary:
    fun verifyContent(showErrors: Boolean): Boolean {
        // Return after the first failed verification:
        for (verification in verifications) {
            // verify the content using provided verification method:
            if (!verification.verificationMethod.invoke(content.orEmpty())) {
                // Null content is checked as an empty string. The first failing rule decides the
                // result and later rules are skipped: with a non-empty rule first, empty text
                // fails there and no other rule runs.
                valid = false
                if (showErrors) {
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, ColorIds.error_red))
                }
                return valid
            }
        }
        // With an empty verifications list the loop does nothing and the content counts as valid.
        if (showErrors) {
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.colorPrimary))
        }
        valid = true
        return valid
    }
}
