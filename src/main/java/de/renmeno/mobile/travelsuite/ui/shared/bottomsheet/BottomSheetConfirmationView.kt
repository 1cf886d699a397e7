/*
 * Inflates a two-button row into a ConstraintLayout and routes its clicks: the primary button
 * calls cancelCallback and the secondary button calls confirmCallback. Labels can come from XML
 * attributes at construction or from the setters later. setButtonPadding applies the same padding
 * to both buttons.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePaddingRelative
import app.resources3.StyleableIds
import app.ui.binding.TwoButtonBinding
import app.util.ViewHelpers

class BottomSheetConfirmationView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: TwoButtonBinding

    /**
     * Invoked by taps on the secondary button; while it is null, a tap does nothing.
     */
    var confirmCallback: (() -> Unit)? = null

    /**
     * Invoked by taps on the primary button; while it is null, a tap does nothing.
     */
    var cancelCallback: (() -> Unit)? = null

    init {
        binding = TwoButtonBinding.inflate(LayoutInflater.from(context), this, true)

        // Without attrs, the labels stay as the inflated layout sets them.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, StyleableIds.BottomSheetConfirmationView)
            // A missing attribute returns null, which leaves the layout's text in place.
            a.getString(StyleableIds.BottomSheetConfirmationView_positiveButtonText)?.let {
                binding.secondaryButton.text = it
            }
            a.getString(StyleableIds.BottomSheetConfirmationView_negativeButtonText)?.let {
                binding.primaryButton.text = it
            }
            // Released once both values are read, as a typed array must be recycled after use.
            a.recycle()
        }
        binding.primaryButton.setOnClickListener {
            cancelCallback?.invoke()
        }

        binding.secondaryButton.setOnClickListener {
            confirmCallback?.invoke()
        }
    }

    fun setConfirmButtonText(text: String) {
        binding.secondaryButton.text = text
    }

    fun setCancelButtonText(text: String) {
        binding.primaryButton.text = text
    }

    /**
     * Only the sides that are passed change. For example, setButtonPadding(bottom = 0) zeroes the
     * bottom padding of both buttons and keeps top, start and end. Start and end are relative, so
     * they follow layout direction.
     */
    fun setButtonPadding(top: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null) {
        top?.let {
            ViewHelpers.setPaddingTop(binding.primaryButton, it)
            ViewHelpers.setPaddingTop(binding.secondaryButton, it)
        }
        bottom?.let {
            ViewHelpers.setPaddingBottom(binding.primaryButton, it)
            ViewHelpers.setPaddingBottom(binding.secondaryButton, it)
        }
        start?.let {
            binding.primaryButton.updatePaddingRelative(start = it)
            binding.secondaryButton.updatePaddingRelative(start = it)
        }
        end?.let {
            binding.primaryButton.updatePaddingRelative(end = it)
            binding.secondaryButton.updatePaddingRelative(end = it)
        }
    }
}
