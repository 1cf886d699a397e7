/*
 * Base activity for the app's screens. It reports each activity's lifecycle to the application,
 * handles deeplink data from the intent once per intent, and runs a login followed by user data
 * migration. A login started by loginWithUserDataMigration comes back through onActivityResult. A
 * successful result then subscribes to migrateUserDataAfterLogin, which runs the callbacks queued
 * by doAfterLogin. loginViewModel and loginLauncher are lateinit and not injected here, so they
 * must be assigned before any login method runs.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.auth2.NoOpResult
import app.base.BaseActivity
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.data.user.UserDataManager
import de.renmeno.mobile.travelsuite.data.user.model.LoginRequiredReason
import de.renmeno.mobile.travelsuite.ui.loading.FullscreenLoadingActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkHandler
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import errors.ErrorResult
import extras.intentExtra
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import launcher.LoginLauncher
import app.navigation.progress.Logger
import resources.R
import async.InitializerChain.chain
import app.login3.LoginViewModel

abstract class TripsAppBaseActivity<VB : ViewBinding>(inflate: (LayoutInflater) -> VB) :
    BaseActivity(inflate), DeeplinkHandler {
    /**
     * The cast is unchecked, so a binding of another type only fails later, where it is used as
     * VB.
     */
    @Suppress("UNCHECKED_CAST")
    override val binding: VB get() = super.binding as VB

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var couchbaseDatabaseManager: CouchbaseDatabaseManager

    lateinit var loginViewModel: LoginViewModel
    /**
     * This is reset to false by onNewIntent, so a deeplink in a new intent is handled at the next
     * onStart.
     */
    var mutableDeeplinkHandled = false
    val deeplinkHandled: Boolean
        get() = mutableDeeplinkHandled
    lateinit var loginLauncher: LoginLauncher
    private val loginCallbacks: MutableList<() -> Unit> = ArrayList()
    /**
     * Backed by the intent extra, with null when the extra is absent; a null value means the
     * screen was not opened via deeplink.
     */
    var deeplinkData: DeeplinkData? by intentExtra<DeeplinkData?>(DEEPLINK_TYPE_EXTRA, null)
    open var currentTripSegmentId: String? = null

    /**
     * Queued callbacks run once, on the main thread, after the next successful migration and are
     * then cleared; a failed migration leaves them queued.
     */
    fun doAfterLogin(callback: () -> Unit) {
        loginCallbacks.add(callback)
    }

    override fun finish() {
        if (!isShowingAlertDialog) {
            super.finish()
        } else {
            // While a dialog is showing, finishing waits for it; the retry checks the dialog state
            // again.
            doAfterAlertDialog { finish() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A screen without an activity base has its members from the app's injector map.
        (application as AppClass).dispatchingAndroidInjector.maybeInject(this)
        super.onCreate(savedInstanceState)
        (application as AppClass).onNewTopActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        (application as AppClass).onActivityDestroy(this)
    }

    override fun onStop() {
        super.onStop()
        (application as AppClass).onActivityStop(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        (application as AppClass).onNewTopActivity(this)
        // The as? cast yields null when the extra is missing or of another type, which turns
        // isCalledViaDeeplink off.
        deeplinkData = intent?.getSerializableExtra(DEEPLINK_TYPE_EXTRA) as? DeeplinkData
        mutableDeeplinkHandled = false
    }

    override fun onStart() {
        // This runs before super.onStart. requireNotNull cannot fail here, because
        // isCalledViaDeeplink has just checked for null.
        if (isCalledViaDeeplink() && !mutableDeeplinkHandled) {
            handleDeeplink(requireNotNull(deeplinkData))
            mutableDeeplinkHandled = true
        }
        super.onStart()
    }

    /**
     * Does nothing by default; subclasses override it to act on the deeplink.
     */
    override fun handleDeeplink(deeplinkData: DeeplinkData, appOpenInBackground: Boolean) {
    }

    fun showRequiredLoginDialog(reason: LoginRequiredReason) {
        showAlertDialog(
            R.string.login_required_dialog_title,
            reason.messageRes,
            R.string.login_required_dialog_button_login,
            R.string.login_required_dialog_button_close,
            { loginWithUserDataMigration() }
        )
    }

    fun migrateUserDataAfterLogin(): Completable {
        Logger.debug("migrating user data")
        // The loading screen appears when this method is called, not when the result is
        // subscribed. It is closed on both completion and error.
        FullscreenLoadingActivity.show(this)

        // Waits for the first NoOpResult from the login state; firstOrError fails if the stream
        // ends before one arrives.
        return loginViewModel.authRepository.getLoginState().onBackpressureLatest()
            .filter { authResult -> authResult is NoOpResult }
            .firstOrError()
            .flatMapCompletable {
                // Status subscriptions are cleared before the sync, invalidation and migration
                // steps are handed to chain in that order, each subscribed on io.
                couchbaseDatabaseManager.clearCouchbaseStatusSubscriptions()
                chain(
                    listOf(
                        { userDataManager.syncUserData(true).subscribeOn(Schedulers.io()) },
                        { userDataManager.invalidateDatasources().subscribeOn(Schedulers.io()) },
                        { userDataManager.migrateUserData().subscribeOn(Schedulers.io()) })
                )
            }
            // The steps end on io threads; the loading screen and the callbacks want the main one.
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                FullscreenLoadingActivity.close(this)
                for (callback in loginCallbacks) {
                    callback()
                }
                loginCallbacks.clear()
            }
            .doOnError { error ->
                Logger.error(error)
                FullscreenLoadingActivity.close(this)
            }
    }

    @SuppressLint("CheckResult")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_AUTH && resultCode == RESULT_OK) {
            Logger.debug("received successful login callback")
            // The disposable is dropped, hence the lint suppression; on failure the user is logged
            // out and a login error is shown.
            migrateUserDataAfterLogin().subscribe(
                {},
                { error ->
                    Logger.error(error)
                    loginViewModel.logout()
                    ErrorResult(TripsExceptionCause.LOGIN).show(this, null)
                }
            )
        }
    }

    fun isCalledViaDeeplink(): Boolean {
        return deeplinkData != null
    }

    fun loginWithUserDataMigration() {
        loginLauncher.launchLogin(this, REQUEST_CODE_AUTH)
    }

    companion object {
        /**
         * Links the launchLogin request to the check in onActivityResult.
         */
        private const val REQUEST_CODE_AUTH = 4322
        private const val DEEPLINK_TYPE_EXTRA = "DEEPLINK_TYPE_EXTRA"
    }
}
