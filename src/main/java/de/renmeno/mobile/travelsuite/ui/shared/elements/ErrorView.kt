/*
 * Custom layout that inflates a fixed error layout in init and fills it from an
 * ActionableErrorViewData whenever error is assigned. It hides the button or the icon when the
 * data has none, and forwards button clicks to whatever buttonAction holds at click time.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.tourset.R

/**
 * An Error view which can have different error states
 */
class ErrorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * The initializer bypasses the setter, so the inflated views stay unfilled until error is
     * assigned once. The setter relies on init having inflated the layout, because findViewById
     * needs those views.
     */
    var error: ActionableErrorViewData = ActionableErrorViewData.LOCATION_PERMISSION
        set(value) {
            field = value

            findViewById<AppCompatTextView>(R.id.uiMapErrorTitle).run {
                setText(this@ErrorView.error.titleText)
            }

            findViewById<AppCompatTextView>(R.id.uiMapErrorDescription).run {
                setText(this@ErrorView.error.descriptionText)
            }

            // A null buttonText hides the button, and a null icon below hides the icon, so
            // reassigning error also clears anything left over from the previous value.
            error.buttonText?.let {
                findViewById<AdacButton>(R.id.uiErrorButton).run {
                    makeVisible()
                    setText(it)
                }
            } ?: findViewById<AdacButton>(R.id.uiErrorButton).makeGone()

            error.icon?.let {
                findViewById<AppCompatImageView>(R.id.uiMapErrorIcon).run {
                    makeVisible()
                    setImageResource(it)
                }
            } ?: findViewById<AppCompatImageView>(R.id.uiMapErrorIcon).makeGone()
        }

    /**
     * If setting a function to the variable, you get a callback from a button
     */
    var buttonAction: (() -> Unit)? = null
        set(value) {
            field = value

            // The listener reads the property when it is clicked, so a later reassignment takes
            // effect and setting null leaves a listener that does nothing.
            findViewById<AdacButton>(R.id.uiErrorButton).setOnClickListener {
                buttonAction?.invoke()
            }

        }

    init {
        // Inflates into this layout itself; both property setters look up the views it adds.
        inflate(context, R.layout.element_shared_error_view, this)

    }
}
