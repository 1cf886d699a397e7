/*
 * Lets the user pick a breakdown location on a map or by typed address, then returns it as an
 * activity result or passes it to a FlowControl. Map callbacks from MapFragment.Listener feed
 * LocationSelectionViewModel, whose states and events are observed back into this activity. A
 * Handler runs a five-second location timeout that any fix, found location, pause or stop cancels.
 * The manual entry fragment is added and removed by tag in showManualEntry. submitManualAddress is
 * the single exit point: it merges the form entry with the reverse geocode result and decides
 * between a toll dialog, flowControl.proceed, or setResult plus finish.
 */
package de.renmeno.mobile.ptvmapcomponent.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import de.renmeno.mobile.travelsuite.ui.base.BaseBindingActivity
import app.common.core.tracking.analytics.AnalyticsTracker
import app.startup.EmergencyNumbersRegistrar
import base.common.data.geo.location.GeoPoint
import de.renmeno.mobile.pannenhilfe.model.LocationInfo
import de.renmeno.mobile.pannenhilfe.model.ReverseGeocodeResult
import app.common.feature.data.remote.geocode.ReverseGeocodeManager
import app.common.feature.location.AbroadCallEvent
import app.common.feature.location.AccidentCallEvent
import app.common.feature.location.LocationPrefs
import app.common.feature.location.LocationSelectionViewModel
import app.common.feature.location.ui.BottomSheetFragment
import app.common.feature.location.ui.CallObserver
import app.common.feature.location.ui.CenterLocationRunnable
import app.common.feature.location.ui.ChipTouchListener
import app.common.feature.location.ui.FragmentProvider
import app.common.feature.location.ui.LocationFoundObserver
import app.common.feature.location.ui.LocationNotFoundObserver
import app.common.feature.location.ui.LocationTimeoutTask
import app.common.feature.location.ui.ManualAddressEntry
import app.common.feature.location.ui.ManualEntryFragment
import app.common.feature.location.ui.ManualEntryObserver
import app.common.feature.location.ui.MapFragment
import app.common.feature.location.ui.TollRoadFeeFragment
import core.app.mobile.breakdown.databinding.ActivityMapBinding
import de.renmeno.coreui.extras.FlowControl
import com.google.android.material.appbar.MaterialToolbar
import com.google.common.base.Optional
import de.renmeno.coreui.AdacChipButton
import de.renmeno.mobile.pannenhilfecomponent.R
import fragmentargs.withArguments
import lib.kit.android.extensions.common.callNumber
import extensions.extra
import lib.kit.android.extensions.common.fadeToGone
import app.security.hasPermission
import logging.logDebug
import lib.kit.android.extensions.common.logException
import lib.kit.android.extensions.common.showView
import lib.kit.android.extensions.common.tintIcons
import lib.location.sdk.api.fix.PositionFix

/**
 * Hosts the map and bottom sheet fragments and answers their map callbacks; the later lateinit
 * fields must be assigned before onCreate runs, since onCreate reads the view model and fragment
 * provider.
 */
class MapActivity : BaseBindingActivity<ActivityMapBinding>(R.layout.activity_map), MapFragment.Listener {

    /**
     * Looked up on every access, so it is null until the fragment transaction from onCreate has
     * been executed.
     */
    val mapFragment: MapFragment?
        get() = supportFragmentManager.findFragmentById(R.id.map_fragment) as? MapFragment

    /**
     * Present only while showManualEntry has added the fragment under its tag and not yet removed
     * it; the home and back handlers use this to close manual entry instead of leaving.
     */
    val manualEntryFragment: Fragment?
        get() = supportFragmentManager.findFragmentByTag(MANUAL_ADDRESS_ENTRY_TAG)

    lateinit var resourcesRepository: EmergencyNumbersRegistrar

    /**
     * Read from the launching intent; when non-null the chosen location goes onward through it
     * rather than back to the caller as a result.
     */
    val flowControl: FlowControl? by extra("EXTRA_FLOW_CONTROL")

