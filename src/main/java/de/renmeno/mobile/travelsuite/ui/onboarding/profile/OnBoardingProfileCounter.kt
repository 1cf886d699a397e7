/*
 * A counter that shows a value out of a maximum, both as a ProgressBar and as two text labels. Its
 * max and currentProgress read and write the bar directly, with no backing field.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import de.renmeno.mobile.travelsuite.R

class OnBoardingProfileCounter(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

  var max: Int
    get() {
      return findViewById<ProgressBar>(R.id.uiProfileCounterProgressbar).max
    }
    set(value) {
      findViewById<ProgressBar>(R.id.uiProfileCounterProgressbar).max = value
      findViewById<AppCompatTextView>(R.id.uiProfileCounterMax).text = value.toString()
    }

  var currentProgress: Int
    get() {
      return findViewById<ProgressBar>(R.id.uiProfileCounterProgressbar).progress
    }
    set(value) {
      // Values above max are dropped silently, leaving the bar and the label as they were; with
      // max 5, setting 7 changes nothing.
      if (value <= max) {
        findViewById<ProgressBar>(R.id.uiProfileCounterProgressbar).progress = value
        findViewById<AppCompatTextView>(R.id.uiProfileCounterProgress).text = value.toString()
      }
    }

  init {
    inflate(context, de.renmeno.tourset.R.layout.element_on_boarding_profile_counter, this)

    attributeSet?.also {
      val typedArray = context.obtainStyledAttributes(it, R.styleable.OnBoardingProfileCounter, 0, 0)
      // max is set before currentProgress so that the upper-bound check uses the styled maximum;
      // both default to 1.
      max = typedArray.getInteger(1, 1)
      currentProgress = typedArray.getInteger(0, 1)
      typedArray.recycle()
    }
  }
}
