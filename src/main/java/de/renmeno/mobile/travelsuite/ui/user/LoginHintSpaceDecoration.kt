package de.renmeno.mobile.travelsuite.ui.user

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.updatePadding
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.LoginHintItemVH

/**
 * This class adjusts the top offset of the [LoginHintItemVH] view
 */
class LoginHintSpaceDecoration : RecyclerView.ItemDecoration() {
    private var latestItemCount = 0
    private var topOffset = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Offsets are recalculated only while the list is at its top; once it has scrolled, this
        // returns early.
        if (parent.canScrollVertically(-1)) return
        // Adjust the last item spacing to make it fit the whole height of screen without scrolling
        // by calculating the offset between the height of the recycler view and the bottom of the
        // view before the [LoginHintItemVH] view, and apply the offset to the top side of the
        // [LoginHintItemVH] view
        view.post {
            // Posted so that positions and measuredHeight come from the finished layout pass.
            if (parent.getChildViewHolder(view) is LoginHintItemVH) {
                if (parent.adapter != null) {
                    // While the adapter item count matches the last computed one, the cached
                    // offset is reused.
                    if (latestItemCount == parent.adapter?.itemCount) {
                        view.updatePadding(top = topOffset)
                        return@post
                    }
                }
                val prevView =
                    parent.getChildAt(parent.getChildAdapterPosition(view) - 1)
                val totalHeight = prevView?.bottom
                if (totalHeight != null && totalHeight != 0) {
                    // Example: height 1000, previous bottom 700 and a hint 100 tall give offset
                    // 200, which puts the hint at the bottom edge. Negative results become 0.
                    val offset = parent.height - totalHeight - view.measuredHeight
                    topOffset = offset
                    when {
                        offset > 0 -> {
                            view.updatePadding(top = offset)
                        }
                        else -> {
                            topOffset = 0
                            view.updatePadding(top = topOffset)
                        }
                    }
                    latestItemCount = parent.adapter?.itemCount ?: 0
                }
            }
        }
    }
}
