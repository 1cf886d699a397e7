/*
 * Lists the stored vehicles in a spinner that the fragment builds as its own view. onStart loads
 * them and fills the adapter, and onStop drops the load. selectedVehicle maps the spinner's
 * position back to the loaded list, skipping the leading "no vehicle" entry.
 */
package de.renmeno.mobile.cardatacomponent.ui.vehicles

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.fragment.app.Fragment
import app.modules.mobile.cardata.business.LicensePlateAndBrandFormatter
import app.modules.mobile.cardata.business.VehiclesManager
import app.modules.rx.extensions.ioMain
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.tourset.R
import io.reactivex.disposables.Disposables

/**
 * Offers the user's stored vehicles to pick from, below "no vehicle" (the first choice, which
 * leaves the pick to the vehicle list step).
 */
class VehiclesSpinnerFragment : Fragment() {

    lateinit var vehiclesManager: VehiclesManager

    /**
     * vehicles[i] sits at spinner position i+1; for example, position 2 is vehicles[1] and
     * position 0 is no vehicle.
     */
    private var vehicles: List<VehicleData> = emptyList()
    /**
     * Starts out disposed, so disposing it in onStop is harmless when nothing is loading.
     */
    private var loading = Disposables.disposed()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as AppClass).dispatchingAndroidInjector.maybeInject(this)
    }

    /**
     * onStart and selectedVehicle cast the fragment's view to Spinner, so this must stay a
     * Spinner.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Spinner(inflater.context).apply { id = R.id.uiVehicleSpinner }

    override fun onStart() {
        super.onStart()
        // Reloads the list on every start and replaces the adapter.
        loading = vehiclesManager.getAllStoredVehicles().ioMain().subscribe({ stored ->
            vehicles = stored
            // A vehicle the formatter yields null for still gets an empty entry, which keeps
            // positions aligned with vehicles.
            val formatter = LicensePlateAndBrandFormatter()
            (view as Spinner).adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item,
                listOf(getString(R.string.breakdown_no_vehicle)) + stored.map { formatter.format(it.garageVehicle).orEmpty() })
        }, { it.printStackTrace() })
    }

    /**
     * Disposing before super keeps a late result from filling the adapter of a stopped fragment.
     */
    override fun onStop() {
        loading.dispose()
        super.onStop()
    }

    /** The picked vehicle, or null for "no vehicle". */
    fun selectedVehicle(): VehicleData? =
        (view as? Spinner)?.selectedItemPosition?.takeIf { it > 0 }?.let { vehicles.getOrNull(it - 1) }
}
