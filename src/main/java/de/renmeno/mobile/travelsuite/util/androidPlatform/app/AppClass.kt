package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import push.library.core.notification.PushNotifications
import de.renmeno.mobile.travelsuite.push.TripsPushPendingIntentBuilder
import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerFactory
import app.auth2.AuthSession
import app.auth2.AuthRepository
import app.login.AuthRepositoryWrapper
import app.login.LoginSessionController
import app.config.storage.DatabaseNames
import app.navigation.progress.Logger
import de.renmeno.tourset.utils.ADACToursetsApplication
import app.navigation.progress.Logger.wrapBytes
import config.ConfigurationState
import consent.ConsentManager
import app.config4.CoreApi
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.config.Environments
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.condition.TrackableEvent
import de.renmeno.mobile.travelsuite.data.custompoi.CleanupCustomPoiWorker
import de.renmeno.mobile.travelsuite.data.notification.AdacNotificationManager
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager
import de.renmeno.mobile.travelsuite.data.ticket.usecase.UpdateAndReactivateAllSubscriptionsUseCase
import de.renmeno.mobile.travelsuite.data.trips.TripReminderWorker
import de.renmeno.mobile.travelsuite.data.trips.UpdateSubscriptionsWorker
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.data.user.UserDataManager
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import injection.DispatchingInjector
import injection.HasInjector
import injection.Injector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import launcher.LoginLauncher
import resources.R

/**
 * The application (the manifest's). TravelsuiteBaseApplication fills the fields below from the
 * app graph before onCreate goes on. It keeps the activity on top, so that code without an
 * activity (deeplinks, coachmarks, errors, an expired session) can show something on it.
 */
open class AppClass : TravelsuiteBaseApplication(), HasInjector, Configuration.Provider {
    lateinit var coreApi: CoreApi
    lateinit var authRepository: AuthSession
    lateinit var sharedPreferences: SharedPreferences
    lateinit var userDataManager: UserDataManager
    lateinit var adacNotificationManager: AdacNotificationManager
    lateinit var couchbaseDatabaseManager: CouchbaseDatabaseManager
    lateinit var conditionManager: ConditionManager
    lateinit var offlineModeManager: OfflineModeManager
    lateinit var loginLauncher: LoginLauncher
    lateinit var workerFactory: WorkerFactory
    lateinit var consentManager: ConsentManager
    lateinit var updateAndReactivateAllSubscriptionsUseCase: UpdateAndReactivateAllSubscriptionsUseCase
    lateinit var dispatchingAndroidInjector: DispatchingInjector

    /** The activity that came on top last; null once it is destroyed. */
    var lastVisibleActivity: TripsAppBaseActivity<*>? = null
        private set

    private var stoppedTopActivity: TripsAppBaseActivity<*>? = null

    /** The top activity while the app is in the background (it was stopped and not started again). */
    val lastBackgroundActivity: TripsAppBaseActivity<*>?
        get() = stoppedTopActivity?.takeUnless { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }

    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        DatabaseNames.init(USER_LOCAL_DB_NAME, SYNCED_DB_NAME, SYNCED_DB_ZIP)
        // With its database names the core is configured; its provider (created before this
        // application) then reads the release endpoints from the synced database's endpoint_config.
        ConfigurationState.configured.set(true)
        CoreApiProvider.INSTANCE.initCore(Environments.RELEASE)
        // The previous app's screens, still declared, read their context from their application.
        ADACToursetsApplication.setAppContext(applicationContext)
        super.onCreate()
        // The core's network calls take their tokens from the auth repository; its token
        // authenticator hands an expired session to the login session controller.
        coreApi.authHookup.tokenSupplier = AuthRepositoryWrapper(authRepository as AuthRepository)
        coreApi.authSessionCallbackHookup.session =
            (generatedComponent() as AppComponentBase).loginSessionControllerProvider.get() as LoginSessionController
        adacNotificationManager.registerInfoNotificationChannels()
        // The push library shows the pushes that the push service broadcasts; a tap opens the breakdown screen.
        PushNotifications.init(this, TripsPushPendingIntentBuilder())
        // The consent tool (the consent layer and the consent-bound parts), the start count of the
        // app start condition (rating hint, coachmarks), the daily trip reminder check (it then
        // schedules its next run itself), the monthly cleanup of the user's custom POIs and the
        // update of the ticket subscriptions.
        consentManager.init()
        conditionManager.trackEvent(TrackableEvent.AppStarted)
        TripReminderWorker.scheduleNextTripReminder(this, ExistingWorkPolicy.KEEP, false)
        CleanupCustomPoiWorker.scheduleCleanupCustomPoi(this)
        UpdateSubscriptionsWorker.scheduleWork(this)
        // Offline or logged out, the use case returns at once.
        appScope.launch { updateAndReactivateAllSubscriptionsUseCase() }
    }

    override fun androidInjector(): Injector = dispatchingAndroidInjector

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    fun onNewTopActivity(activity: TripsAppBaseActivity<*>) {
        lastVisibleActivity = activity
        stoppedTopActivity = null
    }

    fun onActivityStop(activity: TripsAppBaseActivity<*>) {
        if (activity === lastVisibleActivity && !activity.isChangingConfigurations) {
            stoppedTopActivity = activity
        }
    }

    fun onActivityDestroy(activity: TripsAppBaseActivity<*>) {
        if (activity === lastVisibleActivity) lastVisibleActivity = null
        if (activity === stoppedTopActivity) stoppedTopActivity = null
    }

    override fun showAlertDialogOnCurrentActivity(
        title: String,
        message: String,
        positiveButtonText: String?,
        negativeButtonText: String?,
        positiveCallback: (() -> Unit)?,
        negativeCallback: (() -> Unit)?
    ) {
        val activity = lastVisibleActivity ?: return
        activity.runOnUiThread {
            activity.doAfterAlertDialog {
                activity.showAlertDialog(
                    title, message, positiveButtonText, negativeButtonText, positiveCallback, negativeCallback
                )
            }
        }
    }

    fun showAlertDialogOnCurrentActivity(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveButtonText: Int?,
        @StringRes negativeButtonText: Int?,
        positiveCallback: (() -> Unit)?,
        negativeCallback: (() -> Unit)?
    ) = showAlertDialogOnCurrentActivity(
        getString(title),
        getString(message),
        positiveButtonText?.let { getString(it) },
        negativeButtonText?.let { getString(it) },
        positiveCallback,
        negativeCallback
    )

    /** After an expired session: the user's data goes, and the top activity offers a new login. */
    fun clearUserDataAndShowLoginDialog() {
        userDataManager.clearUserData().subscribe({
            showAlertDialogOnCurrentActivity(
                R.string.login_required_dialog_title,
                R.string.login_required_title,
                R.string.login_required_dialog_button_login,
                R.string.login_required_dialog_button_close,
                { lastVisibleActivity?.loginWithUserDataMigration() },
                null
            )
        }, { error -> Logger.error(error) })
    }

    companion object {
        private const val USER_LOCAL_DB_NAME = "userdata"
        private const val SYNCED_DB_NAME = "synced"
        private const val SYNCED_DB_ZIP = "synced.zip"

        /** The encrypted APIL password; none ships, so it decodes nothing. */
        val apilPassJumper = wrapBytes(ByteArray(0))
    }
}
