/*
 * Shows one caption inside a ConstraintLayout: the message layout is inflated and attached as a
 * child, and its text view is looked up by id so the caption can be set from a string resource id.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.binding.CaptionItemBinding
import androidx.viewbinding.ViewBindings

class OnBoardingProfileMessage(
	context: Context,
	attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

	private val binding: CaptionItemBinding = run {
		LayoutInflater.from(context)
			.inflate(LayoutIds.element_on_boarding_message, this, false)
			.also {
				addView(it)
			}.let {
				val textView = ViewBindings.findChildViewById(it, ViewIds.uiOnboardingMessageText) as AppCompatTextView?
					?: throw NullPointerException(
						"Missing required view with ID: " + it.resources.getResourceName(ViewIds.uiOnboardingMessageText)
					)
				CaptionItemBinding(it as ConstraintLayout, textView)
			}
	}

	/**
	 * Holds a string resource id; null clears the shown text instead of leaving the old caption.
	 */
	var text: Int? = null
		set(value) {
			field = value
			if (value != null) {
				binding.textView.setText(value)
			} else {
				binding.textView.text = ""
			}
		}
}
