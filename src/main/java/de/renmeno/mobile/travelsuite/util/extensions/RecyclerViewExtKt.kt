package de.renmeno.mobile.travelsuite.util.extensions

import androidx.recyclerview.widget.RecyclerView

// It is important to check adapter item count before registering an AdapterDataObserver
// because otherwise the AdapterDataObserver will not be notified for items which are
// already inserted at point of registration.
inline fun <T : RecyclerView.ViewHolder> RecyclerView.Adapter<T>.onMinItemCount(
    minItemCount: Int,
    crossinline callback: () -> Unit
) {
    if (itemCount >= minItemCount) {
        callback()
    } else {
        // Declared before the object so the observer can reference itself and unregister from
        // inside its own callback.
        var observer: RecyclerView.AdapterDataObserver? = null
        observer = object : RecyclerView.AdapterDataObserver() {
            fun checkItemCount() {
                if (itemCount >= minItemCount) {
                    callback()
                    // Unregistering right after the callback makes it fire at most once.
                    observer?.let { this@onMinItemCount.unregisterAdapterDataObserver(it) }
                }
            }

            override fun onChanged() {
                super.onChanged()
                checkItemCount()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                checkItemCount()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                checkItemCount()
            }
        }

        // Only full changes, insertions and removals trigger a check; range changes and moves
        // leave the item count as it is.
        registerAdapterDataObserver(observer!!)
    }
}
