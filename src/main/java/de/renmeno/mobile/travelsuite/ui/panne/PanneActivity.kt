/*
 * Hosts the breakdown-help screen. It shows either a fragment for starting a new request or one
 * for an already active request, and routes actions from those fragments and from dialogs.
 * Starting a request first runs an Rx availability check while a loading dialog is open. Success
 * continues into startFlow, which launches the map-based flow; failure goes to
 * handleNoSystemOrNetwork. Every dialog uses one shared tag, which is how later calls find and
 * dismiss it. The single disposable holds the pending check. The lateinit collaborators must be
 * assigned before onStart, because initFragments reads serviceRequestManager.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.mobile.pannenhilfe.apil.service.ActiveServiceRequest
import de.renmeno.mobile.pannenhilfe.ui.callback.CallbackActivity
import de.renmeno.mobile.pannenhilfe.ui.datepicker.DatePickerActivity
import de.renmeno.mobile.pannenhilfe.ui.emergency.EmergencyNumbersActivity
import de.renmeno.mobile.pannenhilfe.ui.userdata.UserDataActivity
import de.renmeno.mobile.ptvmapcomponent.ui.MapActivity
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.tourset.R
import extras.intentExtra
import app.security.putExtraPairs
import helpers.android.common.util.extensions.startExternalAction
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import de.renmeno.mobile.travelsuite.ui.base.BaseBindingActivity
import androidx.fragment.app.Fragment
import dialog.DialogListener
import de.renmeno.coreui.extras.FlowControl
import shared.app.component.progress.LoadingDialog
import shared.app.feature.breakdown.data.PannenhilfeManager
import shared.app.feature.breakdown.data.SystemUnavailableException
import shared.app.feature.breakdown.data.request.ServiceRequestManager
import common.core.breakdown.service.data.ServiceRequestType
import shared.app.feature.breakdown.ui.dialog.CancelRequestDialog
import shared.app.feature.breakdown.ui.dialog.ExternalActionDialog
import shared.app.feature.breakdown.ui.dialog.SystemUnavailableDialog
import core.mobile.breakdown.component.ui.emergency.EmergencyNumbersHelper
import core.mobile.breakdown.component.ui.servicerequests.PanneActionsListener
import shared.app.feature.breakdown.ui.request.PanneTrackingEvent
import shared.app.feature.breakdown.ui.request.cancel.CancellingController
import de.renmeno.mobile.core.AppDataParcel
import app.common.core.tracking.analytics.AnalyticsTracker
import de.renmeno.mobile.travelsuite.databinding.ActivityPanneBinding
import app.util.applySchedulers
import shared.app.rx.extensions.subscribeSafely
import de.renmeno.mobile.travelsuite.R as TravelSuiteR

class PanneActivity : BaseBindingActivity<ActivityPanneBinding>(R.layout.activity_panne),
    DialogListener, CancellingController.Listener, PanneActionsListener {

    lateinit var appData: AppDataParcel
    lateinit var cancellingController: CancellingController
    lateinit var emergencyNumbersHelper: EmergencyNumbersHelper
    /**
     * Written by initFragments and read right after it in onStart to choose which screen name gets
     * tracked.
     */
    var hasActiveRequest: Boolean = false
    lateinit var phManager: PannenhilfeManager
    lateinit var serviceRequestManager: ServiceRequestManager

    /**
     * Starts empty, so disposing it before any request has been started has no effect.
     */
    private var disposable: Disposable = Disposables.empty()

    /**
     * Set to true only by the intent built in onNewRequest. It makes initFragments skip the
     * active-request lookup, so the normal fragment shows even while a request exists.
     */
    val forceNewRequest: Boolean by intentExtra(FORCE_NEW_REQUEST_EXTRA, false)

    /**
     * Whatever dialog holds the shared tag (normally the loading dialog) is always closed. Only a
     * SystemUnavailableException opens a follow-up dialog; any other error is logged and the user
     * is left on the current fragment.
     */
    fun handleNoSystemOrNetwork(e: Throwable) {
        e.log()
        val fragment = supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG)
        if (fragment is DialogFragment) {
            fragment.dismiss()
        }
        if (e is SystemUnavailableException) {
            SystemUnavailableDialog().show(supportFragmentManager, DIALOG_FRAGMENT_TAG)
        }
    }

    /**
     * Shows the fragment matching the current request state, unless it is already displayed.
     */
    fun initFragments() {
        // With forceNewRequest set, the manager is not queried, and the screen behaves as if no
        // request existed.
        val request: ActiveServiceRequest? = if (!forceNewRequest) serviceRequestManager.findActiveRequest() else null
        hasActiveRequest = request != null
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        // Replaces the fragment only when the state and the displayed fragment disagree. For
        // example, no request while PanneActiveFragment is shown gives PanneNormalFragment, but no
        // request while PanneNormalFragment is shown gives null. Repeated calls from onStart and
        // onDismissed therefore do not recreate a fragment that already fits. Any other fragment
        // type in the container is also left alone.
        val newFragment: Fragment? = when {
            request == null && (fragment == null || fragment is PanneActiveFragment) -> PanneNormalFragment()
            request != null && (fragment == null || fragment is PanneNormalFragment) -> PanneActiveFragment()
            else -> null
        }
        if (newFragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, newFragment, null)
                .commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        disposable.dispose()
    }

    override fun onCompleteRequest() {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar's up arrow is handled in onSupportNavigateUp, which routes it to
        // onBackPressed.
        setSupportActionBar(findViewById<MaterialToolbar>(TravelSuiteR.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        processPushExtra()
        binding.setOnEmergencyNumbersClick {
            startActivity(Intent(this@PanneActivity, EmergencyNumbersActivity::class.java))
        }
    }

    override fun onDestroy() {
        // Disposed before super so a pending availability check cannot call back into a destroyed
        // activity.
        disposable.dispose()
        super.onDestroy()
    }

    override fun onDeleteServiceRequest() {
        // Shows the cancel dialog only when no dialog is open under the shared tag, so repeated
        // taps do not stack dialogs.
        if (supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) == null) {
            CancelRequestDialog().show(supportFragmentManager, DIALOG_FRAGMENT_TAG)
        }
    }

    override fun onDismissed() {
        // Looks up the active request again and swaps the fragment only if the request state no
        // longer matches the one shown.
        initFragments()
    }

    override fun onMakeCall() {
        emergencyNumbersHelper.callEmergencyNumber()
    }

    /**
     * Dismisses whichever dialog currently holds the shared tag rather than the dialog passed in.
     */
    override fun onNegativeButtonClicked(dialog: DialogFragment?) {
        (supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) as DialogFragment?)?.dismiss()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        processPushExtra()
    }

    override fun onNewRequest() {
        AnalyticsTracker.trackEvent(PanneTrackingEvent.NEW_REQUEST)
        // Opens a further PanneActivity with the force flag, so that instance shows the
        // new-request list even if a request is active.
        startActivity(Intent(this, PanneActivity::class.java).apply {
            putExtraPairs(FORCE_NEW_REQUEST_EXTRA to true)
        })
    }

    override fun onPositiveButtonClicked(dialog: DialogFragment?) {
        val isExternalAction = dialog is ExternalActionDialog
        // The external action dialog stays open
        if (!isExternalAction) {
            dialog?.dismiss()
        }
        when {
            // The cancel dialog hands off to the controller, the unavailable dialog dials the
            // emergency number, and the external-action dialog starts the external action.
            dialog is CancelRequestDialog -> cancellingController.cancelRequest()
            dialog is SystemUnavailableDialog -> onMakeCall()
            isExternalAction -> startExternalAction(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Must run before the tracking branch so hasActiveRequest reflects the fragment just
        // chosen.
        initFragments()
        if (hasActiveRequest) {
            AnalyticsTracker.trackScreen(this, "appph.android.status")
        } else {
            AnalyticsTracker.trackScreen(this, "appph.android.pannenursache")
        }
    }

    override fun onStartServiceRequest(serviceType: ServiceRequestType) {
        // Drops any earlier check so only the latest tap's result can start a flow or show an
        // error.
        disposable.dispose()
        (supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) as DialogFragment?)?.dismiss()
        // Any dialog is dismissed first, so the loading dialog is the only one holding the shared
        // tag.
        LoadingDialog().show(supportFragmentManager, DIALOG_FRAGMENT_TAG)
        // Both outcomes later dismiss the loading dialog: startFlow does it on success,
        // handleNoSystemOrNetwork on error.
        disposable = phManager.checkSystemAvailability()
            .applySchedulers()
            .subscribeSafely({ startFlow(serviceType) }, { error -> handleNoSystemOrNetwork(error) })
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Opens the map, followed by the screens needed for the given service type.
     */
    fun startFlow(serviceType: ServiceRequestType) {
        val isAccident = serviceType == ServiceRequestType.ACCIDENT
        // Intent back to this activity with CLEAR_TOP and NEW_TASK; FlowControl receives it
        // together with the ordered screen list.
        val returnIntent = Intent(this, PanneActivity::class.java)
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val userDataIntent = Intent(this, UserDataActivity::class.java)
        userDataIntent.putExtra("EXTRA_APP_DATA", appData)
        // ACCIDENT gives only the user-data screen. Every other type, for example TYRES, gives
        // user data, then callback, then date picker, in that order.
        val flowIntents = if (isAccident) {
            listOf(userDataIntent)
        } else {
            val datePickerIntent = Intent(this, DatePickerActivity::class.java)
            datePickerIntent.putExtra("EXTRA_APP_DATA", appData)
            val callbackIntent = Intent(this, CallbackActivity::class.java)
            callbackIntent.putExtra("EXTRA_APP_DATA", appData)
            listOf(userDataIntent, callbackIntent, datePickerIntent)
        }
        val flowControl = FlowControl(returnIntent, flowIntents, Bundle())
        // The type name and the accident flag travel in the FlowControl bundle, while appData is
        // attached to each intent separately.
        flowControl.extras.putString("EXTRA_FLOW_TYPE", serviceType.toString())
        flowControl.extras.putBoolean("EXTRA_FLOW_TYPE_ACCIDENT", isAccident)
        val mapIntent = Intent(this, MapActivity::class.java)
        mapIntent.putExtra("EXTRA_FLOW_CONTROL", flowControl)
        mapIntent.putExtra("EXTRA_APP_DATA", appData)
        (supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) as DialogFragment?)?.dismiss()
        startActivity(mapIntent)
    }

    override fun onStartServiceRequest() {
        TODO("Not yet implemented")
    }

    override fun onScrolledStateChanged(scrolled: Boolean) {}

    fun processPushExtra() {}

    companion object {
        /**
         * Shared by the loading, cancel and system-unavailable dialogs, so at most one of them is
         * found and dismissed by tag.
         */
        private const val DIALOG_FRAGMENT_TAG = "DIALOG_FRAGMENT_TAG"
        private const val FORCE_NEW_REQUEST_EXTRA = "FORCE_NEW_REQUEST_EXTRA"
    }
}
