/*
 * Sets the same horizontal and vertical pixel margins on every item, or instead pads the first and
 * last items so each sits centered in the parent. The item width comes from itemWidth or, when
 * that is null, from measuring the view with both specs unspecified.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.decoration

import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import androidx.annotation.Dimension
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewMarginDecoration(
    @Dimension(unit = Dimension.PX) private val horizontalMargin: Int = 0,
    @Dimension(unit = Dimension.PX) private val verticalMargin: Int = 0,
    @VisibleForTesting private val centerFirstAndLastItems: Boolean = false,
    @Dimension(unit = Dimension.PX) @VisibleForTesting private val itemWidth: Int? = null
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val width = itemWidth ?: view.apply { measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED) }.measuredWidth
        val parentWidth = parent.width
        val count = parent.adapter?.itemCount ?: 0

        when {
            // Centering pads the outer side by half the free width, so a 1080 px parent and a 600
            // px item give 240, while the inner side keeps horizontalMargin. A single item is
            // padded on both sides, and that case is checked only after the two count > 1 cases.
            centerFirstAndLastItems && parent.getChildAdapterPosition(view) == 0 && count > 1 -> {
                outRect.left = (parentWidth - width) / 2
                outRect.right = horizontalMargin
            }

            centerFirstAndLastItems && parent.getChildAdapterPosition(view) == count - 1 && count > 1 -> {
                outRect.right = (parentWidth - width) / 2
                outRect.left = horizontalMargin
            }

            centerFirstAndLastItems && count == 1 -> {
                outRect.right = (parentWidth - width) / 2
                outRect.left = outRect.right
            }

            else -> {
                outRect.left = horizontalMargin
                outRect.right = outRect.left
            }
        }
        outRect.top = verticalMargin
        outRect.bottom = outRect.top
    }
}
