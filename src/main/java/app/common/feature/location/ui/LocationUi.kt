package app.common.feature.location.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.common.feature.data.remote.geocode.GeocodedPlace
import com.google.common.base.Optional
import de.renmeno.coreui.extras.FlowControl
import de.renmeno.mobile.pannenhilfe.model.LocationInfo
import de.renmeno.mobile.pannenhilfe.model.ReverseGeocodeResult
import de.renmeno.mobile.ptvmapcomponent.ui.MapActivity
import de.renmeno.tourset.R
import fragmentargs.withArguments
import lib.kit.android.extensions.common.showView
import java.util.Locale

/** A country of a manual address entry, by its ISO2 code. */
data class ManualCountry(val iso2: String?) {
    val internalCode: String? get() = iso2?.let { Locale("", it).isO3Country }
    fun countryName(): String? = iso2?.let { Locale("", it).displayCountry }
}

/** An address entered by hand in the location step. */
data class ManualAddressEntry(
    val street: String?,
    val houseNumber: String?,
    val zipCode: String?,
    val municipality: String?,
    val country: ManualCountry?
)

/** The location step's fragments: the sheet below the map, the map and the manual address entry. */
class FragmentProvider {
    fun bottomSheetContentFragment(): Fragment = BottomSheetFragment()
    fun mapFragment(): Fragment = MapFragment()
    fun manualEntryFragment(forCountry: Optional<String>): Fragment =
        ManualEntryFragment().withArguments(ManualEntryFragment.ARG_COUNTRY to forCountry.orNull())
}

/** The sheet below the map: the address found at the map's point. */
class BottomSheetFragment : Fragment() {

    interface Listener {
        fun onTertiaryAction()
        fun onBackPressed()
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onDismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { id = R.id.uiLocationAddressText }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MapActivity)?.locationSelectionViewModel?.geocodingInfoState?.observe(viewLifecycleOwner) { info ->
            (view as TextView).text = info?.reverseGeocodeResult?.let { it.location.formattedAddress ?: it.streetName }
                ?: getString(R.string.breakdown_location_address_not_found)
        }
    }
}

/** The address form; its button hands the entry to the location step. */
class ManualEntryFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val fields = listOf(R.string.breakdown_manual_street, R.string.breakdown_manual_house_number,
            R.string.breakdown_manual_zip_code, R.string.breakdown_manual_municipality).map { hint ->
            EditText(context).apply { setHint(hint) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            fields.forEach { addView(it) }
            addView(Button(context).apply {
                id = R.id.uiManualEntryConfirm
                setText(R.string.breakdown_manual_confirm)
                setOnClickListener {
                    val (street, houseNumber, zipCode, municipality) = fields.map { it.text.toString().ifBlank { null } }
                    (activity as? MapActivity)?.submitManualAddress(ManualAddressEntry(street, houseNumber, zipCode, municipality,
                        ManualCountry(arguments?.getString(ARG_COUNTRY) ?: Locale.GERMANY.country)))
                }
            })
        }
    }

    companion object {
        const val ARG_COUNTRY = "ARG_COUNTRY"
    }
}

/** Tells that a toll road fee applies at the location; OK goes on with the flow. */
class TollRoadFeeFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.breakdown_toll_road_fee)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                args.getParcelable<FlowControl>("EXTRA_FLOW_CONTROL")?.proceed(requireActivity(),
                    "EXTRA_LOCATION" to args.getParcelable<LocationInfo>("EXTRA_LOCATION"),
                    "EXTRA_REVERSE_GEOCODE_RESULT" to args.getParcelable<ReverseGeocodeResult>("EXTRA_REVERSE_GEOCODE_RESULT"))
            }
            .create()
    }
}

/** A found address becomes the toolbar's subtitle. */
class LocationFoundObserver(private val activity: MapActivity) : Observer<GeocodedPlace> {
    override fun onChanged(value: GeocodedPlace) {
        activity.supportActionBar?.subtitle = value.location.formattedAddress ?: value.streetName
    }
}

/** No address at the point: the subtitle goes and the not-found text shows. */
class LocationNotFoundObserver(private val activity: MapActivity) : Observer<Throwable> {
    override fun onChanged(value: Throwable) {
        activity.supportActionBar?.subtitle = null
        activity.findViewById<TextView>(R.id.uiLocationNotFoundText).apply { setText(R.string.breakdown_location_address_not_found) }.showView()
    }
}

/** Opens the manual address entry for the given country. */
class ManualEntryObserver(private val activity: MapActivity) : Observer<Optional<String>> {
    override fun onChanged(value: Optional<String>) {
        activity.showManualEntry(value, open = true, disableAnimation = false)
    }
}

/** A call request calls the assistance abroad. */
class CallObserver(private val activity: MapActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) MapActivity.callAbroadNumber(activity)
    }
}

/** Centres the map on the device's position again. */
class CenterLocationRunnable(private val activity: MapActivity) : Runnable {
    override fun run() {
        val point = activity.locationSelectionViewModel.userLocationState ?: activity.mapFragment?.center ?: return
        activity.mapFragment?.showPosition(point, userInduced = false)
    }
}

/** No position in time: the map reports the location as not found. */
class LocationTimeoutTask(private val activity: MapActivity) : Runnable {
    override fun run() = activity.onLocationNotFound()
}

/** The mark-on-map chip takes no touch itself, so the map below gets it. */
class ChipTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = false

    companion object {
        @JvmField
        val INSTANCE = ChipTouchListener()
    }
}
