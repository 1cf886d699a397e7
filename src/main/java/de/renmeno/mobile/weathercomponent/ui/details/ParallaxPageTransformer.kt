/*
 * Shifts each page's header background against the swipe, so the image moves slower than the page
 * and produces a parallax effect.
 */
package de.renmeno.mobile.weathercomponent.ui.details

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import de.renmeno.mobile.weathercomponent.R

internal class ParallaxPageTransformer : ViewPager.PageTransformer {

    private val speed = .4f

    override fun transformPage(view: View, position: Float) {
        if (position > -1 && position < 1) {
            view.findViewById<AppCompatImageView>(R.id.ivHeaderBackground)?.run {
                // For example, position 0.5 with a 1000 px wide image gives -(0.5 × 1000 × 0.4) =
                // -200.
                translationX = -(position * this.width * speed)
            }
        } else {
            // Pages that are a full width or more away are reset to no offset.
            view.findViewById<AppCompatImageView>(R.id.ivHeaderBackground)?.run {
                translationX = 0f
            }
        }
    }

}
