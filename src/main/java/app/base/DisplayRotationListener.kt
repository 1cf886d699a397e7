/*
 * Converts orientation sensor readings into DeviceOrientation values and pushes each one into a
 * BehaviorSubject, which replays the latest value to new subscribers.
 */
package app.base

import android.content.Context
import android.hardware.SensorManager
import de.renmeno.mobile.travelsuite.ui.base.DeviceOrientation
import android.view.OrientationEventListener

/**
 * Maps the device orientation in degrees to a [DeviceOrientation] and publishes every new value.
 */
class DisplayRotationListener(context: Context) :
    OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {

    val rotationSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create<DeviceOrientation>()
    var rotation: DeviceOrientation? = null

    override fun onOrientationChanged(orientation: Int) {
        // Readings fall into 90-degree bands shifted by 45, so 100 lands in 45..134 and gives
        // ROTATION_180; negative readings such as ORIENTATION_UNKNOWN reach the else branch and
        // give ROTATION_0.
        rotation = when (orientation) {
            in 0..44 -> DeviceOrientation.ROTATION_90
            in 45..134 -> DeviceOrientation.ROTATION_180
            in 135..224 -> DeviceOrientation.ROTATION_270
            in 225..314 -> DeviceOrientation.ROTATION_0
            in 315..Int.MAX_VALUE -> DeviceOrientation.ROTATION_90
            else -> DeviceOrientation.ROTATION_0
        }
        rotation?.run {
            // Emits on every callback, even when the value has not changed.
            rotationSubject.onNext(this)
        }

    }
}
