/*
 * Shows a handle image that tracks a bottom sheet. Once attachToBottomSheet registers a callback,
 * the image hides in the expanded and hidden states, and its opacity follows the slide offset.
 * Until that call, the image stays as inflated.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.bottomsheet.BottomSheetCallback
import app.ui.binding.ImageFrameBinding
import app.util.ViewUtils
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import kotlin.math.min

class BottomSheetHandle(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding: ImageFrameBinding

    init {
        binding = ImageFrameBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun attachToBottomSheet(bottomSheetBehavior: AdacBottomSheetBehavior<*>) {
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetCallback() {
            // In every state other than the two checked here, the image is shown again.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 3 = expanded, 5 = hidden
                if (
                    newState == 3
                    || newState == 5
                ) {
                    ViewUtils.hide(binding.image)
                } else {
                    ViewUtils.show(binding.image)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Opacity is capped at 0.6 and falls as the sheet opens: offset 0 gives 0.6, 0.7
                // gives 0.3 and 1 gives 0. Any offset at or below 0.4 gives 0.6.
                binding.image.alpha = min(0.6f, 1f - slideOffset)
            }
        })
    }
}
