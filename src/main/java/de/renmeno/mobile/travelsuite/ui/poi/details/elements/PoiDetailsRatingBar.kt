/*
 * A labelled horizontal rating bar: it inflates its own layout into itself, sets the label from
 * the first styled attribute, and forwards every assignment to progress onto the inner
 * ProgressBar.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.mobile.travelsuite.R

class PoiDetailsRatingBar(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    /**
     * Progress Range: 0 - 100
     */
    var progress: Int = 0
        set(value) {
            // The initial 0 does not go through this setter, so the inner bar keeps its layout
            // default until the first assignment.
            field = value
            applyProgress()
        }

    init {
        inflate(context, de.renmeno.tourset.R.layout.element_poi_rating_bar, this)

        attributeSet?.run {
            context.obtainStyledAttributes(
                this,
                R.styleable.PoiDetailsRatingBar,
                0,
                0
            ).also {
                val rating = it.getString(0)
                rating?.run {
                    findViewById<TextView>(R.id.tvRatingText).text = rating
                }
                it.recycle()
            }
        }
    }

    fun applyProgress() {
        findViewById<ProgressBar>(R.id.pbRating).progress = progress
    }
}
