package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * Enables the auto scroll to top feature of a RecyclerView when new items are added.
 * See also [RecyclerView.Adapter]
 */
fun RecyclerView.enabledAutoScrollToTopOnItemsAdded(
    adapter: RecyclerView.Adapter<*>,
    lifecycleOwner: LifecycleOwner
) {

    // Registration is deferred to ON_CREATE. addObserver replays the events up to the owner's
    // current state, so an owner that is already created still gets ON_CREATE here.
    class AdapterChangeObserver(
        private val adapter: RecyclerView.Adapter<*>,
        private val lifecycleOwner: LifecycleOwner,
        private val recyclerView: RecyclerView
    ) : LifecycleEventObserver {

        private var dataObserver: RecyclerView.AdapterDataObserver? = null

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    val dataObserver = object : RecyclerView.AdapterDataObserver() {
                        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                            // Any insertion, at any position and of any size, scrolls back to the
                            // first item.
                            recyclerView.scrollToPosition(0)
                        }
                    }
                    this.dataObserver = dataObserver
                    adapter.registerAdapterDataObserver(dataObserver)
                }
                Lifecycle.Event.ON_DESTROY -> {
                    // The observer removes itself and its data observer on ON_DESTROY, so neither
                    // the lifecycle nor the adapter holds them after the owner is gone.
                    dataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
                    lifecycleOwner.lifecycle.removeObserver(this)
                }
                else -> {}
            }
        }
    }

    val adapterChangeObserver = AdapterChangeObserver(adapter, lifecycleOwner, this)
    lifecycleOwner.lifecycle.addObserver(adapterChangeObserver)
}

/**
 * Invokes the [callback] callback if recycler view of the given adapter has atleast as many
 * itemViews as [minItemCount] specifies. This might be already reached initially; otherwise, it
 * will listen to changes of the underlying data set
 */
fun RecyclerView.Adapter<*>.onMinItemCount(minItemCount: Int, callback: () -> Unit) {
    // If the count is already reached, the callback runs synchronously and no observer is
    // registered.
    if (itemCount >= minItemCount) {
        callback()
    } else {
        // The variable is declared before it is assigned so that the object can pass itself to
        // unregister inside checkItemCount.
        var observer: RecyclerView.AdapterDataObserver? = null
        observer = object : RecyclerView.AdapterDataObserver() {

            private fun checkItemCount() {
                // itemCount here is the adapter's total, not the inserted or removed range size.
                if (itemCount >= minItemCount) {
                    callback()
                    // Unregistering after the first success means the observer fires the callback
                    // at most once.
                    observer?.let { this@onMinItemCount.unregisterAdapterDataObserver(it) }
                }
            }

            override fun onChanged() {
                super.onChanged()
                checkItemCount()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkItemCount()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                checkItemCount()
            }
        }
        registerAdapterDataObserver(observer)
    }
}
