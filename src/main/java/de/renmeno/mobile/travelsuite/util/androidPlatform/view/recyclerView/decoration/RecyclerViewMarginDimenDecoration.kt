/*
 * Applies margins given as dimension resources, resolving them to whole pixels through the
 * parent's resources on every offset pass. Each axis gets the same value on both sides, and a null
 * resource id or a null context yields 0.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.decoration

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewMarginDimenDecoration(
    @DimenRes private val horizontalMarginDimen: Int? = null,
    @DimenRes private val verticalMarginDimen: Int? = null
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val horizontalMarginPx = horizontalMarginDimen?.let {
            parent.context?.resources?.getDimensionPixelSize(it)
        } ?: 0
        val verticalMarginPx = verticalMarginDimen?.let {
            parent.context?.resources?.getDimensionPixelSize(it)
        } ?: 0

        outRect.left = horizontalMarginPx
        outRect.right = horizontalMarginPx
        outRect.top = verticalMarginPx
        outRect.bottom = verticalMarginPx
    }
}
