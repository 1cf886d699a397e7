/*
 * Serves two speed-limit LiveData streams, chosen by type. SPEED_LIMITS puts the list into the
 * fragment's adapter and sets the visibility of the recycler, the empty view and the vehicle
 * spinner from its contents. Any other type fills the spinner adapter and selects its first entry
 * when nothing is selected yet. Null values are ignored by both branches.
 */
package countryinfo

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.countryinfo.CountryNoteItemVM
import app.resources.ResourceIds
import de.renmeno.coreui.BottomSheetSpinner

class SpeedLimitsObserver(private val fragment: CountryInfoSpeedLimitsFragment, private val type: Int): Observer<Any?> {
    companion object {
        const val SPEED_LIMITS = 0
        const val VEHICLE_TYPES = 1
    }
    override fun onChanged(value: Any?) {
        when (type) {
            SPEED_LIMITS -> {
                val items = value as List<*>?
                items?.let {
                    with(fragment) {
                        adapter.items = it

                        // An empty list hides the recycler and shows the empty view, and a
                        // non-empty list does the reverse.
                        app.util.ViewHelpers.setVisible(requireView().findViewById<RecyclerView>(ResourceIds.recycler), it.isNotEmpty())
                        app.util.ViewHelpers.setVisible(requireView().findViewById<TextView>(ResourceIds.emptyView), it.isEmpty())
                        // The spinner is hidden only when the list holds exactly one
                        // CountryNoteItemVM: [note] hides it, while [limit, limit] and [note,
                        // note] both keep it visible.
                        app.util.ViewHelpers.setVisible(requireView().findViewById<BottomSheetSpinner>(ResourceIds.vehicleTypeSpinner), items.filterIsInstance<CountryNoteItemVM>().size != 1)
                    }
                }
            }
            else -> {
                val items = value as List<*>?
                items?.let {
                    fragment.vehicleSpinnerAdapter.apply {
                        this.items = it
                        // Swapping the items alone does not tell the spinner; this call makes it
                        // redraw with the new list.
                        notifyDataSetChanged()
                    }

                    val spinner = fragment.requireView().findViewById<BottomSheetSpinner>(ResourceIds.vehicleTypeSpinner)
                    // Only the first delivery with no selection picks an entry, so later
                    // deliveries keep the user's choice; an empty list at that point would throw
                    // NoSuchElementException from first().
                    if (spinner.selectedItem == null) {
                        spinner.selectedItem = it.first()
                    }
                }
            }
        }
    }
}
