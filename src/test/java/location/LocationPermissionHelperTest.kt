/*
 * Checks LocationPermissionHelper's flow: with no location permission it shows a permission
 * dialog, with permission but location switched off a dialog about the setting, and with both it
 * runs the action at once. The host activity is created but not taken through onCreate, and the
 * location provider never emits, so only the permission and location state set through
 * Robolectric's shadows decide the outcome. Dialogs are found through ShadowDialog, and the case
 * chosen is told apart by the positive button's text.
 */
package location

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.maps.LatLon
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LocationPermissionHelperTest {

    /**
     * A minimal BaseActivity whose binding is a bare View, with no forced orientation.
     */
    class HostActivity : BaseActivity({ inflater -> ViewBinding { View(inflater.context) } }) {
        override fun forcedOrientation(): Int? = null
    }

    /**
     * A provider that never returns a location, so no location result can affect the flow.
     */
    private val noLocation = object : LocationProvider {
        override fun getLocation(): Single<LatLon> = Single.never()
        override fun requestLocation(locationRequestType: LocationRequestType): Flowable<LatLon> = Flowable.never()
    }

    // An attached host that has not run onCreate: its injected permission and setting delegates
    // are not needed for the dialog flow.
    private fun host(): HostActivity = Robolectric.buildActivity(HostActivity::class.java).get().apply {
        // An AppCompat theme is set because an AppCompat AlertDialog cannot be built on an
        // activity without one.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }

    @Test
    fun locationAccessAsksForWhatIsMissingAndRunsOnceGranted() {
        val activity = host()
        val helper = LocationPermissionHelper(
            activity,
            LocationStateManager(noLocation, activity),
            activity.getSharedPreferences("location_test", Context.MODE_PRIVATE)
        )
        // reasons collects what each refused attempt reports; granted counts runs of the action
        // passed first.
        val reasons = mutableListOf<LocationReason>()
        var granted = 0

        // No permission: the permission dialog; its cancel button reports the reason.
        helper.ensureLocationAccess({ granted++ }) { reasons += it }
        // With no permission granted, the latest dialog is expected to carry the permission case's
        // positive button.
        val permissionDialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(LocationReason.PERMISSION.positiveButtonRes),
            permissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        permissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The reason arrives only after the main looper runs, and the action has not run.
        assertEquals(LocationReason.PERMISSION, reasons.first())
        assertEquals(0, granted)

        // Permission held but location switched off: the location dialog.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = activity.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(false)
        // hasLocationAccess stays false while location is off, even with the permission held.
        assertFalse(helper.hasLocationAccess())
        // No reason callback this time, passed as null.
        helper.ensureLocationAccess({ granted++ }, null)
        val disabledDialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(LocationReason.DISABLED.positiveButtonRes),
            disabledDialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        // Dismissed without a choice, so no dialog is left showing for the next step.
        disabledDialog.dismiss()

        // Full access: the action runs at once and no further dialog opens.
        shadowOf(locationManager).setLocationEnabled(true)
        assertTrue(helper.hasLocationAccess())
        // The recorded dialogs are cleared so that getLatestDialog shows whether a new one opened.
        ShadowDialog.reset()
        helper.ensureLocationAccess({ granted++ }, null)
        // granted is 1, so neither earlier call ran the action.
        assertEquals(1, granted)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
