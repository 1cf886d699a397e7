/*
 * Detaches a listener that was stored in a shared Ref from its host when the action runs, with
 * kind choosing the host type: an activity's decor view, a legacy location manager or a fused
 * location client. The ref and the host are both fixed at construction, and the ref's content is
 * read only at run time.
 */
package app.focus

import android.app.Activity
import android.location.LocationListener
import android.view.View
import com.google.android.gms.location.LocationCallback
import io.reactivex.rxjava3.functions.Action
import kotlin.jvm.internal.Ref
import location.FusedLocationProvider
import location.LegacyLocationProvider

/**
 * Removes a registered listener or callback from its host.
 */
class ListenerRemovalTask(
    private val ref: Ref.ObjectRef<*>,
    private val target: Any,
    private val kind: Int, // 0 = attach-state listener of an activity, 1 = LocationListener, else = LocationCallback
) : Action {

    override fun run() {
        when (kind) {
            0 -> {
                val host = target as Activity
                // The element is read now, not when the task was built, so a listener put into the
                // ref later is still removed; a null element means nothing was registered and
                // nothing is done.
                val listener = ref.element as View.OnAttachStateChangeListener?
                if (listener != null) {
                    host.window.decorView.removeOnAttachStateChangeListener(listener)
                }
            }
            1 -> {
                val host = target as LegacyLocationProvider
                val listener = ref.element as LocationListener?
                if (listener != null) {
                    host.locationManager.removeUpdates(listener)
                }
            }
            else -> {
                // Same pattern for the fused client: a null callback skips removal.
                val host = target as FusedLocationProvider
                val listener = ref.element as LocationCallback?
                if (listener != null) {
                    host.fusedLocationClient.removeLocationUpdates(listener)
                }
            }
        }
    }
}
