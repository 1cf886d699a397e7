package de.renmeno.mobile.travelsuite.ui.mapPois.shared.model

import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import app.host.HostCallbacks
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.MapPoisUI
import de.renmeno.mobile.travelsuite.ui.poi.handlePoiActivityReenter
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import java.lang.ref.WeakReference

/**
 * Default implementation for [HostCallbacks] for MapPois.
 */
class MapPoisLifecycleCallback(mapPoisUI: MapPoisUI) : HostCallbacks {
    /**
     * Shared element callback passed to [handlePoiActivityReenter].
     */
    private val sharedElementCallback = CustomSharedElementCallback()
    /**
     * Weak so this callback does not keep the UI alive; the getter throws IllegalArgumentException
     * once the UI is collected.
     */
    private val mapPoisUIWeakReference = WeakReference(mapPoisUI)
    private val mapPoisUI
        get() = requireNotNull(mapPoisUIWeakReference.get())

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // empty: We don't need that here
    }

    override fun onBackPressed(): Boolean = false // empty: We don't need it here

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        handleActivityReenter(data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = false // empty: We don't need it here

    /**
     * See [handlePoiActivityReenter] for more Information.
     * Only handled if the current [MapPoisUIState] supports the poi detail transition.
     */
    private fun handleActivityReenter(data: Intent?) {
        val uiState = mapPoisUI.baseUIComponent.currentUIState
        if (uiState.supportPoiDetailTransition) {
            // A cleared activity reference returns quietly; a non-null activity of another type
            // throws ClassCastException.
            val activity = mapPoisUI.parentActivity.get() as TripsAppBaseActivity? ?: return
            activity.handlePoiActivityReenter(
                data,
                mapPoisUI.baseUIComponent.rvBottomSheet,
                sharedElementCallback
            )
        }
    }

    /**
     * Throws if the UI was already collected, since the getter requires it.
     */
    override fun clearResources() {
        mapPoisUI.baseUIComponent.destroy()
    }

    fun handlePoiDetailCallback(activityResult: ActivityResult) {
        // Null when the result carries no intent; a missing extra counts as true.
        val addPoiTransition = activityResult.data?.getBooleanExtra("TRANSITION_ENABLED", true)
        // Runs only from BottomSheetInitial, and only when the flag is false or no intent came
        // back. An explicit true skips the re-enter handling.
        if (mapPoisUI.baseUIComponent.currentUIState is MapPoisUIState.BottomSheetInitial && addPoiTransition != true) {
            handleActivityReenter(activityResult.data)
        }
    }
}
