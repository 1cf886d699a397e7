/*
 * Gives every RecyclerView item the same horizontal and vertical spacing, read from dimension
 * resources each time offsets are queried.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview

import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewMarginDimenDecoration(
    @DimenRes val horizontalMarginDimen: Int? = null,
    @DimenRes val verticalMarginDimen: Int? = null
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val context = parent.context
        val resources = context?.resources

        // A null dimen id, or a missing context or resources, yields 0; getDimensionPixelSize
        // rounds to whole pixels and gives at least 1 for a non-zero size.
        val horizontalMargin =
            if (context != null && resources != null && horizontalMarginDimen != null) {
                resources.getDimensionPixelSize(horizontalMarginDimen)
            } else {
                0
            }
        val verticalMargin =
            if (context != null && resources != null && verticalMarginDimen != null) {
                resources.getDimensionPixelSize(verticalMarginDimen)
            } else {
                0
            }

        // Both sides get the same value, so neighbouring items end up twice the margin apart.
        outRect.right = horizontalMargin
        outRect.left = horizontalMargin
        outRect.bottom = verticalMargin
        outRect.top = verticalMargin
    }
}
