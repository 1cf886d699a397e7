/*
 * MainActivity hosts the app's main screens in a pager driven by a bottom navigation bar, and it
 * also shows the consent layer, the offline-trip update dialog, the feature intro and coachmarks.
 * Taps on the bottom bar pass through handleBottomNavigationItem to MainFragmentPagerAdapter, and
 * the back key goes to that adapter first. The starting page comes from the INITIAL_PAGE_EXTRA
 * intent extra, falls back to Explore, and onNewIntent can replace it later. The pager and its
 * adapter are built in onCreate and removed in onDestroy, so currentFragment and the navigation
 * helpers only act on a live adapter.
 */
package de.renmeno.mobile.travelsuite.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import app.navigation.progress.Logger.wrapBytes
import consent.ConsentManager
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.enterpriseUpdate.EnterpriseUpdateManager
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripUpdateDialogManager
import de.renmeno.mobile.travelsuite.databinding.ActivityMainBinding
import de.renmeno.mobile.travelsuite.ui.changelog.featureIntro.FeatureIntroFragmentDialog
import de.renmeno.mobile.travelsuite.ui.offlineContents.OfflineContentsActivity
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.TicketsOverviewActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import extras.optionalExtra
import app.security.bindCompletable
import app.security.bindSingle
import app.security.makeStatusBarTranslucent
import extensions.putPairsExtra
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch
import state.MapEvent.MapDataLoaded
import setup.configureActivity
import setup.ensureCreated
import shapes.createViewShape

class MainActivity : MainActivityBase<ActivityMainBinding>(ActivityMainBinding::inflate) {

    @Inject
    lateinit var consentManager: ConsentManager

    @Inject
    lateinit var deeplinkManager: DeeplinkManager

    @Inject
    lateinit var coachmarkManager: CoachmarkManager

    @Inject
    lateinit var offlineTripRepository: OfflineTripRepository

    @Inject
    lateinit var conditionManager: ConditionManager

    @Inject
    lateinit var enterpriseUpdateManager: EnterpriseUpdateManager

    @Inject
    lateinit var ratingHintManager: RatingHintManager

    @Inject
    lateinit var offlineTripUpdateDialogManager: OfflineTripUpdateDialogManager

    private var mainPagerAdapter: MainFragmentPagerAdapter? = null

    val viewModel: MainViewModel by viewModels()

    private var initialPage: MainActivityPage? by optionalExtra(INITIAL_PAGE_EXTRA, null)

    /**
     * Returns null before setupViewPagerNavigation runs and after onDestroy, because the adapter
     * reference is null then.
     */
    val currentFragment: TripsBaseFragment<*>?
        get() = mainPagerAdapter?.getCurrentFragment()

    override fun handleDeeplink(deeplinkData: DeeplinkData, appOpenInBackground: Boolean) {
        deeplinkManager.handleDeeplink(deeplinkData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Discard the saved state so that no previous fragments are restored
        savedInstanceState?.clear()
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate.
        supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)
        bindCompletable(makeStatusBarTranslucent())
        ensureCreated()
        configureActivity()
        setupViewPagerNavigation()
        // bindCompletable ties the cleanup to the activity's subscriptions, which clearDisposable
        // ends in onDestroy.
        bindCompletable(offlineTripRepository.cleanupOfflineContents())
        showConsentLayer()
        showTripOfflineTripUpdateDialog()
        showFeatureIntroDialog()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        (intent?.getSerializableExtra(INITIAL_PAGE_EXTRA) as? MainActivityPage)
            ?.let { initialPage ->
                this.initialPage = initialPage
                intent?.removeExtra(INITIAL_PAGE_EXTRA)
                switchToPage(initialPage)
            }
        // The flag makes the pending deeplink run only once per handling cycle, even if several
        // intents arrive.
        if (!deeplinkHandled) {
            deeplinkData?.let {
                deeplinkManager.handleDeeplink(it)
                mutableDeeplinkHandled = true
            }
        }
    }

    override fun onDestroy() {
        // The adapter holds only a WeakReference to this activity; clearing it here also drops its
        // fragment manager link.
        binding.pager.clearOnPageChangeListeners()
        binding.pager.adapter = null
        mainPagerAdapter = null
        // Subscriptions bound in onCreate end with the activity. onCreate does not run again on
        // resume, so a pause leaves them running.
        clearDisposable()
        super.onDestroy()
    }

    override fun onStart() {
        // Deeplinks are unlocked before the rating hint is triggered and before super.onStart.
        DeeplinkManager.unlockDeeplinks()
        ratingHintManager.triggerRatingHint(this)
        super.onStart()
    }

    override fun onBackPressed() {
        // The adapter gets the first chance to use the back press. With no adapter this is false,
        // so the default back behaviour runs.
        val consumed = mainPagerAdapter?.onBackPressed() ?: false
        if (!consumed) {
            super.onBackPressed()
        }
    }