    var dialog: DialogFragment? = null


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.pannenhilfe_select_location_toolbar_title)
        }

        callNotSupported =
            getString(R.string.pannenhilfe_request_summary_toast_call_not_supported_error_android)

        // On recreation the fragment manager restores both fragments itself, so replacing them
        // again would discard their restored state.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.bottomSheetContent, fragmentProvider.bottomSheetContentFragment())
            transaction.replace(
                R.id.map_fragment,
                fragmentProvider.mapFragment()
            )
            transaction.commit()
        }

        binding.run {

            setLocationLongPress {
                // Re-centre on the stored location, or else on the current map location
                locationSelectionViewModel.run {
                    // The stored user location wins; the live map location is only the fallback,
                    // and when both are null the long press does nothing.
                    val location = userLocationState ?: mapLocationState.value
                    if (location != null) {
                        recenterEvent.value = Unit
                        followPositionState.offer(location)
                    }
                }
            }
            setChooseGpsLocation {
                // Passing null means no form data, so the address comes from the reverse geocode
                // result alone.
                submitManualAddress(null)
            }
            setLocationVm(locationSelectionViewModel)
        }
        locationSelectionViewModel.geocodeResultState.observe(this, LocationFoundObserver(this))
        locationSelectionViewModel.geocodeErrorState.observe(this, LocationNotFoundObserver(this))
        locationSelectionViewModel.displayManualEntryEvent.observe(this, ManualEntryObserver(this))
        locationSelectionViewModel.callStateEvent.observe(this, CallObserver(this))
    }

    /**
     * Combines the manually entered address with the current reverse geocode result and hands
     * both on, either to the flowControl or as the activity result.
     */
    fun submitManualAddress(manualAddressEntryFromForm: ManualAddressEntry?) {
        val geocodingInfo = locationSelectionViewModel.geocodingInfoState.value
        val reverseGeocodeResult = geocodingInfo?.reverseGeocodeResult

        // With neither a geocode result nor a form entry there is nothing to submit, so the view
        // model is sent back to editing.
        if (reverseGeocodeResult == null && manualAddressEntryFromForm == null) {
            locationSelectionViewModel.goEdit()
            return
        }

        val fromMapActivityToPannenhilfeActivity = flowControl != null

        val rgr = locationSelectionViewModel.currentGeocodingInfoState.value?.reverseGeocodeResult

        // Country fields from the current geocode result fill in any that the form leaves empty; a
        // form entry with no country still yields a LocationInfo carrying the geocoded country
        // name, internal code and ISO-2 code.
        val fallbackCountryName = rgr?.countryName()
        val fallbackInternalCode = rgr?.internalCode()
        val fallbackIso2 = rgr?.iso2()

        val street = manualAddressEntryFromForm?.street
        val houseNumber = manualAddressEntryFromForm?.houseNumber
        val zipCode = manualAddressEntryFromForm?.zipCode
        val manualMunicipality = manualAddressEntryFromForm?.municipality
        val manualCountryName = manualAddressEntryFromForm?.country?.countryName()
        val manualIso2 = manualAddressEntryFromForm?.country?.iso2
        val manualInternalCode = manualAddressEntryFromForm?.country?.internalCode

        val enteredAddress = LocationInfo(
            manualCountryName ?: fallbackCountryName,
            manualInternalCode ?: fallbackInternalCode,
            manualIso2 ?: fallbackIso2,
            street,
            houseNumber,
            zipCode,
            manualMunicipality
        )

        val userEnteredAddress =
            manualAddressEntryFromForm != null
        // Non-null only when a geocode result exists and the user did not type an address, so a
        // form entry makes computedReverseGeocodeResult null even if a geocode result is present.
        val currentAddressWasFound = reverseGeocodeResult?.takeIf { !userEnteredAddress }

        val computedReverseGeocodeResult =
            if (reverseGeocodeResult != null) {
                currentAddressWasFound?.run {
                    // Builds the display line from the names, for example street "Main",
                    // municipality "Town" and extra "X" give "Main, Town, X"; with no extra it is
                    // "Main, Town".
                    val addressNames1 = mutableListOf(streetName, municipality)
                    addressExtra?.let { addressNames1.add(it) }
                    val result = ReverseGeocodeResult(
                        coordinate()?.x,
                        coordinate()?.y,
                        countryName(),
                        internalCode(),
                        iso2(),
                        addressNames1.joinToString(", "),
                        reverseGeocodeManager.geocodingService(),
                        location.streetName,
                        location.houseNumber,
                        location.zipCode,
                        location.municipalityName,
                        location.districtName,
                        location.regionName,
                        location.countryCode,
                        location.countryName,
                        location.isMotorway,
                        location.isTollRoad,
                        location.roadName,
                        location.formattedAddress,
                        location.locationType,
                        streetName,
                        municipality,
                        addressExtra,
                        tollRoadFee()
                    )
                    result
                }
            } else {
                null
            }

        if (fromMapActivityToPannenhilfeActivity) {
            // The toll dialog appears only when the geocoded position is flagged as a toll road
            // and the address was not typed in, since a typed address may be elsewhere.
            val showToll =
                reverseGeocodeResult != null && reverseGeocodeResult.tollRoadFee() && !userEnteredAddress
            if (showToll) {
                val tollFragment: DialogFragment = TollRoadFeeFragment()
                // The dialog receives the same extras as proceed plus the flow control itself, so
                // it can continue the flow after the user confirms.
                tollFragment.withArguments(
                    "EXTRA_LOCATION" to enteredAddress,
                    "EXTRA_REVERSE_GEOCODE_RESULT" to computedReverseGeocodeResult,
                    "EXTRA_FLOW_CONTROL" to flowControl
                )
                tollFragment.show(supportFragmentManager, "")
            } else {
                val lastFlowControl = flowControl
                lastFlowControl?.proceed(
                    this,
                    "EXTRA_LOCATION" to enteredAddress,
                    "EXTRA_REVERSE_GEOCODE_RESULT" to computedReverseGeocodeResult
                )
            }
        } else {
            // Without a flow control the caller receives both extras under the same keys that are
            // used for the flow path.
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra("EXTRA_LOCATION", enteredAddress)
                    putExtra("EXTRA_REVERSE_GEOCODE_RESULT", computedReverseGeocodeResult)
                }
            )
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.map_menu, menu)
        val color = ContextCompat.getColor(this, R.color.tint_daynight_icon)
        menu.tintIcons(color)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Called for every menu item, before the item is dispatched.
        mapFragment?.showSnackbar()
        when (item.itemId) {
            android.R.id.home -> {
                val manualEntryFragment = manualEntryFragment
                // Up closes manual entry when it is showing instead of leaving the screen.
                if (manualEntryFragment != null) {
                    showManualEntry(
                        forCountry = Optional.absent(),
                        open = false,
                        disableAnimation = false
                    )
                } else {
                    finish()
                }
            }
            R.id.map_menu_center_location -> {
                // Centre the map on the location after a delay of one second
                handler.postDelayed(CenterLocationRunnable(this), 1000)
            }

            R.id.map_menu_call -> {
                val phoneNumber = resourcesRepository.phoneNumbers().adac
                // CALL_REQUEST_CODE tags the call request; callNotSupported is the message text
                // passed for devices that cannot place calls.
                callNumber(phoneNumber, CALL_REQUEST_CODE, callNotSupported)
                AnalyticsTracker.logScreenView(this, "appph.android.standort.unfall")
                AnalyticsTracker.trackEvent(AccidentCallEvent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Listener for the bottom sheet: primary places the abroad call, secondary opens manual entry,
     * and dismissal without manual entry closes the activity.
     */
    val bottomSheetCallback = object : BottomSheetFragment.Listener {

        override fun onTertiaryAction() = Unit

        override fun onBackPressed() = Unit

        override fun onPrimaryAction() {
            dialog?.dismissAllowingStateLoss()
            callAbroadNumber(this@MapActivity)
        }

        override fun onSecondaryAction() {
            // Manual entry is committed before the dialog is dismissed, so onDismiss can see the
            // new fragment and does not finish the activity.
            showManualEntry(Optional.absent(), open = true, disableAnimation = true)
            dialog?.dismissAllowingStateLoss()
        }

        override fun onDismiss() {
            // The bottom sheet container is shown again whenever the dialog goes away.
            findViewById<FrameLayout>(R.id.bottomSheet).visibility = View.VISIBLE
            if (!isFinishing) {
                val supportFragmentManager = supportFragmentManager
                try {
                    // Runs any pending commit, such as the one from onSecondaryAction, so the tag
                    // lookup below reflects it; a failure is logged instead of crashing.
                    supportFragmentManager.executePendingTransactions()
                } catch (e: IllegalStateException) {
                    logException("Failed to execute pending transitions ", e)
                }

                // Finishing is skipped once the activity is already destroyed or finishing.
                if (manualEntryFragment == null && !isDestroyed) {
                    finish()
                }
            }
        }
    }

    /**
     * Listener for the map dialog: primary returns to editing, secondary calls the abroad number,
     * and dismissal only restores the bottom sheet.
     */
    val mapCallback = object : BottomSheetFragment.Listener {
        override fun onTertiaryAction() = Unit

        override fun onBackPressed() = Unit

        override fun onPrimaryAction() {
            dialog?.dismissAllowingStateLoss()
            locationSelectionViewModel.goEdit()
        }

        override fun onSecondaryAction() {
            dialog?.dismissAllowingStateLoss()
            callAbroadNumber(this@MapActivity)
        }

        override fun onDismiss() {
            findViewById<FrameLayout>(R.id.bottomSheet).visibility = View.VISIBLE
        }
    }

    lateinit var locationSelectionViewModel: LocationSelectionViewModel

    lateinit var reverseGeocodeManager: ReverseGeocodeManager

    lateinit var fragmentProvider: FragmentProvider

    lateinit var callNotSupported: String
    /**
     * Created on the thread that constructs the activity, so posted runnables run on that looper;
     * removeCallbacksAndMessages(null) empties it completely.
     */
    var handler = Handler()

    var locationTimeoutTask: Runnable = LocationTimeoutTask(this)

    override fun onStart() {
        super.onStart()
        // Picks the screen name from the stored manual entry flag, so returning to the screen
        // reports the mode it was left in.
        val scr = if (LocationPrefs.manualEntry) {
            "appph.android.standort.adresseingabe"
        } else {
            "appph.android.standort"
        }
        AnalyticsTracker.logScreenView(this, scr)
    }

    override fun onBackPressed() {
        val current: Fragment? = dialog

        // A visible manual entry dialog ends the activity; otherwise an added manual entry
        // fragment is closed, and only without one does the default back handling run.
        if (current is ManualEntryFragment && current.isVisible) {
            finish()
            return
        } else {
            val manualEntryFragment = manualEntryFragment
            if (manualEntryFragment != null) {
                showManualEntry(
                    forCountry = Optional.absent(),
                    open = false,
                    disableAnimation = false
                )
                return
            }
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // The timeout is armed only when fine location is granted and no fix has arrived;
        // cancelling first keeps exactly one pending timeout per resume.
        if (hasPermission("android.permission.ACCESS_FINE_LOCATION") && positionFix == null) {
            cancelLocationTimeout()
            handler.postDelayed(locationTimeoutTask, 5000)
        }

        val layout: FrameLayout? = findViewById<AdacChipButton>(R.id.ui_mark_location_on_map)
        if (layout != null) {
            // The chip's button loses its click handling so that ChipTouchListener alone reacts to
            // touches.
            val button: Button? = layout.findViewById<Button>(R.id.uiChipButton)
            if (button != null) {
                button.isClickable = false
                button.setOnClickListener(null)
                button.setOnTouchListener(ChipTouchListener.INSTANCE)
            }
        }
    }

    var lastLonLat: GeoPoint? = null

    var firstLocationUpdate = true

    /**
     * Called whenever the location on the map changes; passes the new location on to the view model.
     */
    override fun onLonLatChanged(lonLatWgs84: GeoPoint?, lonLatRaw: Any?, userInduced: Boolean) {

        // Repeated identical positions, including a first null, are ignored and leave
        // firstLocationUpdate unchanged.
        if (lonLatWgs84 == lastLonLat) {
            return
        } else {
            val positionStored = positionFix
            val lastLatLng = lastLonLat
            lastLonLat = lonLatWgs84

            // The first distinct position seeds userLocationState; later ones clear it, so only
            // the earliest map position is treated as the user's location.
            if (firstLocationUpdate) {
                // Initialize it with the map location for now.
                locationSelectionViewModel.userLocationState = lonLatWgs84
                firstLocationUpdate = false
            } else if (lastLatLng != null || positionStored != null) {
                locationSelectionViewModel.run {
                    userLocationState = null
                    // Programmatic moves go to followPositionState, while user drags set
                    // mapLocationState and move the view model to step 1.
                    if (!userInduced) {
                        followPositionState.onNext(lonLatWgs84)
                    } else {
                        mapLocationState.value = lonLatWgs84
                        setStep(1)
                    }
                }
            }
        }
    }

    override fun onMapZoomChanged(zoom: Double) {
        logDebug("MapZoom $zoom")
        // Zoom 12.0 or 13.0 shows the text overlay; 13.5 hides it.
        val overlayVisible = zoom <= 13.0
        locationSelectionViewModel.showTextOverlayState.specifyNext(overlayVisible)
    }

    override fun onLocationNotFound() {
        locationSelectionViewModel.positionNotAvailableState.value = true
        findViewById<TextView>(R.id.uiLocationNotFoundText).showView()
    }

    var positionFix: PositionFix? = null

    /**
     * Cancels the timeout first, then marks the position available and fades out the not-found
     * text.
     */
    override fun onLocationFound() = cancelLocationTimeout().also {
        locationSelectionViewModel.positionNotAvailableState.value = false
        findViewById<TextView>(R.id.uiLocationNotFoundText).fadeToGone()
    }

    override fun onPositionFix(positionFix: PositionFix) {
        // Stored so onResume does not arm the timeout again once a fix exists.
        this.positionFix = positionFix
        cancelLocationTimeout()
    }

    override fun onPause() {
        super.onPause()
        cancelLocationTimeout()
    }

    override fun onStop() {
        super.onStop()
        cancelLocationTimeout()
    }

    /**
     * Clears every runnable and message on the handler, including a pending
     * CenterLocationRunnable, not only locationTimeoutTask.
     */
    fun cancelLocationTimeout() = handler.removeCallbacksAndMessages(null)

    /**
     * Runs for any request code and result, so a returning call or other activity always either
     * advances the flow or ends this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // If there is a flowControl, continue with its next screen
        if (flowControl != null) {
            flowControl?.startNextActivity(this)
        } else {
            finish()
        }
    }

    /**
     * Only two transitions occur: closing an existing fragment when open is false, or adding one
     * when none exists and open is true; other combinations only update the preference and log the
     * screen.
     */
    fun showManualEntry(
        forCountry: Optional<String>,
        open: Boolean,
        disableAnimation: Boolean
    ) {
        // The flag is persisted first, so the screen name below and later onStart calls report the
        // new mode.
        LocationPrefs.manualEntry = open
        val scr = if (LocationPrefs.manualEntry) {
            "appph.android.standort.adresseingabe"
        } else {
            "appph.android.standort"
        }
        AnalyticsTracker.logScreenView(this, scr)

        val currentManualEntry = manualEntryFragment
        if (currentManualEntry != null && !open) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(currentManualEntry)
            transaction.commit()
        } else if (currentManualEntry == null && open) {

            val transaction = supportFragmentManager.beginTransaction()
            // forCountry is handed to the provider unchanged; the back and home paths pass absent.
            val manualEntryFragment = fragmentProvider.manualEntryFragment(forCountry)
            transaction.add(
                R.id.uiManualEntryContainer,
                manualEntryFragment,
                MANUAL_ADDRESS_ENTRY_TAG
            )
            if (!disableAnimation) {
                // Enter and pop-exit slide animations are requested only when animation is not
                // disabled, as it is from the bottom sheet's secondary action.
                transaction.setCustomAnimations(
                    /*enter*/ R.anim.enter_from_right,
                    /*exit*/ 0,
                    0,
                    R.anim.exit_to_right
                )
            }
            transaction.commit()
        }
    }

    companion object {

        const val CALL_REQUEST_CODE = 2222
        private const val MANUAL_ADDRESS_ENTRY_TAG = "MANUAL_ADDRESS_ENTRY"

        /**
         * Shared by both dialog listeners; logs the screen view and event before calling the
         * abroad number with the activity's request code and unsupported-call message.
         */
        fun callAbroadNumber(activity: MapActivity) {
            AnalyticsTracker.logScreenView(activity, "appph.android.pannenhilfe_ausland")
            AnalyticsTracker.trackEvent(AbroadCallEvent)
            val number = activity.resourcesRepository.phoneNumbers().abroad
            activity.callNumber(
                number,
                CALL_REQUEST_CODE,
                activity.callNotSupported
            )
        }
    }
}
