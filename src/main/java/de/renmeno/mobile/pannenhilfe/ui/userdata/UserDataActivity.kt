/*
 * Collects the user's personal details inside a request flow passed in as a FlowControl extra,
 * then stores them in that flow and advances it. onCreate chooses the user-data fragment's mode,
 * and whether the vehicle spinner is shown, from the accident flag, the country code and whether
 * the screen was opened from the drawer. ConfirmClickListener and UserDataObserver both receive
 * this activity. SendingController reports back through onComplete, onCanceled and callHotline.
 * The two call callbacks dial with REQUEST_CODE_CALL, and onActivityResult then runs submitFlow
 * and closes the screen. onPause saves the form to the repository, and onStop tears down the
 * sending state.
 */
package de.renmeno.mobile.pannenhilfe.ui.userdata

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.commit
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.coreui.extras.FlowControl
import de.renmeno.mobile.cardatacomponent.ui.vehicles.VehiclesSpinnerFragment
import app.common.core.tracking.analytics.AnalyticsTracker
import app.startup.EmergencyNumbersRegistrar
import de.renmeno.mobile.core.AppDataParcel
import de.renmeno.mobile.pannenhilfe.apil.prefixes.PrefixInfo
import de.renmeno.mobile.pannenhilfe.model.LocationInfo
import de.renmeno.mobile.pannenhilfe.model.ReverseGeocodeResult
import de.renmeno.mobile.pannenhilfe.push.PushManager
import shared.app.feature.breakdown.data.request.ServiceRequestManager
import de.renmeno.mobile.pannenhilfe.ui.sending.SendingController
import de.renmeno.mobile.pannenhilfe.ui.vehicle.PannenVehicleListConfirmActivity
import de.renmeno.mobile.pannenhilfecomponent.R
import io.reactivex.disposables.Disposables
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_user_data.*
import extensions.extra
import lib.common.android.ui.extensions.callPhoneNumber
import fragmentargs.withArguments

open class UserDataActivity : BaseActivity(R.layout.activity_user_data), SendingController.SendingListener {

    private companion object {
        const val EXTRA_APP_DATA = "EXTRA_APP_DATA"
        const val EXTRA_FLOW_TYPE_ACCIDENT = "EXTRA_FLOW_TYPE_ACCIDENT"
        const val EXTRA_REVERSE_GEOCODE_RESULT = "EXTRA_REVERSE_GEOCODE_RESULT"
        const val EXTRA_LOCATION = "EXTRA_LOCATION"
        const val EXTRA_FLOW_CONTROL = "EXTRA_FLOW_CONTROL"
        const val EXTRA_FROM_DRAWER = "EXTRA_FROM_DRAWER"
        const val EXTRA_VEHICLE_DATA = "EXTRA_VEHICLE_DATA"
        const val EXTRA_USER_DATA = "EXTRA_USER_DATA"
        const val ARG_IS_ONBOARDING = "ARG_IS_ONBOARDING"
        const val ARG_IN_GERMANY = "ARG_IN_GERMANY"
        const val ONBOARD_NONE = 0
        const val ONBOARD_THEFT = 1
        const val ONBOARD_ACCIDENT = 2
        const val ACCOUNT_TYPE_LOGGED_IN = 2
        const val REQUEST_CODE_CALL = 2222
        const val ARG_ANALYTICS_USER_DATA = "appph.android.persoenliche_daten"
        const val ARG_ANALYTICS_USER_DATA_ACCIDENT = "appph.android.persoenliche_daten.unfall"
    }

    private val appData: AppDataParcel by extra(EXTRA_APP_DATA)

    /**
     * Lazy, so it is computed once, on first use. It needs both the accident flag in the flow
     * extras and a location country code of exactly "DE". This check is case-sensitive, unlike
     * inGermany in onCreate, so a code of "de" gives false here.
     */
    private val accidentInGermany: Boolean by lazy {
        val flow = flowControl
        flow?.extras?.getBoolean(EXTRA_FLOW_TYPE_ACCIDENT) == true && location?.countryCode == "DE"
    }

