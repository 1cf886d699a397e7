/*
 * Custom layout that inflates a cancel and a confirm button into itself and takes optional button
 * labels from XML attributes. Clicks on either button are forwarded to one of two settable
 * callbacks. Labels and inner button padding can be changed later through the setters, which look
 * the buttons up by id on each call.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R
import androidx.core.view.updatePadding
import androidx.core.view.updatePaddingRelative

class BottomSheetConfirmationView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    // region fields
    var cancelCallback: (() -> Unit)? = null
    /**
     * Both callbacks are read at click time, so they can be assigned after construction, as the
     * list holder does in bind; while a callback is null, a click on its button does nothing.
     */
    var confirmCallback: (() -> Unit)? = null
    // endregion

    // region init
    init {
        // Inflation must come first, since every findViewById below depends on the buttons already
        // being attached to this layout.
        inflate(context, de.renmeno.tourset.R.layout.element_shared_bottomsheet_confirmation, this)

        // When attrs is null, or an attribute is absent so getString returns null, the buttons
        // keep the labels from the inflated layout.
        attrs?.let { attrs ->
            val typedArray: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.BottomSheetConfirmationView
            )

            // confirm button text
            typedArray.getString(1)
                ?.let { buttonText ->
                    findViewById<AdacButton>(R.id.uiConfirmButton).text = buttonText
                }
            // cancel button text
            typedArray.getString(0)
                ?.let { buttonText ->
                    findViewById<AdacButton>(R.id.uiCancelButton).text = buttonText
                }

            // Returns the styled attribute array to the system for reuse; it must not be read
            // after this call.
            typedArray.recycle()
        }

        findViewById<AdacButton>(R.id.uiCancelButton).setOnClickListener { cancelCallback?.invoke() }
        findViewById<AdacButton>(R.id.uiConfirmButton).setOnClickListener { confirmCallback?.invoke() }
    }
    // endregion

    // region functions
    /**
     * Set padding inside button.
     */
    fun setButtonPadding(
        @Dimension top: Int? = null, @Dimension bottom: Int? = null,
        @Dimension start: Int? = null, @Dimension end: Int? = null
    ) {
        // Each side is applied only when it is given, so a null argument leaves that side's
        // padding unchanged; values are in pixels and go to both buttons alike.
        top?.let {
            findViewById<AdacButton>(R.id.uiCancelButton).updatePadding(top = top)
            findViewById<AdacButton>(R.id.uiConfirmButton).updatePadding(top = top)
        }
        bottom?.let {
            findViewById<AdacButton>(R.id.uiCancelButton).updatePadding(bottom = bottom)
            findViewById<AdacButton>(R.id.uiConfirmButton).updatePadding(bottom = bottom)
        }
        // Start and end use the relative variant, so they follow layout direction: in a
        // right-to-left layout, start becomes right padding.
        start?.let {
            findViewById<AdacButton>(R.id.uiCancelButton).updatePaddingRelative(start = start)
            findViewById<AdacButton>(R.id.uiConfirmButton).updatePaddingRelative(start = start)
        }
        end?.let {
            findViewById<AdacButton>(R.id.uiCancelButton).updatePaddingRelative(end = end)
            findViewById<AdacButton>(R.id.uiConfirmButton).updatePaddingRelative(end = end)
        }
    }

    /**
     * Set cancel button [text].
     */
    fun setCancelButtonText(text: String) {
        findViewById<AdacButton>(R.id.uiCancelButton).text = text
    }

    /**
     * Set confirm button [text].
     */
    fun setConfirmButtonText(text: String) {
        findViewById<AdacButton>(R.id.uiConfirmButton).text = text
    }
    // endregion
}
