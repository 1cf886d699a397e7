/*
 * Routes the vehicle picked on the inherited confirmation screen: into flowControl2 when it is
 * set, which then proceeds, or otherwise back to the caller as an OK result.
 */
package de.renmeno.mobile.pannenhilfe.ui.vehicle

import android.app.Activity
import android.content.Intent
import de.renmeno.mobile.cardatacomponent.business.VehicleData
import de.renmeno.mobile.cardatacomponent.ui.vehicles.VehicleListConfirmActivity

class PannenVehicleListConfirmActivity : VehicleListConfirmActivity() {

    override fun returnPickedVehicle(vehicleData: VehicleData) {
        flowControl2?.let { flowControl ->
            flowControl.addData("EXTRA_VEHICLE_DATA" to vehicleData)
            // The vehicle is added before proceed so that the next step of the flow can read it.
            flowControl.proceed(this)
        } ?: run {
            val result = Intent().putExtra("EXTRA_PICKED_VEHICLE", vehicleData)
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }
}
