/*
 * Handles drag events over the level rows of the category overview. While a drag moves, it scrolls
 * the enclosing ScrollView when the touch nears its top or bottom edge. On drop it reads the
 * category name from the clip data and finds its weighting in the source row's adapter. It then
 * works out the target row's level and insertion position, and reports the move to the
 * OnCategoryMoveListener only when the level changes.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview

import android.graphics.Point
import android.graphics.Rect
import android.view.DragEvent
import android.view.View
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.base.ui.adapter.TypedViewHolderAdapter
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.profiling.overview.elements.ProfilingCategoryWeighting
import kotlin.math.roundToLong

class DragListener(
	private var mOnCategoryMoveListener: OnCategoryMoveListener,
	private val scrollView: ScrollView
) : View.OnDragListener {
	override fun onDrag(v: View, event: DragEvent): Boolean {
		when (event.action) {
			DragEvent.ACTION_DRAG_LOCATION -> {
				val touchCoord = getTouchPositionFromDragEvent(v, event)
				// The touch y shifted up by the view's height, used for the upward-scroll test.
				val hover = touchCoord.y - v.measuredHeight
				val scrollY = scrollView.scrollY
				// Within 100 px of the visible bottom, each location event scrolls down 20 px.
				if (touchCoord.y > scrollY + scrollView.measuredHeight - 100) {
					scrollView.smoothScrollBy(0, 20)
				}
				if (hover < scrollY + 100) {
					scrollView.smoothScrollBy(0, -20)
				}
				if (hover < 100) {
					scrollView.smoothScrollTo(0, 0)
				}

			}
			DragEvent.ACTION_DROP -> {
				// localState must be the dragged item view, and its parent must be the source
				// row's RecyclerView.
				val draggedItem = event.localState as View
				val draggedOwner = draggedItem.parent as RecyclerView

				val oldLevel = getLevelFromId(draggedOwner.id)

				val draggedOwnerAdapter = draggedOwner.adapter as TypedViewHolderAdapter<*>
				val clipItem = event.clipData.getItemAt(0)
				val categoryName = clipItem.text.toString()
				val category = ProfilingCategory.valueOf(categoryName)
				// first throws if the source adapter holds no weighting for this category.
				val weighting =
					draggedOwnerAdapter.data.filterIsInstance<ProfilingCategoryWeighting>().first { it.profilingCategory == category }
				var newPosition: Int? = null
				var newLevel: Int? = null
				var shouldSetFocus = false
				when (v) {
					is RecyclerView -> {
						val receivingOwnerAdapter = v.adapter as TypedViewHolderAdapter<*>
						// Defaults to appending after the last weighting; any child whose
						// horizontal span contains the drop x overrides it.
						newPosition = receivingOwnerAdapter.data.filterIsInstance<ProfilingCategoryWeighting>().size
						for (i in 0 until v.childCount) {
							val child = v.getChildAt(i)
							if (event.x > child.left && event.x < child.right) {
								newPosition = v.getChildAdapterPosition(child)
							}
						}
						newLevel = getLevelFromId(v.id)
					}
					else -> {
						if (v.parent is RecyclerView) {
							val dropPositionParent = v.parent as RecyclerView
							val receivingOwnerAdapter = dropPositionParent.adapter as TypedViewHolderAdapter<*>
							newPosition =
								if (receivingOwnerAdapter.data.isEmpty()) 0
								else dropPositionParent.getChildAdapterPosition(v)

							//check on which side of item the msg is dropped
							if (event.x > v.width / 2) {
								// A drop on the right half inserts after the item, e.g. x=70 on a
								// 100 px wide item at position 2 gives 3.
								newPosition++
							}
							// Focus is requested when the new position is at or before the first
							// visible item or past the last one.
							shouldSetFocus = newPosition <= (dropPositionParent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
									|| newPosition > (dropPositionParent.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
							newLevel = getLevelFromId(dropPositionParent.id)
						}
					}
				}
				// Drops outside a row, and moves within the same level, are ignored.
				if (newPosition == null || newLevel == null || newLevel == oldLevel) {
					return true
				}
				if (weighting != null)
					mOnCategoryMoveListener.onCategoryMove(weighting, oldLevel, newLevel, newPosition, shouldSetFocus)
			}
		}
		return true
	}

	companion object {
		fun getTouchPositionFromDragEvent(item: View, event: DragEvent): Point {
			val rItem = Rect()
			item.getGlobalVisibleRect(rItem)
			return Point(rItem.left + event.x.roundToLong().toInt(), rItem.top + event.y.roundToLong().toInt())
		}
	}
}
