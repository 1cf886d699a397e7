/*
 * A message view that inflates its layout and shows the string resource whose id is set in text;
 * setting null empties the label.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding.profile

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import de.renmeno.mobile.travelsuite.R

class OnBoardingProfileMessage(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

  /**
   * Holds a string resource id, not the text itself.
   */
  var text: Int? = null
    set(value) {
      field = value
      if (value != null) {
        findViewById<AppCompatTextView>(R.id.uiOnboardingMessageText)
            .setText(value)
      } else {
        findViewById<AppCompatTextView>(R.id.uiOnboardingMessageText)
            .text = ""
      }

    }

  init {
    inflate(context, de.renmeno.tourset.R.layout.element_on_boarding_message, this)
  }
}
