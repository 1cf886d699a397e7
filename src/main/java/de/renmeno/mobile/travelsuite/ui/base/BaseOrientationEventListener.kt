package de.renmeno.mobile.travelsuite.ui.base

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener

import io.reactivex.subjects.BehaviorSubject

/**
 * To listen to device orientation changes. Subscribe the [orientationSubscription] to observe for changes
 * and call [OrientationEventListener.enable] to enable the listener and [OrientationEventListener.disable] to disable the listener.
 */
class BaseOrientationEventListener(context: Context)
    : OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {

    /**
     * Returns the last detected [DeviceOrientation]
     */
    val lastOrientation: DeviceOrientation?
        get() = mutableLastOrientation

    // Publishes every non-null orientation to the subscription.
    var mutableLastOrientation: DeviceOrientation? = null
        set(value) {
            // The field is stored first, so lastOrientation already holds the new value when
            // subscribers are notified. Null is stored but never emitted, since RxJava subjects
            // reject null. Repeated equal values are all emitted.
            field = value
            value?.let {
                orientationSubscription.onNext(it)
            }
        }

    /**
     * Subscription to observe the device orientation. You will get the current orientation
     * as soon as you subscribe. Then you will receive changes as soon as the orientation
     * of the device changes.
     */
    val orientationSubscription: BehaviorSubject<DeviceOrientation> = BehaviorSubject.create<DeviceOrientation>()


    /**
     * See [OrientationEventListener.onOrientationChanged]
     */
    override fun onOrientationChanged(orientation: Int) {
        // Each sector is 90 degrees wide, and the range 315..44 wraps to ROTATION_90. For example,
        // 90 maps to ROTATION_180 and 270 maps to ROTATION_0. ORIENTATION_UNKNOWN, reported when
        // the device lies flat, is ignored and keeps the last orientation; other negative values fall to ROTATION_0.
        if (orientation == ORIENTATION_UNKNOWN) return
        mutableLastOrientation = when (orientation) {
            in 0..44 -> DeviceOrientation.ROTATION_90
            in 45..134 -> DeviceOrientation.ROTATION_180
            in 135..224 -> DeviceOrientation.ROTATION_270
            in 225..314 -> DeviceOrientation.ROTATION_0
            in 315..Int.MAX_VALUE -> DeviceOrientation.ROTATION_90
            else -> DeviceOrientation.ROTATION_0
        }
    }
}
