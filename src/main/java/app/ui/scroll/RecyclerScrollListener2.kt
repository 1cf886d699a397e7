/*
 * A RecyclerView listener whose work depends on type and the cast target. With type 0 and a
 * ScrollbarState target, every scroll recomputes which axes can scroll, sets the thumb length and
 * offset for each, and moves the state between 0 and 1. With type 1 and a LongtermForecastFragment
 * target, every scroll state change clears the fragment's selection and hides its bottom sheet.
 * For other types, onScrolled does nothing and onScrollStateChanged only calls the base class.
 */
package app.ui.scroll

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import weather.longterm.ui.LongtermForecastFragment

class RecyclerScrollListener2(
    val target: Any,
    val type: Int,
) : RecyclerScrollListener() {
    
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        when (type) {
            0 -> {
                val scrollbarState = target as ScrollbarState
                
                // Offsets come from the recyclerView passed in, while ranges come from
                // scrollbarState.recyclerView.
                val horizontalOffset: Int = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset: Int = recyclerView.computeVerticalScrollOffset()
                val verticalRange: Int = scrollbarState.recyclerView.computeVerticalScrollRange()
                val verticalExtent: Int = scrollbarState.verticalExtent
                // An axis is scrollable only when the content is longer than the visible extent
                // and the extent is at least minThumbLength; for example, range 1000, extent 400
                // and min 48 give true.
                scrollbarState.verticalScrollable =
                    verticalRange - verticalExtent > 0 && verticalExtent >= scrollbarState.minThumbLength
                
                val horizontalRange: Int = scrollbarState.recyclerView.computeHorizontalScrollRange()
                val horizontalExtent: Int = scrollbarState.horizontalExtent
                
                scrollbarState.horizontalScrollable =
                    horizontalRange - horizontalExtent > 0 && horizontalExtent >= scrollbarState.minThumbLength
                
                if (scrollbarState.verticalScrollable || scrollbarState.horizontalScrollable) {
                    if (scrollbarState.verticalScrollable) {
                        // The thumb length is extent squared over range in integer division,
                        // capped at extent; extent 400 and range 1000 give 160000 / 1000 = 160.
                        val verticalThumbLength = Math.min(
                            verticalExtent, verticalExtent * verticalExtent / verticalRange
                        )
                        // The thumb offset is (offset + extent / 2) * extent / range, truncated;
                        // offset 300, extent 400 and range 1000 give 500 * 400 / 1000 = 200.
                        val scrollPercent = (verticalOffset.toFloat() + verticalExtent.toFloat() / 2F) * verticalExtent / verticalRange
                        val verticalThumbPos = scrollPercent.toInt()
                        scrollbarState.verticalThumbOffset = verticalThumbPos
                        scrollbarState.verticalThumbLength = verticalThumbLength
                    }
                    
                    if (scrollbarState.horizontalScrollable) {
                        // Same formula as the vertical axis, applied with the horizontal extent
                        // and range.
                        val horizontalThumbLength = Math.min(
                            horizontalExtent, horizontalExtent * horizontalExtent / horizontalRange
                        )
                        val scrollPercent = (horizontalOffset.toFloat() + horizontalExtent.toFloat() / 2F) * horizontalExtent / horizontalRange
                        val horizontalThumbPos = scrollPercent.toInt()
                        scrollbarState.horizontalThumbOffset = horizontalThumbPos
                        scrollbarState.horizontalThumbLength = horizontalThumbLength
                    }
                    
                    // Moves to 1 only from state 0 or 1; any other state is left as it is.
                    if (scrollbarState.state == 0 || scrollbarState.state == 1) {
                        scrollbarState.setState(1)
                    }
                } else if (scrollbarState.state != 0) {
                    scrollbarState.setState(0)
                }
            }
        }
    }
    
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        when (type) {
            1 -> {
                // Runs on every state change, including a change to idle.
                super.onScrollStateChanged(recyclerView, newState)
                val fragment = target as LongtermForecastFragment
                fragment.clearSelection()
                val bottomSheetBehavior = fragment.bottomSheetBehavior
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
            
            else -> super.onScrollStateChanged(recyclerView, newState)
        }
    }
}
