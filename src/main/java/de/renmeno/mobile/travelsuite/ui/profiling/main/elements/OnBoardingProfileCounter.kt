/*
 * Wraps a ProgressBar inflated from a layout in a FrameLayout and exposes its progress and maximum
 * as properties that XML attributes can preset. The maximum is applied before the progress,
 * because the progress setter ignores values above the current maximum.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.resources3.LayoutIds
import app.resources3.StyleableIds
import app.ui.binding.ProgressPairBinding

class OnBoardingProfileCounter(
	context: Context,
	attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

	private val binding: ProgressPairBinding = run {
		LayoutInflater.from(context)
			.inflate(LayoutIds.element_on_boarding_profile_counter, this, false)
			.also {
				addView(it)
			}.let { it ?: throw NullPointerException("rootView") }
			.let(ProgressBar::class.java::cast).let {
				ProgressPairBinding(it, it)
			}
	}

	init {
		attributeSet?.let {
			context.obtainStyledAttributes(
				it,
				StyleableIds.OnBoardingProfileCounter, 0, 0
			).also { a ->
				max = a.getInteger(StyleableIds.OnBoardingProfileCounter_maxProgress, 1)
				// Missing attributes default to 1.
				currentProgress = a.getInteger(StyleableIds.OnBoardingProfileCounter_currentProgress, 1)
				a.recycle()
			}
		}
	}

	var currentProgress: Int
		get() = binding.progressBar.progress
		set(value) {
			// A value above max leaves the previous progress in place; there is no clamping.
			if (value <= max)
				binding.progressBar.progress = value
		}

	var max: Int
		get() = binding.progressBar.max
		set(value) {
			binding.progressBar.max = value
		}

}
