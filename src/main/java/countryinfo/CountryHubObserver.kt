/*
 * Feeds the phone numbers fragment from LiveData. Type 0 hands a non-null list to its adapter and
 * ignores null, and any other type switches between the list and the empty view.
 */
package countryinfo

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import app.util.ViewHelpers

/**
 * Shows the list items and the empty state of [CountryInfoPhoneNumbersFragment].
 */
class CountryHubObserver(
    private val fragment: CountryInfoPhoneNumbersFragment,
    private val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> (value as List<Any>?)?.let { fragment.adapter.setItems(it) }
            else -> {
                // A null Boolean equals neither false nor true, so both views are hidden; true
                // shows only the empty view.
                ViewHelpers.setVisible(fragment.requireView().findViewById<RecyclerView>(ResourceIds.recycler), value as Boolean? == false)
                ViewHelpers.setVisible(fragment.requireView().findViewById<TextView>(ResourceIds.emptyView), value as Boolean? == true)
            }
        }
    }
}
