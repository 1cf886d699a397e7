/*
 * RecyclerView decoration that draws a pinned copy of the header for the topmost visible item. On
 * every draw pass onDrawOver walks back from the first child's adapter position to the nearest
 * header, then inflates, binds and measures a fresh header view. fixLayoutSize stores that
 * header's height in mStickyHeaderHeight, which getChildInContact then reads. If the child under
 * the header's bottom edge is itself a header, the pinned copy is shifted up as if pushed away.
 * Otherwise it is drawn at the top, unless the list's first item is completely visible.
 */
package de.renmeno.mobile.travelsuite.ui.shared.rvsticky

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.getChildMeasureSpec

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.renmeno.tourset.R

/**
 * All three functions take adapter positions; headerLayout returns a layout resource id.
 */
class StickHeaderItemDecoration(val isHeader: (Int) -> Boolean,
                                val bindHeaderData: (View, Int) -> Unit,
                                val headerLayout: (Int) -> Int):
        RecyclerView.ItemDecoration()
{
    /**
     * Written by fixLayoutSize before getChildInContact reads it on the same pass.
     */
    private var mStickyHeaderHeight: Int = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        parent.getChildAt(0)?.let {
            // The return leaves onDrawOver when the top child has no adapter position (-1).
            val topChildPosition = parent.getChildAdapterPosition(it).let { if (it == -1) return else it }
            // A negative result means no header at or before the top item, so nothing is drawn.
            getHeaderPositionForItem(parent, topChildPosition)
                    .takeIf { it >= 0 }
                    ?.let { headerPosition ->
                        val currentHeader = getHeaderViewForItem(headerPosition, parent)
                        // Must run before currentHeader.bottom is read, since a freshly inflated
                        // view is not laid out yet.
                        fixLayoutSize(parent, currentHeader)
                        val childInContact = getChildInContact(parent, currentHeader.bottom, headerPosition)

                        when {
                            // Example: header height 48, next header's top at 30 gives a shift of
                            // 30 - 48 = -18, so the pinned header slides up. headerPosition > 0
                            // keeps the first header from being pushed. Drawing is skipped while
                            // item 0 is fully visible.
                            headerPosition > 0 &&
                            childInContact != null &&
                            isHeader(parent.getChildAdapterPosition(childInContact)) -> moveHeader(c, currentHeader, childInContact)
                            (parent.layoutManager as? LinearLayoutManager)
                            ?.findFirstCompletelyVisibleItemPosition() != 0 -> drawHeader(c, currentHeader)
                        }
                    }
        }
    }

    /**
     * Inflates a new container and header on every call, placing the header at index 0; the
     * container is what gets measured and drawn.
     */
    private fun getHeaderViewForItem(headerPosition: Int, parent: RecyclerView): View {
        val layoutResId = headerLayout(headerPosition)
        val inflater = LayoutInflater.from(parent.context)
        val headerContainer = inflater.inflate(R.layout.element_list_header_parent, parent, false) as ViewGroup
        val header = inflater.inflate(layoutResId, headerContainer, false)
        headerContainer.addView(header, 0)
        bindHeaderData(header, headerPosition)
        return headerContainer
    }

    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        c.translate(0F, 0F)
        header.draw(c)
        c.restore()
    }

    /**
     * Places the header so its bottom edge sits on nextHeader's top.
     */
    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        c.save()
        c.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(c)
        c.restore()
    }

    /**
     * Returns the first child, in child order, whose span covers contactPoint, or null.
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int, currentHeaderPosition: Int): View? {
        var childInContact: View? = null
        for (i in 0 until parent.childCount) {
            var heightTolerance = 0

            val child = parent.getChildAt(i)

            //measure height tolerance with child if child is another header
            if (currentHeaderPosition != i) {

                val isChildHeader = isHeader(parent.getChildAdapterPosition(child))
                if (isChildHeader) {
                    // Stretches or shrinks a header child's bottom to the sticky header's height.
                    // Example: sticky 48, child 40 gives tolerance 8.
                    heightTolerance = mStickyHeaderHeight - child.height
                }
            }

            //add heightTolerance if child top be in display area
            val childBottomPosition = when {
                child.top > 0 -> child.bottom + heightTolerance
                else -> child.bottom
            }

            // The top must be at or above the contact point and the adjusted bottom below it;
            // break keeps the first match.
            if (childBottomPosition > contactPoint && child.top <= contactPoint) {
                // This child overlaps the contactPoint
                childInContact = child
                break
            }
        }
        return childInContact
    }

    /**
     * Properly measures and layouts the top sticky header.
     * @param parent ViewGroup: RecyclerView in this case.
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View) {

        // Specs for parent (RecyclerView)
        val widthSpec = makeMeasureSpec(parent.width, MeasureSpec.EXACTLY)
        // UNSPECIFIED lets the header take its natural height, whatever the list's height.
        val heightSpec = makeMeasureSpec(parent.height, MeasureSpec.UNSPECIFIED)

        // Specs for children (headers), padding only counts when the parent clips to it
        val horizontalPadding = if (parent.clipToPadding) parent.paddingLeft + parent.paddingRight else 0
        val verticalPadding = if (parent.clipToPadding) parent.paddingTop + parent.paddingBottom else 0
        // Each parent spec, less the padding, is combined with the header's own layout params.
        val childWidthSpec = getChildMeasureSpec(widthSpec, horizontalPadding, view.layoutParams.width)
        val childHeightSpec = getChildMeasureSpec(heightSpec, verticalPadding, view.layoutParams.height)

        view.measure(childWidthSpec, childHeightSpec)

        mStickyHeaderHeight = view.measuredHeight
        // Laid out at the origin; drawHeader and moveHeader place it by translating the canvas.
        view.layout(0, 0, view.measuredWidth, mStickyHeaderHeight)
    }

    /**
     * Checks itemPosition itself, then each earlier position down to 0, returning the first header
     * or NO_POSITION. Example: headers at 0 and 5, item 7 checks 7, 6, 5 and returns 5.
     */
    private fun getHeaderPositionForItem(parent: RecyclerView, itemPosition: Int): Int {
        var headerPosition = RecyclerView.NO_POSITION
        var currentPosition = itemPosition
        do {
            if (isHeader(currentPosition)) {
                headerPosition = currentPosition
                break
            }
            currentPosition -= 1
        } while (currentPosition >= 0)
        return headerPosition
    }
}
