/*
 * Layout manager that invokes a callback after each completed layout in which the adapter holds
 * more items than are visible, passing true only on the first such call.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.layoutManager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerWithAdapterCallback(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean = false,
    private val adapter: RecyclerView.Adapter<*>,
    private val laidOutCallback: (isInitialLayout: Boolean) -> Unit
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private var isInitialLayout = true

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // The span is inclusive, e.g. first 3 and last 7 give 5 visible items.
        val visibleItemCount = findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1
        // Only report when the adapter holds more items than are currently visible
        if (adapter.itemCount != 0 && adapter.itemCount > visibleItemCount) {
            laidOutCallback(isInitialLayout)
            // Every later report passes false.
            isInitialLayout = false
        }
    }

}
