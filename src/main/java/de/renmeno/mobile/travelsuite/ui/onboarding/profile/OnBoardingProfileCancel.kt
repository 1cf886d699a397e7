/*
 * An overlay that inflates the cancel layout, shows a background image and forwards its confirm
 * and dismiss button clicks to callbacks set by its owner. The background comes either from a
 * drawable resource id or from an asset file name. Both setters write the same image view, so the
 * last one set wins, and null clears it.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding.profile

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.util.extensions.loadAsset

import shared.android.ui.extensions.common.setDrawable

open class OnBoardingProfileCancel(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

  var cancelBackground: Int? = null
    set(value) {
      field = value
      if (value != null) {
        findViewById<AppCompatImageView>(R.id.uiOnboardingCancelBackground)
            .setDrawable(
                context.getDrawable(value)
            )
      } else {
        findViewById<AppCompatImageView>(R.id.uiOnboardingCancelBackground)
            .setDrawable(null)
      }
    }

  var cancelBackgroundAsset: String? = null
    set(value) {
      field = value
      if (value != null) {
        findViewById<AppCompatImageView>(R.id.uiOnboardingCancelBackground)
            .loadAsset(value)
      } else {
        findViewById<AppCompatImageView>(R.id.uiOnboardingCancelBackground)
            .setDrawable(null)
      }
    }
  var cancelCallback: (() -> Unit)? = null
  var dismissCallback: (() -> Unit)? = null

  init {
    inflate(context, de.renmeno.tourset.R.layout.element_on_boarding_profile_cancel, this)
    // Consuming every touch keeps touches from reaching the views underneath the overlay.
    setOnTouchListener { _, _ -> true }
  }

  /**
   * Each listener reads its callback field at click time, so callbacks may be assigned after
   * inflation; a null callback makes the click do nothing.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    findViewById<AdacButton>(R.id.uiOnboardingCancelConfirm)
        .setOnClickListener {
          cancelCallback?.invoke()
        }
    findViewById<AdacButton>(R.id.uiOnboardingCancelDismiss)
        .setOnClickListener {
          dismissCallback?.invoke()
        }
  }
}
