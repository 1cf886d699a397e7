/*
 * Shared base for the app's screens: it wires the application's managers in onCreate, passes
 * activity events on to weakly held LifecycleCallbacks, tracks one alert dialog at a time and
 * queues work until that dialog is dismissed, and runs a user-data migration after login. The
 * lifecycle sets the order: onCreate fills the lateinit managers, onStart creates a fresh
 * orientation listener and handles a pending deeplink once, onStop drops the listener, and
 * onDestroy releases disposables, callbacks and the dialog. Dialog state is the shared link:
 * showAlertDialog sets currentAlertDialog, its dismiss listener clears it and runs the queued
 * callbacks, and finish and doAfterAlertDialog wait on it. A login started by
 * loginWithUserDataMigration comes back through onActivityResult, which subscribes to
 * migrateUserDataAfterLogin and runs the doAfterLogin callbacks when it succeeds.
 */
package de.renmeno.mobile.travelsuite.ui.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.auth2.AuthSession
import com.instabug.library.InstabugTrackingDelegate
import extras.intentExtra
import app.auth2.NoOpResult
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.data.user.UserDataManager
import de.renmeno.mobile.travelsuite.ui.loading.FullscreenLoadingActivity
import de.renmeno.mobile.travelsuite.util.LifecycleCallbacks
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkType
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.setDarkStatusBarText
import de.renmeno.mobile.travelsuite.util.extensions.valid
import async.InitializerChain
import de.renmeno.mobile.travelsuite.util.logger.logd
import de.renmeno.tourset.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Boilerplate class for other activities,
 * used for shared functionality.
 */
abstract class BaseActivity(val layoutRes: Int = 0) : AppCompatActivity(), BaseDisposableParent {
    /**
     * Set in onCreate together with the three managers below, so none of them may be read before
     * super.onCreate has run in a subclass.
     */
    lateinit var app: AppClass
    lateinit var userDataManager: UserDataManager
    /**
     * Held weakly, so a callback is only reached while something else keeps a strong reference to
     * it; collected entries give null from get() and are skipped by every forwarding loop.
     */
    val lifecycleCallbacks = mutableListOf<WeakReference<LifecycleCallbacks>>()

    /**
     * Non-null means a dialog is tracked; finish and doAfterAlertDialog defer their work while it
     * is set, and only the dismiss listener from showAlertDialog clears it.
     */
    private var currentAlertDialog: AlertDialog? = null
    open var currentTripSegment: TripSegment? = null
    lateinit var couchbaseDatabaseManager: CouchbaseDatabaseManager
    lateinit var authRepository: AuthSession

    private var orientationEventListener: BaseOrientationEventListener? = null
    /**
     * Replaceable before onStart, because onStart asks this factory for a new listener each time
     * the screen starts.
     */
    var orientationEventListenerFactory = BaseOrientationEventListenerFactory()
    /**
     * Used by getOrientationSubscription when the listener's stream falls silent, so subscribers
     * receive ROTATION_90 instead of waiting indefinitely.
     */
    private val orientationFallbackSubscription: Observable<DeviceOrientation> = Observable.just(DeviceOrientation.ROTATION_90)

    override var disposables = CompositeDisposable()

    /**
     * Filled by doAfterAlertDialog while a dialog is tracked and emptied by
     * invokeAlertDialogCallbacks.
     */
    private val alertDialogCallbacks = mutableListOf<() -> Unit>()

    /**
     * Phones are locked to portrait; on a tablet null is returned, and onCreate then leaves
     * requestedOrientation unchanged.
     */
    open fun forcedOrientation(): Int? {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        return if (!isTablet) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else null
    }

