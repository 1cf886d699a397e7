/*
 * A LinearLayoutManager that, after every completed layout, invokes a callback when all adapter
 * items fit within the visible range. Because the check runs on every layout pass, the callback
 * can fire many times.
 */
package de.renmeno.mobile.travelsuite.ui.shared

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Helper to notify when the [adapter] items can fit in the screen using the
 * [laidOutCallback].
 */
class LinearLayoutManagerWithAdapterCallback(
  context: Context,
  orientation: Int,
  reverseLayout: Boolean = false,
  private val adapter: RecyclerView.Adapter<*>,
  private val laidOutCallback: () -> Unit
) : LinearLayoutManager(context, orientation, reverseLayout) {

  override fun onLayoutCompleted(state: RecyclerView.State?) {
    super.onLayoutCompleted(state)
    // Counts visible items inclusively; for example, first 2 and last 6 gives 5.
    val itemHeight = findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1
    if (adapter.itemCount <= itemHeight) {
      laidOutCallback.invoke()
    }
  }
}
