/*
 * Holds the vehicle edit screen's pieces: two confirm dialogs, an analytics event, an action that
 * hands a saved vehicle back to the caller, and the form fragment. The fragment builds five text
 * fields from the passed vehicle and records their starting texts to detect changes. Its save and
 * close buttons go to the activity's listener. validate, isValid and buildVehicleData read the
 * fields, so they work only after onCreateView; before it the lateinit fields throw.
 */
package app.modules.cardata.presentation.garage.vehicles

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.common.core.tracking.analytics.AnalyticsEvent
import app.modules.cardata.presentation.models.VehicleEditViewModel
import app.modules.dialogs.confirm.ConfirmDialogHost
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import de.renmeno.mobile.cardatacomponent.domain.GarageVehicle
import de.renmeno.mobile.cardatacomponent.domain.LicensePlate
import de.renmeno.mobile.cardatacomponent.ui.vehicles.VehicleEditActivity
import de.renmeno.tourset.R
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action

/** Asks before deleting the vehicle: the negative button deletes. */
class DeleteVehicleDialog : ConfirmDialogHost(R.string.breakdown_vehicle_delete_question, R.string.breakdown_dialog_no, R.string.breakdown_vehicle_delete)

/** Asks before dropping the form's changes: the negative button drops them. */
class DiscardChangesDialog : ConfirmDialogHost(R.string.breakdown_vehicle_discard_question, R.string.breakdown_dialog_no, R.string.breakdown_vehicle_discard)

/** A vehicle set up in the garage. */
object SetupVehicleEvent : AnalyticsEvent("cardata_setup_vehicle")

/** A saved vehicle goes back to the caller, and the form closes. */
class VehicleSavedAction(private val fragment: Fragment, private val vehicle: VehicleData) : Action {
    override fun run() {
        // activity is null once the fragment is detached; then no result is set and nothing
        // finishes.
        fragment.activity?.run {
            setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_PICKED_VEHICLE", vehicle))
            finish()
        }
    }
}

/**
 * The vehicle form: make, series, model and licence plate of the vehicle given under
 * ARG_VEHICLE_DATA (or a new one); its buttons save or cancel through the hosting activity.
 */
class VehicleFragment : Fragment() {

    interface VehicleFragmentListener {
        fun onCancel()
        fun onSyncRequested()
        fun save()
    }

    /**
     * Starts disposed, so it can be disposed or checked before any save was subscribed.
     */
    var saveSubscription: Disposable = Disposables.disposed()

    /**
     * Built on first use; a host that is not VehicleEditActivity makes the cast throw
     * ClassCastException.
     */
    val vehicleEditViewModel: VehicleEditViewModel by lazy { VehicleEditViewModel((requireActivity() as VehicleEditActivity).vehiclesManager) }

    /**
     * Read from the arguments on each access; null means a new vehicle.
     */
    private val vehicle: VehicleData? get() = arguments?.getParcelable("ARG_VEHICLE_DATA")
    private lateinit var fields: List<EditText>
    private var initial: List<String> = emptyList()

    /**
     * False before onCreateView. Compares the texts with those captured at creation, so typing and
     * then deleting back to the same text counts as unchanged.
     */
    val isDirty: Boolean get() = ::fields.isInitialized && fields.map { it.text.toString() } != initial

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val garage = vehicle?.garageVehicle
        // The order matters: validate and isValid use index 0 (make) and index 2 (model), and
        // buildVehicleData destructures all five in this order.
        fields = listOf(R.string.breakdown_vehicle_brand to garage?.brand, R.string.breakdown_vehicle_series to garage?.series,
            R.string.breakdown_vehicle_model to garage?.model, R.string.breakdown_vehicle_plate_district to garage?.licensePlate?.district,
            R.string.breakdown_vehicle_plate_number to garage?.licensePlate?.number).map { (hint, value) ->
            EditText(context).apply { setHint(hint); setText(value) }
        }
        initial = fields.map { it.text.toString() }
        // The activity must implement VehicleFragmentListener, or this cast throws.
        val listener = activity as VehicleFragmentListener
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            fields.forEach { addView(it) }
            addView(Button(context).apply { setText(R.string.breakdown_vehicle_save); setOnClickListener { listener.save() } })
            addView(Button(context).apply { setText(R.string.breakdown_dialog_close); setOnClickListener { listener.onCancel() } })
        }
    }

    /** Marks the make and the model when they are empty. */
    fun validate() {
        listOf(fields[0], fields[2]).forEach { it.error = if (it.text.isBlank()) getString(R.string.breakdown_vehicle_required) else null }
    }

    fun isValid(): Boolean = fields[0].text.isNotBlank() && fields[2].text.isNotBlank()

    fun buildVehicleData(): VehicleData {
        // Blank texts become null, e.g. a district of "  " is stored as null.
        val (brand, series, model, district, number) = fields.map { it.text.toString().ifBlank { null } }
        // An existing vehicle is the base, so its other fields survive the edit.
        val base = vehicle ?: VehicleData()
        // The licence plate is always replaced, even when both of its parts are null.
        val garage = (base.garageVehicle ?: GarageVehicle()).copy(brand = brand, series = series, model = model,
            licensePlate = LicensePlate(district, number))
        // modified = true marks unsaved changes; VehiclesManager.saveVehicle answers the vehicle
        // with modified = false.
        return base.copy(garageVehicle = garage, modified = true)
    }
}
