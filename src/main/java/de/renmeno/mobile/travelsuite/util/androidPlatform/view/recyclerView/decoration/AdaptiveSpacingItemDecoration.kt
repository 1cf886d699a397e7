/*
 * Computes item offsets from one inner spacing size and two edge sizes, using grid rules for
 * GridLayoutManager and StaggeredGridLayoutManager and linear rules for LinearLayoutManager,
 * mirrored when the layout is reversed. getItemOffsets first settles a position and an item count.
 * These cover either the whole list or, when onlySpecificVHType is set, the run of consecutive
 * DelegateAdapter items of exactly that class that holds the view, which getSpecificVHTypeInfo
 * finds. makeGridSpacing or makeLinearSpacing then writes all four sides of outRect, so each run
 * is spaced as if it were its own list.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.decoration

import app.ui.adapter.DelegateAdapter
import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.diff.ItemDiffCallback

class AdaptiveSpacingItemDecoration(
    @Px
    private val spaceSizePx: Int,
    @Px
    private val edgeSpaceHeightSizePx: Int,
    @Px
    private val edgeSpaceWidthSizePx: Int,
    private val onlySpecificVHType: Class<out ItemDiffCallback>?
) : RecyclerView.ItemDecoration() {

    companion object

    /**
     * Position of the view within its run of matching items, and the length of that run.
     */
    data class SpecificVHTypeInfo(
        val position: Int,
        val itemCount: Int
    )

    /**
     * Returns null when the view has no adapter position, the adapter is not a DelegateAdapter, or
     * the item's class is not exactly onlySpecificVHType.
     */
    private fun getSpecificVHTypeInfo(view: View, parent: RecyclerView): SpecificVHTypeInfo? {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return null
        }
        val adapter = parent.adapter
        val delegateAdapter = adapter as? DelegateAdapter
        val itemVHType = delegateAdapter
            ?.items
            ?.getOrNull(position)
            ?.javaClass
        if (itemVHType != onlySpecificVHType) {
            return null
        }
        val allItemsCount = delegateAdapter?.itemCount ?: 0
        /**
         * Holds the start index of every run of matching items in ascending order; mutableSetOf
         * keeps insertion order, which indexOfLast below relies on.
         */
        val itemVHTypeStarts = mutableSetOf<Int>()
        delegateAdapter?.items?.let {
            var isPrevItemOfSameType = false
            it.forEachIndexed { index, itemDiffCallback ->
                if (itemDiffCallback.javaClass == onlySpecificVHType) {
                    if (!isPrevItemOfSameType) {
                        itemVHTypeStarts.add(index)
                        isPrevItemOfSameType = true
                    }
                } else {
                    isPrevItemOfSameType = false
                }
            }
        }
        /**
         * Takes the last run start at or before the position: items [A, B, B, A, B] filtered on B
         * give starts {1, 4}, so position 2 maps to start 1.
         */
        val itemVHTypeIndex = itemVHTypeStarts.indexOfLast { position >= it }
        val startingOffset = itemVHTypeStarts.elementAtOrElse(itemVHTypeIndex) { 0 }
        /**
         * The run ends at the first later item of another class, or else at the adapter's item
         * count; position 2 above thus yields (1, 2) and position 4 yields (0, 1).
         */
        val lastItemIndex = delegateAdapter?.items?.let { items ->
            (startingOffset until items.size).firstOrNull { items[it].javaClass != onlySpecificVHType }
        } ?: allItemsCount
        return SpecificVHTypeInfo(
            position - startingOffset,
            lastItemIndex - startingOffset
        )
    }

    private fun makeGridSpacing(
        outRect: Rect,
        position: Int,
        itemCount: Int,
        orientation: Int,
        spanCount: Int,
        isReversed: Boolean
    ) {
        val horizontalEndSpacing =
            if (position == itemCount - 1) edgeSpaceWidthSizePx else spaceSizePx
        // Lines are rounded up: 7 items over 3 spans give 3.
        val linesCount =
            if (itemCount % spanCount == 0) itemCount / spanCount else itemCount / spanCount + 1
        // In both orientations the main index counts columns and the secondary index counts rows,
        // assuming items fill spans in position order.
        val idxOnMainAxis = if (orientation == GridLayoutManager.HORIZONTAL) {
            position / spanCount
        } else {
            position % spanCount
        }
        val idxOnSecondaryAxis = if (orientation == GridLayoutManager.HORIZONTAL) {
            position % spanCount
        } else {
            position / spanCount
        }
        val firstIdxLineOnMainAxis = idxOnMainAxis == 0
        val firstItemOnSecondaryAxis = idxOnSecondaryAxis == 0
        val lastLineOnMainAxis = if (orientation == GridLayoutManager.HORIZONTAL) {
            idxOnMainAxis == linesCount - 1
        } else {
            idxOnMainAxis == spanCount - 1
        }
        val lastIdxOnSecondaryAxis = if (orientation == GridLayoutManager.HORIZONTAL) {
            idxOnSecondaryAxis == spanCount - 1
        } else {
            idxOnSecondaryAxis == linesCount - 1
        }
        val mainAxisStart = if (firstIdxLineOnMainAxis) edgeSpaceWidthSizePx else 0
        val mainAxisEnd = if (lastLineOnMainAxis) edgeSpaceWidthSizePx else horizontalEndSpacing
        val secondaryAxisStart = if (firstItemOnSecondaryAxis) edgeSpaceHeightSizePx else 0
        val secondaryAxisEnd =
            if (lastIdxOnSecondaryAxis) edgeSpaceHeightSizePx else spaceSizePx

        when (orientation) {
            // Columns are lines here: the first line starts with the edge width, the last line or
            // last item ends with it, and other lines end with spaceSizePx; reverse layout swaps
            // left and right.
            GridLayoutManager.HORIZONTAL -> {
                // Handle line
                outRect.left = if (isReversed) {
                    mainAxisEnd
                } else {
                    mainAxisStart
                }
                outRect.right = if (!isReversed) {
                    mainAxisEnd
                } else {
                    mainAxisStart
                }

                // Handle items
                outRect.top = if (firstItemOnSecondaryAxis) {
                    (spanCount - idxOnSecondaryAxis) * edgeSpaceHeightSizePx / spanCount
                } else {
                    // Rows share each inner gap: row i gets (spanCount - i - 1) / spanCount of
                    // spaceSizePx below, and row i + 1 gets (i + 1) / spanCount above, which
                    // together make one full gap. With 3 spans and 30 px that gives 20, 10/10 and
                    // 20. The first and last rows take edgeSpaceHeightSizePx on their outer side.
                    spaceSizePx * idxOnSecondaryAxis / spanCount
                }
                outRect.bottom = if (lastIdxOnSecondaryAxis) {
                    (idxOnSecondaryAxis + 1) * edgeSpaceHeightSizePx / spanCount
                } else {
                    (spanCount - (idxOnSecondaryAxis + 1)) * spaceSizePx / spanCount
                }
            }
            GridLayoutManager.VERTICAL -> {
                // Each column loses the same total width while inner gaps stay at spaceSizePx:
                // with 3 spans, 30 px spacing and 6 px edges, left/right come out as 6/18, 12/12
                // and 18/6.
                outRect.left = if (firstIdxLineOnMainAxis) {
                    edgeSpaceWidthSizePx
                } else {
                    edgeSpaceWidthSizePx +
                        idxOnMainAxis * (spaceSizePx - 2 * edgeSpaceWidthSizePx) / spanCount
                }
                // The first row gets edgeSpaceHeightSizePx on top, the last row gets it below, and
                // other rows get spaceSizePx below; reverse layout swaps top and bottom.
                outRect.top = if (isReversed) {
                    secondaryAxisEnd
                } else {
                    secondaryAxisStart
                }
                outRect.right = if (lastLineOnMainAxis) {
                    edgeSpaceWidthSizePx
                } else {
                    spaceSizePx - edgeSpaceWidthSizePx -
                        (idxOnMainAxis + 1) * (spaceSizePx - 2 * edgeSpaceWidthSizePx) / spanCount
                }
                outRect.bottom = if (!isReversed) {
                    secondaryAxisEnd
                } else {
                    secondaryAxisStart
                }
            }
        }
    }

    /**
     * Puts each gap on the item's leading side, so 3 items get start/end of edge/0, space/0 and
     * space/edge. The cross axis gets edgeSpaceHeightSizePx in horizontal lists and
     * edgeSpaceWidthSizePx in vertical ones; reverse layout swaps start and end.
     */
    private fun makeLinearSpacing(
        outRect: Rect,
        position: Int,
        itemCount: Int,
        orientation: Int,
        isReversed: Boolean
    ) {
        val isLastItem = position == itemCount - 1
        val startPosition = if (position == 0) edgeSpaceWidthSizePx else spaceSizePx
        val endPosition = if (isLastItem) edgeSpaceWidthSizePx else 0

        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                outRect.left = if (isReversed) {
                    endPosition
                } else {
                    startPosition
                }
                outRect.top = edgeSpaceHeightSizePx
                outRect.right = if (!isReversed) {
                    endPosition
                } else {
                    startPosition
                }
                outRect.bottom = edgeSpaceHeightSizePx
            }
            LinearLayoutManager.VERTICAL -> {
                outRect.left = edgeSpaceWidthSizePx
                outRect.top = if (isReversed) {
                    endPosition
                } else {
                    startPosition
                }
                outRect.right = edgeSpaceWidthSizePx
                outRect.bottom = if (!isReversed) {
                    endPosition
                } else {
                    startPosition
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position: Int
        val itemCount: Int
        // Without a filter, the adapter position and state.itemCount are used; a view the filter
        // rejects returns before outRect is written.
        if (onlySpecificVHType == null) {
            position = parent.getChildAdapterPosition(view)
            itemCount = state.itemCount
        } else {
            val specificVHTypeInfo = getSpecificVHTypeInfo(view, parent)
            if (specificVHTypeInfo == null) {
                return
            }
            position = specificVHTypeInfo.position
            itemCount = specificVHTypeInfo.itemCount
        }

        // GridLayoutManager is tested before LinearLayoutManager, which it extends; any other
        // layout manager gets no offsets.
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                makeGridSpacing(
                    outRect,
                    position,
                    itemCount,
                    layoutManager.orientation,
                    layoutManager.spanCount,
                    layoutManager.reverseLayout
                )
            }
            is LinearLayoutManager -> {
                makeLinearSpacing(
                    outRect,
                    position,
                    itemCount,
                    layoutManager.orientation,
                    layoutManager.reverseLayout
                )
            }
            is StaggeredGridLayoutManager -> {
                makeGridSpacing(
                    outRect,
                    position,
                    itemCount,
                    layoutManager.orientation,
                    layoutManager.spanCount,
                    layoutManager.reverseLayout
                )
            }
        }
    }
}