    private fun setupViewPagerNavigation() {
        mainPagerAdapter = MainFragmentPagerAdapter(
            fragmentManager = supportFragmentManager,
            _mainActivity = WeakReference(this),
            initialPage = initialPage ?: MainActivityPage.Explore,
            conditionManager = conditionManager
        )
        // The listener is registered before selectedItemId is set, so the initial selection also
        // goes through handleBottomNavigationItem and reaches the adapter.
        binding.bottomNav.setOnNavigationItemSelectedListener(this::handleBottomNavigationItem)
        // With no INITIAL_PAGE_EXTRA, initialPage is null and Explore is used, which selects
        // navigationItemExplore.
        binding.bottomNav.selectedItemId = getIdOfMainActivityPage(initialPage ?: MainActivityPage.Explore)
        // A null tint list leaves the menu icons in their own colours instead of a tinted colour.
        binding.bottomNav.itemIconTintList = null
    }

    private fun showConsentLayer() {
        // The consent layer appears only while required consents are missing, so it is not shown
        // again on each create.
        if (!viewModel.areRequiredConsentsAccepted()) {
            consentManager.showConsentLayer(this)
        }
    }

    private fun showFeatureIntroDialog() {
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed but not
        // when it is only stopped.
        lifecycleScope.launch {
            launch {
                viewModel.shouldShowFeatureIntroResult.collect { result ->
                    if (result is MapDataLoaded && result.data) {
                        FeatureIntroFragmentDialog.showDTicketFeatureIntro(this@MainActivity) {
                            TicketsOverviewActivity.show(this@MainActivity)
                        }
                    }
                }
            }
        }
    }

    private fun showTripOfflineTripUpdateDialog() {
        // bindSingle ties the check to the activity's subscriptions. Choosing "later" only closes
        // the dialog.
        bindSingle(offlineTripUpdateDialogManager.shouldShowOfflineTripUpdateDialog(), { shouldShowDialog ->
            if (shouldShowDialog) {
                showAlertDialog(
                    title = getString(R.string.offline_contents_update_dialog_title),
                    message = getString(R.string.offline_contents_update_dialog_description),
                    positiveText = getString(R.string.offline_contents_update_dialog_update),
                    negativeText = getString(R.string.offline_contents_update_dialog_later),
                    onPositiveButtonClick = { OfflineContentsActivity.show(this) },
                    onNegativeButtonClick = {}
                )
            }
        })
    }

    fun selectBottomNavigationItem(id: Int) {
        binding.bottomNav.selectedItemId = id
    }

    /**
     * The when is exhaustive over MainActivityPage, so adding a page fails to compile until it has
     * an id. Favorites maps to the Plans item.
     */
    private fun getIdOfMainActivityPage(page: MainActivityPage): Int {
        return when (page) {
            MainActivityPage.Explore -> R.id.navigationItemExplore
            MainActivityPage.Place -> R.id.navigationItemPlace
            MainActivityPage.Favorites -> R.id.navigationItemPlans
            MainActivityPage.Travel -> R.id.navigationItemTravel
            MainActivityPage.Menu -> R.id.navigationItemMenu
        }
    }

    fun switchToPage(page: MainActivityPage) {
        selectBottomNavigationItem(getIdOfMainActivityPage(page))
    }

    /**
     * Returns false and shows nothing when createViewShape gives null. Callers can use the result
     * to know whether the coachmark appeared.
     */
    fun showPlaceCoachmark(): Boolean {
        val view = binding.bottomNav.findViewById<View>(R.id.navigationItemPlace)
        val coachmark = createViewShape(view, R.string.coachmark_place_text)

        return if (coachmark != null) {
            coachmarkManager.showCoachmarks(this, listOf(coachmark))
            true
        } else {
            false
        }
    }

    fun showTravelCoachmark(): Boolean {
        val view = binding.bottomNav.findViewById<View>(R.id.navigationItemTravel)
        val coachmark = createViewShape(view, R.string.coachmark_travel_text)

        return if (coachmark != null) {
            coachmarkManager.showCoachmarks(this, listOf(coachmark))
            true
        } else {
            false
        }
    }

    /**
     * The menu item's order value is passed on, not its id, so each item's order must match what
     * the adapter expects. Returning false when there is no adapter refuses the selection.
     */
    private fun handleBottomNavigationItem(item: MenuItem): Boolean =
        mainPagerAdapter?.itemSelected(item.order) ?: false

    companion object {
        private const val INITIAL_PAGE_EXTRA = "INITIAL_PAGE_EXTRA"

        private const val DEEPLINK_TYPE_EXTRA = "DEEPLINK_TYPE_EXTRA"

        private val dbpasswordJumper = wrapBytes(ByteArray(0))

        fun showFromDeeplink(activity: Activity, deeplinkData: DeeplinkData) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putPairsExtra(DEEPLINK_TYPE_EXTRA to deeplinkData)
            // CLEAR_TASK together with NEW_TASK clears the existing task, so the new MainActivity
            // becomes its root and runs onCreate again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
    }
}