    /**
     * Both values are null when there is no flow or the key is missing from its extras.
     */
    private val reverseGeocodeResult: ReverseGeocodeResult? by lazy { flowControl?.extras?.getParcelable<ReverseGeocodeResult>(EXTRA_REVERSE_GEOCODE_RESULT) }
    private val location: LocationInfo? by lazy { flowControl?.extras?.getParcelable<LocationInfo>(EXTRA_LOCATION) }
    private val flowControl: FlowControl? by extra(EXTRA_FLOW_CONTROL)
    /**
     * Defaults to false when the intent lacks this extra.
     */
    private val isFromDrawer: Boolean by extra(EXTRA_FROM_DRAWER, false)

    @Inject
    lateinit var resourcesRepository: EmergencyNumbersRegistrar
    @Inject
    lateinit var serviceRequestManager: ServiceRequestManager
    @Inject
    lateinit var pushManager: PushManager

    lateinit var sendingController: SendingController
    lateinit var userDataFragment: UserDataFragment
    lateinit var vehiclesSpinnerFragment: VehiclesSpinnerFragment

    @Inject
    lateinit var userDataViewModel: UserDataViewModel

    private var disposable = Disposables.empty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendingController = SendingController(this, serviceRequestManager, pushManager, this)
        setSupportActionBar(toolbar)
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.pannenhilfe_personal_details_toolbar_title)
        }

        // Prefers the reverse-geocode country and falls back to the location's country.
        // Lowercasing makes the check case-insensitive. Example: geocode result null and location
        // code "DE" gives "de", so the result is true.
        val inGermany = (reverseGeocodeResult?.countryCode ?: location?.countryCode)?.lowercase(Locale.getDefault()) == "de"
        val fragmentManager = supportFragmentManager
        // Reuse a restored fragment, otherwise create one for the current flow
        userDataFragment = if (fragmentManager.findFragmentById(R.id.fragment_user_data) != null) {
            fragmentManager.findFragmentById(R.id.fragment_user_data) as UserDataFragment
        } else {
            // Branch order matters. A German accident wins even when the screen was opened from
            // the drawer. Drawer use without an accident gives no onboarding. Every other case
            // uses theft onboarding.
            when {
                accidentInGermany -> UserDataFragment().withArguments(
                    ARG_IS_ONBOARDING to ONBOARD_ACCIDENT,
                    ARG_IN_GERMANY to inGermany
                )
                isFromDrawer -> UserDataFragment().withArguments(ARG_IS_ONBOARDING to ONBOARD_NONE)
                else -> UserDataFragment().withArguments(ARG_IS_ONBOARDING to ONBOARD_THEFT,
                    ARG_IN_GERMANY to inGermany)
            }
        }

        // As with the user-data fragment, a restored spinner is reused so its state and selection
        // survive recreation.
        vehiclesSpinnerFragment = if (fragmentManager.findFragmentById(R.id.fragment_vehicle_spinner) != null) {
            fragmentManager.findFragmentById(R.id.fragment_vehicle_spinner) as VehiclesSpinnerFragment
        } else {
            VehiclesSpinnerFragment()
        }

        // A restored fragment is already attached, so adding it again is skipped.
        if (!userDataFragment.isAdded) {
            supportFragmentManager.commit {
                add(R.id.fragment_user_data, userDataFragment)
            }
        }

        // The vehicle spinner appears only in the non-drawer, non-German-accident case. From the
        // drawer, the mandatory hint and confirm button are hidden, so nothing can be submitted.
        // In a German accident, the button shows the call text instead.
        if (!accidentInGermany && !isFromDrawer){
            if (!vehiclesSpinnerFragment.isAdded) {
                supportFragmentManager.commit {
                    add(R.id.fragment_vehicle_spinner, vehiclesSpinnerFragment)
                }
            }
        } else {
            if (isFromDrawer) {
                mandatory.visibility = View.GONE
                confirm_button.visibility = View.GONE
            } else {
                confirm_button.setText(R.string.pannenhilfe_request_summary_button_text_call)
            }
        }

        confirm_button.setOnClickListener(ConfirmClickListener(this))
        confirm_button.clipToOutline = true

        val toastNotSupported = getString(R.string.pannenhilfe_request_summary_toast_call_not_supported_error_android)

        userDataViewModel.events.observe(this, UserDataObserver(this))
    }

    /**
     * resultCode is not checked, so any return from the call request submits the flow and closes
     * this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CODE_CALL == requestCode) {
            submitFlow()
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item!!.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Saves the current form values into the view model's repository before pausing, so the
     * entered data is kept.
     */
    override fun onPause() {
        val fragment = userDataFragment
        val viewModel = fragment.viewModel()
        viewModel.repository.userData = fragment.userData()
        super.onPause()
    }

    public override fun onStart() {
        super.onStart()
        // A German accident gets its own page name. Every other case shares the general user-data
        // page name.
        val argument = if (accidentInGermany) ARG_ANALYTICS_USER_DATA_ACCIDENT else ARG_ANALYTICS_USER_DATA
        AnalyticsTracker.trackPageView(this, argument)
    }

    /**
     * Disposes subscriptions, drops pending handler callbacks and dismisses the dialog. Dismissal
     * must allow state loss because state may already be saved by this point.
     */
    override fun onStop() {
        disposable.dispose()
        sendingController.disposable.dispose()
        sendingController.handler.removeCallbacksAndMessages(null)
        if (sendingController.dialog.isVisible) {
            sendingController.dialog.dismissAllowingStateLoss()
        }
        super.onStop()
    }

    /**
     * Does nothing without a flow. A German accident finishes the flow immediately. Otherwise, a
     * selected vehicle is put into the extras and the flow moves to its next step. With no vehicle
     * selected, the vehicle list confirm screen is opened with a copy of the flow instead.
     */
    fun submitFlow() {
        val flow = flowControl
        if (flow != null) {
            putUserData(flow)
            if (accidentInGermany) {
                flow.finish(this)
            } else {
                if (vehiclesSpinnerFragment.selectedVehicle() != null){
                    vehiclesSpinnerFragment.selectedVehicle()?.let { flow.putExtras(EXTRA_VEHICLE_DATA to it) }
                    flow.next(this)
                } else {
                    val intent = Intent(this, PannenVehicleListConfirmActivity::class.java)
                    intent.putExtra(EXTRA_FLOW_CONTROL, flow.copy())
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Logged-in accounts (type 2) keep the title and user ID from the stored model, while the
     * other fields come from the inputs. Any other account type takes the title alias and member
     * number from the inputs as well.
     */
    fun putUserData(flow: FlowControl) {
        val fragment = userDataFragment
        val viewModel = fragment.viewModel()
        val model = viewModel.userData()

        val firstName = viewModel.firstName.input.value.toString()
        val lastName = viewModel.lastName.input.value.toString()
        // The safe casts yield null when the value has another type, which leaves countryCode,
        // countryName or title null in the parcel.
        val prefixInfo = viewModel.prefixInfo.value as? PrefixInfo
        val countryCode = prefixInfo?.phoneCountryCode
        val countryName = prefixInfo?.iso2
        val phoneNumber = viewModel.phoneNumber.input.value.toString()
        val title = (viewModel.titleSelection.value as? ValueHolder)?.alias
        val emailAddress = viewModel.email.input.value.toString()
        val newsletterSubscription = viewModel.consent.value
        val memberNumber = viewModel.userId.input.value.toString()

        if (fragment.accountType() == ACCOUNT_TYPE_LOGGED_IN) {
            flow.putExtras(EXTRA_USER_DATA to UserDataParcel(
                    model.title,
                    firstName,
                    lastName,
                    countryCode,
                    phoneNumber,
                    emailAddress,
                    newsletterSubscription,
                    model.userId,
                    countryName,
            ))
        } else {
            flow.putExtras(EXTRA_USER_DATA to UserDataParcel(
                    title,
                    firstName,
                    lastName,
                    countryCode,
                    phoneNumber,
                    emailAddress,
                    newsletterSubscription,
                    memberNumber,
                    countryName,
            ))
        }
    }

    /**
     * Called once sending has finished. It dials the after-request number, and the call's result
     * leads to submitFlow via onActivityResult.
     */
    override fun onComplete() {
        callPhoneNumber(resourcesRepository.data.phoneAfterSentRequest, REQUEST_CODE_CALL)
    }

    /**
     * Ends the flow without storing user data; with no flow this does nothing.
     */
    override fun onCanceled() {
        val flow = flowControl
        flow?.finish(this)
    }

    /**
     * Uses the same request code as onComplete, so returning from this call also submits the flow
     * and closes the screen.
     */
    override fun callHotline() {
        callPhoneNumber(resourcesRepository.data.adac, REQUEST_CODE_CALL)
    }

}
