/*
 * Shows the stored vehicles as a list and hands back the one the user taps as this screen's
 * result. Each onStart asks VehiclesManager for every stored vehicle and turns each into a
 * VehicleViewModel with a formatted header. It adds an add-vehicle row while fewer than 10 are
 * stored, then gives the whole list to the adapter. The add row opens VehicleEditActivity, and the
 * list is reloaded when this screen starts again. One Disposable is shared by onStart and onStop
 * so that only one load is live at a time.
 */
package de.renmeno.mobile.cardatacomponent.ui.vehicles

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import app.modules.mobile.cardata.business.LicensePlateAndBrandFormatter
import app.modules.mobile.cardata.business.VehiclesManager
import app.modules.mobile.cardata.ui.vehicles.AddVehicleViewHolder
import app.modules.mobile.cardata.ui.vehicles.VehicleViewHolder
import app.modules.mobile.cardata.ui.vehicles.ViewModel
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import app.modules.rx.extensions.ioMain
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.coreui.extras.FlowControl
import de.renmeno.mobile.cardatacomponent.R
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import extensions.extra
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

open class VehicleListConfirmActivity : BaseActivity(R.layout.activity_vehicles_confirm_list) {

    companion object {
        /**
         * Sent when the add row opens VehicleEditActivity; onActivityResult does not compare it.
         */
        private const val REQUEST_CODE_EDIT = 234
    }

    @set:Inject
    lateinit var vehiclesManager: VehiclesManager

    @set:Inject
    lateinit var licensePlateAndBrandFormatter: LicensePlateAndBrandFormatter

    val flowControl: FlowControl by extra("EXTRA_FLOW_CONTROL")

    /** The flow, or null when the list was opened without one. */
    val flowControl2: FlowControl? by extra("EXTRA_FLOW_CONTROL")

    /**
     * Chooses the row holder by view model class, so vehicle rows and the add row are built by
     * separate factories. It is built during construction, and both factories keep a reference to
     * this activity.
     */
    val viewPagerAdapter = TypedViewHolderAdapter.Builder<ViewModel>()
        .addFactory(VehicleItemFactory(ViewModel.VehicleViewModel::class.java, this))
        .addFactory(AddVehicleFactory(ViewModel.AddVehicleViewModel::class.java, this))
        .build()

    /**
     * Starts out disposed, so the dispose in the first onStart does nothing.
     */
    private var subscription: Disposable = Disposables.disposed()

    /**
     * A tap on a vehicle row passes its VehicleData to returnPickedVehicle, which closes this
     * screen.
     */
    internal class VehicleItemFactory(type: Class<ViewModel.VehicleViewModel>, private val activity: VehicleListConfirmActivity) : TypedViewHolderFactory<ViewModel.VehicleViewModel>(type) {
        override fun build(parent: ViewGroup): TypedViewHolder<ViewModel.VehicleViewModel> =
            VehicleViewHolder(parent) {
                activity.returnPickedVehicle(it)
            }
    }

    /**
     * The add row starts the edit screen for a result, but no result is read from it.
     */
    internal class AddVehicleFactory(type: Class<ViewModel.AddVehicleViewModel>, private val activity: VehicleListConfirmActivity) : TypedViewHolderFactory<ViewModel.AddVehicleViewModel>(type) {
        override fun build(parent: ViewGroup): TypedViewHolder<ViewModel.AddVehicleViewModel> =
            AddVehicleViewHolder(parent) {
                activity.startActivityForResult(Intent(activity, VehicleEditActivity::class.java), REQUEST_CODE_EDIT)
            }
    }

    /**
     * Open so subclasses can change how a picked vehicle is returned; this version stores it under
     * "EXTRA_PICKED_VEHICLE" with RESULT_OK.
     */
    open fun returnPickedVehicle(vehicleData: VehicleData) {
        //navigate back with vehicle
        val resultIntent = Intent()
        resultIntent.putExtra("EXTRA_PICKED_VEHICLE", vehicleData)
        setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skip ends the screen with RESULT_CANCELED and no data, so the caller can tell it apart
        // from a picked vehicle.
        findViewById<AppCompatButton>(R.id.skip).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.let {
            it.setTitle(R.string.cardata_select_vehicle_toolbar_title)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up ends the screen without calling setResult, so the caller gets the Android default,
        // RESULT_CANCELED.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // No result is handled here; the list is reloaded in onStart.
    }

    override fun onStart() {
        super.onStart()
        // Drops any earlier load before starting a new one, so two loads can't both write the
        // adapter's data.
        subscription.dispose()

        findViewById<RecyclerView>(R.id.vehicleRecycler).adapter = viewPagerAdapter
        findViewById<RecyclerView>(R.id.vehicleRecycler).layoutManager = LinearLayoutManager(this)

        subscription =
            vehiclesManager.getAllStoredVehicles()
                .ioMain()
                .subscribe { storedVehicles ->
                    val items = mutableListOf<ViewModel>()
                    storedVehicles.mapTo(items) {
                        // The subtext is series then model, joined by a space. With series "A" and
                        // model "B" it is "A B", and with only series "A" it is "A". With no
                        // series it is the model, and with neither it is null.
                        ViewModel.VehicleViewModel(
                            headerText = licensePlateAndBrandFormatter.format(it.garageVehicle),
                            modelText = it.garageVehicle?.model,
                            seriesText = it.garageVehicle?.series,
                            subtext = it.garageVehicle?.series?.plus(it.garageVehicle?.model?.let { model -> " $model" } ?: "")
                                ?: it.garageVehicle?.model,
                            vehicleData = it
                        )
                    }
                    // adding is offered only while fewer than 10 vehicles are stored
                    if (storedVehicles.size < 10) {
                        // With 9 stored vehicles there are 10 rows, the last one for adding. With
                        // 10 stored there is no add row.
                        items.add(ViewModel.AddVehicleViewModel())
                    }
                    // Replaces all of the adapter's data with a read-only copy of the list just
                    // built.
                    viewPagerAdapter.data = items.toList()
                }
    }

    override fun onStop() {
        super.onStop()
        // Stops a load that ends while the screen is stopped from changing the list; onStart loads
        // it again.
        subscription.dispose()
    }
}