    fun applySlideInAnimation() {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay)
    }

    fun applySlideOutAnimation() {
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
    }

    fun disableOrientationListener() {
        orientationEventListener?.disable()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if ("".valid()) {
            InstabugTrackingDelegate.notifyActivityGotTouchEvent(ev, this)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Runs the callback at once when no dialog is tracked; otherwise it waits until the dismiss
     * listener has cleared currentAlertDialog, so the callback sees no dialog.
     */
    fun doAfterAlertDialog(callback: () -> Unit) {
        if (!isShowingAlertDialog()) {
            callback()
        } else {
            alertDialogCallbacks.add(callback)
        }
    }

    private val loginCallbacks = mutableListOf<() -> Unit>()

    /**
     * Queued callbacks run only when migrateUserDataAfterLogin completes; after an error they stay
     * in the list for the next successful migration.
     */
    fun doAfterLogin(callback: () -> Unit) {
        loginCallbacks.add(callback)
    }

    /**
     * Does nothing before onStart or after onStop, since the listener is null then, and also when
     * the device cannot detect orientation.
     */
    fun enableOrientationListener() {
        if (orientationEventListener?.canDetectOrientation() == true) {
            orientationEventListener?.enable()
        }
    }

    /**
     * With a dialog tracked, finishing is queued; the queued call re-enters here after
     * currentAlertDialog has been cleared, so it reaches super.finish.
     */
    override fun finish() {
        if (!isShowingAlertDialog()) {
            super.finish()
        } else {
            doAfterAlertDialog {
                finish()
            }
        }
    }

    override fun getIntent(): Intent? {
        val intent = super.getIntent()
        // Lets extras unparcel with the app's class loader, which the deeplink enum and map read
        // in this class depend on.
        intent?.setExtrasClassLoader(classLoader)
        return intent
    }

    fun getLastKnownOrientation(): DeviceOrientation? {
        // Null outside the onStart–onStop window, because the listener exists only during that
        // time.
        return orientationEventListener?.lastOrientation
    }

    fun getOrientationSubscription(): Observable<DeviceOrientation>? {
        // The 100 ms timeout applies to the first item and to each gap between items; after a
        // timeout the stream switches to the single fallback value.
        return orientationEventListener?.orientationSubscription?.let {
            it.timeout(
                100, TimeUnit.MILLISECONDS, orientationFallbackSubscription
            )
        }
    }

    fun invokeAlertDialogCallbacks() {
        // Callbacks run in the order they were queued; the list is cleared only after all of them
        // have run.
        alertDialogCallbacks.forEach { it() }
        alertDialogCallbacks.clear()
    }

    /**
     * Makes sure a deeplink is handled once per intent, even though onStart runs again after every
     * stop.
     */
    private var mutableDeeplinkHandled = false

    var deeplinkType: DeeplinkType? by intentExtra("DEEPLINK_TYPE_EXTRA")
    var deeplinkData: Map<String, String>? by intentExtra("DEEPLINK_DATA_EXTRA")

    /**
     * Both extras must be present; a type without data, or data without a type, does not count as
     * a deeplink.
     */
    fun isCalledViaDeeplink() = deeplinkType != null && deeplinkData != null

    fun isShowingAlertDialog() = currentAlertDialog != null

    fun loginWithUserDataMigration() {
        val loginIntent = Intent(this, AzureB2CLoginActivity::class.java)
        // The same request code is matched in onActivityResult, which starts the migration when
        // the result is RESULT_OK.
        startActivityForResult(loginIntent, 4322, null)
    }

    fun migrateUserDataAfterLogin(): Completable {
        logd("migrating user data")
        // The loading screen appears as soon as this is called, before subscription; both terminal
        // handlers close it again.
        FullscreenLoadingActivity.show(this)
        // Waits for the first login state that is a NoOpResult before any migration work starts.
        return authRepository.getLoginState().filter { it is NoOpResult }.firstOrError()
            .flatMapCompletable {
                couchbaseDatabaseManager.clearCouchbaseStatusSubscriptions()
                // The steps are passed as factories in the order sync, invalidate, migrate, so
                // each Completable is built only when InitializerChain asks for it.
                listOf(
                    { userDataManager.syncUserData(true).subscribeOn(Schedulers.io()) },
                    {
                        userDataManager.invalidateDatasources().subscribeOn(Schedulers.io())
                    },
                    {
                        userDataManager.migrateUserData().subscribeOn(Schedulers.io())
                    }
                ).let { InitializerChain.chain(it) }
            }
            // The steps end on io threads; the loading screen and the callbacks want the main one.
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                FullscreenLoadingActivity.close(this)
                loginCallbacks.forEach { it() }
                loginCallbacks.clear()
            }
            .doOnError {
                // The error is still passed on to the subscriber, which in onActivityResult logs
                // it again, logs out and shows a login error dialog.
                it.log()
                FullscreenLoadingActivity.close(this)
            }
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        lifecycleCallbacks.forEach { it.get()?.onActivityReenter(resultCode, data) }
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Delegates see every result, the login result included, before this class reacts to it.
        lifecycleCallbacks.forEach { it.get()?.onActivityResult(requestCode, resultCode, data) }

        if (requestCode == 4322 && resultCode == RESULT_OK) {
            logd("received successful login callback")
            migrateUserDataAfterLogin().subscribe({
            }, {
                it.log()
                authRepository.logout().subscribe({}, { e -> e.log() })
                InternalException(ExceptionCause.LOGIN).showAlertDialog(this)
            })
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if ("".valid()) {
            InstabugTrackingDelegate.notifyFragmentAttached(fragment, this)
        }
    }

    override fun onBackPressed() {
        // any stops at the first delegate that returns true, so later delegates never see that
        // press.
        val handledByDelegate = this.lifecycleCallbacks.any {
            it.get()?.onBackPressed() == true
        }

        val handled = handledByDelegate || onBackPressedAfterDelegates()

        if (!handled) super.onBackPressed()
    }

    open fun onBackPressedAfterDelegates(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forcedOrientation()?.let { orientation ->
            requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // Reads windowIsTranslucent from the theme and recycles the TypedArray; on Android
                // 8.0 a fixed orientation on a translucent activity is rejected, so it is left
                // unspecified there.
                if (!theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).run {
                        getBoolean(0, false).also { recycle() }
                    }
                ) {
                    orientation
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            } else {
                orientation
            }

        }

        // The managers come from the application, which holds them from the graph; a plain screen
        // on this base with an entry in the app's injector map gets its members here (the
        // injectable bases inject themselves). The application tracks only the newer bases as its
        // top activity.
        app = application as AppClass
        if (this !is BaseInjectableActivity) app.dispatchingAndroidInjector.maybeInject(this)
        userDataManager = app.userDataManager
        couchbaseDatabaseManager = app.couchbaseDatabaseManager
        authRepository = app.authRepository
        setDarkStatusBarText()

        // A layoutRes of 0 means the subclass sets its own content view.
        if (layoutRes != 0) setContentView(layoutRes)

        createDisposable()
    }

    override fun onDestroy() {
        // Each live delegate gets clearResources before its reference is cleared and the list is
        // emptied.
        clearDisposable()
        lifecycleCallbacks.forEach { it.get()?.clearResources() }
        lifecycleCallbacks.forEach { it.clear() }
        lifecycleCallbacks.clear()

        if (currentAlertDialog?.isShowing == true)
            currentAlertDialog?.dismiss()

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Re-reads both deeplink extras from the new intent and resets the handled flag, so the
        // next onStart handles the new deeplink.
        deeplinkType = intent?.getSerializableExtra("DEEPLINK_TYPE_EXTRA") as? DeeplinkType
        deeplinkData =
            intent?.getSerializableExtra("DEEPLINK_DATA_EXTRA") as? Map<String, String>
        mutableDeeplinkHandled = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handledByDelegate = this.lifecycleCallbacks.any {
            it.get()?.onOptionsItemSelected(item) == true
        }

        // Subclasses receive flags as 0 every time from this path.
        return handledByDelegate || onOptionsItemSelectedAfterDelegates(item, 0)
    }

    open fun onOptionsItemSelectedAfterDelegates(item: MenuItem, flags: Int): Boolean {
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        lifecycleCallbacks.forEach {
            it.get()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        // A new listener is created on each start and dropped in onStop, so listeners from earlier
        // starts are never reused.
        orientationEventListener = orientationEventListenerFactory.createOrientationEventListener(
            this
        )

        if (isCalledViaDeeplink() && !mutableDeeplinkHandled) {
            // Runs before super.onStart, and only once for each intent because of the flag set
            // next.
            handleDeeplink(deeplinkType!!, deeplinkData!!)
            mutableDeeplinkHandled = true
        }

        super.onStart()
    }

    open fun handleDeeplink(deeplinkType: DeeplinkType, deeplinkData: Map<String, String>) {
    }

    override fun onStop() {
        orientationEventListener?.disable()
        orientationEventListener = null

        super.onStop()
    }

    fun registerLifecycleCallback(lifecycleCallback: LifecycleCallbacks) {
        // The caller must keep its own strong reference; registering the same object twice makes
        // it receive every event twice.
        lifecycleCallbacks.add(WeakReference(lifecycleCallback))
    }

    fun showAlertDialog(builder: AlertDialog.Builder): AlertDialog? {
        // Only one dialog is tracked: the previous one is dismissed before the new one is built
        // and shown.
        currentAlertDialog?.dismiss()
        builder.setOnDismissListener { dismissed ->
            // The previous dialog's dismissal, delivered after a new one is shown, leaves that one tracked.
            if (dismissed !== currentAlertDialog) return@setOnDismissListener
            currentAlertDialog = null
            invokeAlertDialogCallbacks()
        }
        // A finishing or destroyed activity shows nothing, and the value returned is whatever
        // currentAlertDialog already holds.
        if (!isFinishing && !isDestroyed) {
            builder.show().let { currentAlertDialog = it }
        }
        val view = currentAlertDialog?.findViewById<TextView>(android.R.id.message)
        // The font can only be applied after show(), because the message TextView does not exist
        // before then.
        view?.typeface = ResourcesCompat.getFont(this, R.font.milo_adac_mob_regular)

        return currentAlertDialog
    }

    /**
     * A button is added only when its title is non-null, so a dialog built with no titles has no
     * buttons.
     */
    fun showAlertDialog(
        title: String,
        message: String,
        positiveButtonTitle: String? = null,
        negativeButtonTitle: String? = null,
        positiveCallback: (() -> Unit)? = null,
        negativeCallback: (() -> Unit)? = null
    ) = AlertDialog.Builder(this).apply {
        setTitle(title)
        setMessage(message)
        if (positiveButtonTitle != null) {
            setPositiveButton(positiveButtonTitle) { _, _ ->
                currentAlertDialog?.takeIf { it.isShowing }?.dismiss()
                positiveCallback?.invoke()
            }
        }
        if (negativeButtonTitle != null) {
            setNegativeButton(negativeButtonTitle) { _, _ ->
                currentAlertDialog?.takeIf { it.isShowing }?.dismiss()
                negativeCallback?.invoke()
            }
        }
    }.let(::showAlertDialog)

    /**
     * Resolves the resource ids to strings and passes them to the String overload; a null button
     * id means that button is left out.
     */
    fun showAlertDialog(
        titleRes: Int,
        messageRes: Int,
        positiveButtonTitle: Int? = null,
        negativeButtonTitle: Int? = null,
        positiveCallback: (() -> Unit)? = null,
        negativeCallback: (() -> Unit)? = null
    ): AlertDialog? = showAlertDialog(
        getString(titleRes), getString(messageRes),
        positiveButtonTitle?.let { getString(it) },
        negativeButtonTitle?.let { getString(it) },
        positiveCallback, negativeCallback
    )

    /**
     * Does nothing when the activity has no support action bar; a tap on the up arrow arrives
     * through onOptionsItemSelected.
     */
    open fun showBackButton() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeButtonEnabled(true)
        }
    }
}
