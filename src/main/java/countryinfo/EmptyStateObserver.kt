/*
 * Serves two LiveData streams of a CountryInformationTopicFragment, chosen by the type passed in:
 * DATA pushes a delivered list into the fragment's adapter, and any other type switches between
 * the recycler and the empty view.
 */
package countryinfo

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class EmptyStateObserver(private val fragment: CountryInformationTopicFragment, private val type: Int): Observer<Any?> {
    companion object {
        const val DATA = 0
        const val EMPTY_STATE = 1
    }
    override fun onChanged(value: Any?) {
        when (type) {
           DATA -> {
                // A null list leaves the adapter's current items in place.
                val items = value as List<*>?
                items?.let {
                    fragment.adapter.items = it
                }
            }
            else -> {
                // Only true shows the empty view; false and null both keep the list visible.
                val isEmpty = value as Boolean?
                app.util.ViewHelpers.setVisible(fragment.requireView().findViewById<RecyclerView>(ResourceIds.recycler), isEmpty != true)
                app.util.ViewHelpers.setVisible(fragment.requireView().findViewById<TextView>(ResourceIds.emptyView), isEmpty == true)
            }
        }
    }
}
