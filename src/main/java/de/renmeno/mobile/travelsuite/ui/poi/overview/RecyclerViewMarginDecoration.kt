/*
 * Adds horizontal and vertical spacing around RecyclerView items. It can instead pad the first and
 * last item so that each sits centered in the parent's width. The item width comes from itemWidth
 * or, when that is null, from measuring the view.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewMarginDecoration(
    val horizontalMargin: Int = 0,
    val verticalMargin: Int = 0,
    val centerFirstAndLastItems: Boolean = false,
    val itemWidth: Int? = null
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // measure(0, 0) passes UNSPECIFIED specs, giving the view's natural width; supplying
        // itemWidth skips this measure on every offset query.
        val width = itemWidth ?: run {
            view.measure(0, 0)
            view.measuredWidth
        }
        val parentWidth = parent.width
        val itemCount = parent.adapter?.itemCount ?: 0

        when {
            // With parentWidth 1080 and width 800, the first item gets a left offset of 140, which
            // centres it. The itemCount > 1 checks leave a lone item to the third branch, which
            // pads both sides equally.
            centerFirstAndLastItems && parent.getChildAdapterPosition(view) == 0 && itemCount > 1 -> {
                outRect.left = (parentWidth - width) / 2
                outRect.right = horizontalMargin
            }
            centerFirstAndLastItems && parent.getChildAdapterPosition(view) == itemCount - 1 && itemCount > 1 -> {
                outRect.right = (parentWidth - width) / 2
                outRect.left = horizontalMargin
            }
            centerFirstAndLastItems && itemCount == 1 -> {
                outRect.right = (parentWidth - width) / 2
                outRect.left = outRect.right
            }
            else -> {
                outRect.right = horizontalMargin
                outRect.left = horizontalMargin
            }
        }

        // Top and bottom get verticalMargin in every branch.
        outRect.bottom = verticalMargin
        outRect.top = verticalMargin
    }
}
