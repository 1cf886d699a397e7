/*
 * Serves as a base activity that inflates a subclass-supplied binding, applies a forced
 * orientation, and forwards options, back, reenter and permission events to weakly held
 * HostCallbacks before its own handling. permissionsManager and locationSetting must be assigned
 * before onCreate registers them. locationManager and orientationEventListenerFactory must be
 * assigned before onStart, which creates the orientation listener that onStop drops. One alert
 * dialog is tracked as current, and finish and queued blocks wait for its dismissal.
 */
package app.base

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.R
import app.host.HostCallbacks
import app.plugin.Plugin
import extensions.registerForResult
import app.activity.ActivityHolder
import app.activity.TrackableScreen
import app.ui.setUpActivity
import binding.Bindable
import de.renmeno.mobile.travelsuite.ui.base.DeviceOrientation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import location.ActivityResultHandler as LocationSettingDelegate
import location.LocationSettingHost
import location.LocationStateManager
import permission.PermissionDelegate
import permission.PermissionManager
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * onCreate calls inflate once and keeps the result as binding.
 */
abstract class BaseActivity(
    private val inflate: (LayoutInflater) -> ViewBinding
) : AppCompatActivity(), Bindable, PermissionDelegate, LocationSettingHost {

    private var _binding: ViewBinding? = null

    /**
     * Non-null means a dialog is showing; only onAlertDialogDismissed resets it.
     */
    private var currentAlertDialog: AlertDialog? = null

    /**
     * Must be assigned before onCreate registers it; reading it earlier throws.
     */
    lateinit var permissionsManager: PermissionManager

    lateinit var locationSetting: LocationSettingDelegate

    /**
     * Exists only between onStart and onStop; the orientation getters yield null otherwise.
     */
    private var orientationEventListener: DisplayRotationListener? = null

    /**
     * Mode 1 routes these results to permissionsManager; mode 0 below routes them to
     * locationSetting.
     */
    override val permissionLauncher = registerForResult(ActivityResultHandler(this, 1))

    override val locationSettingLauncher = registerForResult(ActivityResultHandler(this, 0))

    val lastKnownOrientation: DeviceOrientation? get() = orientationEventListener?.rotation

    /**
     * Each plugin's onCreateActivity runs last in onCreate, after the content view is set.
     */
    open val plugins: Array<Plugin> get() = emptyArray()

    // Falls back to ROTATION_0 when the listener emits nothing before the timeout
    val orientationSubscription: Observable<DeviceOrientation>?
        get() = orientationEventListener?.rotationSubject?.timeout(
            500,
            TimeUnit.MILLISECONDS,
            Schedulers.computation(),
            orientationFallbackSubscription,
        )

    /**
     * Throws IllegalArgumentException if read before onCreate inflates the binding.
     */
    open val binding: ViewBinding get() = requireNotNull(_binding) { "binding cannot be null" }

    /**
     * Holds weak references, so collected callbacks come back as null and are skipped by each
     * dispatch.
     */
    private var _lifecycleCallbacks: MutableList<WeakReference<HostCallbacks>>? = mutableListOf()

    val lifecycleCallbacks: MutableList<WeakReference<HostCallbacks>> get() = requireNotNull(_lifecycleCallbacks)

    override var disposables = CompositeDisposable()

    /**
     * Single ROTATION_0 emission used when the listener stays silent for 500 ms.
     */
    private val orientationFallbackSubscription: Observable<DeviceOrientation> = Observable.just(DeviceOrientation.ROTATION_0)

    /**
     * onStart and onRequestPermissionsResult refresh its permission state, so it must be set
     * before either runs.
     */
    lateinit var locationManager: LocationStateManager

    lateinit var orientationEventListenerFactory: OrientationEventListenerFactory

    lateinit var screenTracker: ActivityHolder

    /**
     * Optional callbacks to run when dismissing an alert dialog
     */
    private val alertDialogCallbacks = mutableListOf<() -> Unit>()

    override val hostingActivity: BaseActivity get() = this

    override val permissionManager: PermissionManager get() = permissionsManager

    override val locationSettingManager: LocationSettingDelegate get() = locationSetting

    /**
     * Tablets rotate with the sensor and other devices stay portrait; returning null leaves
     * requestedOrientation untouched.
     */
    open fun forcedOrientation(): Int? =
        if (resources.getBoolean(R.bool.isTablet)) {
            SCREEN_ORIENTATION_SENSOR
        } else {
            SCREEN_ORIENTATION_PORTRAIT
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegates registered after this call come first in the callback list, so they see
        // forwarded events before fragments added later.
        super.onCreate(savedInstanceState)

        // Registers Permission
        registerLifecycleCallback(permissionsManager)

        // Registers LocationSetting
        registerLifecycleCallback(locationSetting)

        // binding throws until this line runs, and setContentView below depends on it.
        _binding = inflate(layoutInflater)

        forcedOrientation()?.let { orientation ->
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                val a = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
                val transparent = a.getBoolean(0, false)
                a.recycle()
                requestedOrientation = if (transparent) {
                    SCREEN_ORIENTATION_UNSPECIFIED
                } else {
                    orientation
                }
            } else {
                requestedOrientation = orientation
            }
        }

        setUpActivity(this)

        setContentView(binding.root)

        createDisposable()

        plugins.forEach { it.onCreateActivity() }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean = super.dispatchTouchEvent(event)

    // Lets parcelable extras be read with the app's class loader
    override fun getIntent(): Intent? = super.getIntent()?.apply { setExtrasClassLoader(classLoader) }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // any stops at the first callback returning true, so later callbacks and the subclass hook
        // never see the item.
        if ((!lifecycleCallbacks.isEmpty() && lifecycleCallbacks.any { it.get()?.onOptionsItemSelected(item) == true })) {
            return true
        }
        // flags is always 0 from this call.
        return onOptionsItemSelectedAfterDelegates(item, 0)
    }

    open fun onOptionsItemSelectedAfterDelegates(item: MenuItem, flags: Int): Boolean = false

    open fun showBackButton() {
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        lifecycleCallbacks.mapNotNull { it.get() }.forEach { it.onActivityReenter(resultCode, data) }
    }

    override fun onBackPressed() {
        // Callbacks are asked in registration order first, then the subclass hook, then the
        // default behaviour; the first true consumes the press.
        val isConsumed = !lifecycleCallbacks.isEmpty() && lifecycleCallbacks.mapNotNull { it.get() }.any { it.onBackPressed() }
        if (isConsumed) return

        if (onBackPressedAfterDelegates()) return

        super.onBackPressed()
    }

    /**
     * For the activity to override [onBackPressed] and consume the back press event after delegates
     */
    open fun onBackPressedAfterDelegates(): Boolean = false

    /**
     * Swaps in a new container, whereas clearDisposable disposes the contents and keeps the
     * current one.
     */
    override fun createDisposable() {
        disposables = CompositeDisposable()
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    @Suppress("unused")
    fun finishWithoutTransition() {
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Finishing is deferred until the shown alert dialog is dismissed
     */
    override fun finish() {
        // finish is queued while a dialog shows; onAlertDialogDismissed clears the dialog first,
        // so the re-run finish reaches super.finish.
        if (isShowingAlertDialog) {
            doAfterAlertDialog(::finish)
        } else {
            super.finish()
        }
    }

    fun registerLifecycleCallback(callback: HostCallbacks) {
        // The callback is only weakly held, so the caller must keep it alive.
        lifecycleCallbacks.add(WeakReference(callback))
    }

    fun disableOrientationListener() {
        orientationEventListener?.disable()
    }

    override fun onStart() {
        // Refreshed on every start, as permissions can change while the activity is stopped.
        locationManager.updatePermissionState(this)

        // A new listener replaces the one onStop discarded.
        val listener = orientationEventListenerFactory.create(this)
        orientationEventListener = listener

        super.onStart()
    }

    override fun onStop() {
        orientationEventListener?.disable()
        orientationEventListener = null

        super.onStop()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Updated before the base class and callbacks handle the result, so they see the current
        // state.
        locationManager.updatePermissionState(this)

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        lifecycleCallbacks.mapNotNull { it.get() }.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    fun enableOrientationListener() {
        // Does nothing while stopped or when the device cannot detect orientation.
        if (orientationEventListener?.canDetectOrientation() == true) {
            orientationEventListener?.enable()
        }
    }

    fun applySlideInAnimation() {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay)
    }

    fun applySlideOutAnimation() {
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
    }

    fun showAlertDialog(
        title: String,
        message: String?,
        positiveText: String? = null,
        negativeText: String? = null,
        onPositiveButtonClick: (() -> Unit)? = null,
        onNegativeButtonClick: (() -> Unit)? = null
    ): AlertDialog? {
        // Buttons are added only for non-null texts; a click dismisses the dialog, then runs its
        // handler.
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.run {
            setTitle(title)
            setMessage(message)
            positiveText?.let { text ->
                setPositiveButton(text) { _, _ ->
                    dismissAlertDialogAndRun(onPositiveButtonClick)
                }
            }
            negativeText?.let { text ->
                setNegativeButton(text) { _, _ ->
                    dismissAlertDialogAndRun(onNegativeButtonClick)
                }
            }
        }

        return showAlertDialog(dialogBuilder)
    }

    fun showAlertDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveText: Int? = null,
        @StringRes negativeText: Int? = null,
        onPositiveButtonClick: (() -> Unit)? = null,
        onNegativeButtonClick: (() -> Unit)? = null
    ) = showAlertDialog(getString(title), getString(message), positiveText?.let { getString(it) }, negativeText?.let { getString(it) }, onPositiveButtonClick, onNegativeButtonClick)

    fun showAlertDialog(dialogBuilder: AlertDialog.Builder): AlertDialog? {
        currentAlertDialog?.dismiss()
        // The identity check ignores the dismissal of a dialog that has already been replaced, so
        // it cannot clear the new one or run queued blocks.
        dialogBuilder.setOnDismissListener { dismissed ->
            if (dismissed === currentAlertDialog) {
                this.onAlertDialogDismissed()
            }
        }
        if (!isFinishing && !isDestroyed) {
            val dialog = dialogBuilder.create()
            dialog.show()
            currentAlertDialog = dialog
        }
        // Looked up after show, since an AlertDialog installs its content views only when created.
        currentAlertDialog?.findViewById<TextView>(android.R.id.message)?.typeface = ResourcesCompat.getFont(this, R.font.milo_adac_mob_regular)
        return currentAlertDialog
    }

    private fun dismissAlertDialogAndRun(function: (() -> Unit)?) {
        // Dismissing triggers the listener that clears the current dialog and runs queued blocks.
        if (currentAlertDialog?.isShowing == true) {
            currentAlertDialog?.dismiss()
        }
        function?.invoke()
    }

    private fun onAlertDialogDismissed() {
        // Cleared before the callbacks run so a queued finish sees no dialog; the list is emptied
        // afterwards so each block runs once.
        currentAlertDialog = null
        alertDialogCallbacks.forEach { it() }
        alertDialogCallbacks.clear()
    }

    val isShowingAlertDialog: Boolean get() = currentAlertDialog != null

    fun doAfterAlertDialog(block: () -> Unit) {
        // Runs the block now when there is no current dialog, otherwise queues it until dismissal.
        if (!isShowingAlertDialog) {
            block.invoke()
        } else {
            alertDialogCallbacks.add(block)
        }
    }

    fun addFragment(
        fragment: Fragment,
        addToBackStack: Boolean = false,
        replace: Boolean = true,
        tag: String? = null,
        @IdRes containerId: Int = R.id.fragment_holder,
        commitNow: Boolean = false,
        vararg sharedElements: Pair<View, String>
    ) {
        supportFragmentManager.beginTransaction().run {
            // Defaults to the simple class name, which also names the back stack entry.
            val fragmentTag = tag ?: fragment::class.java.simpleName
            if (replace) {
                replace(containerId, fragment, fragmentTag)
            } else {
                add(containerId, fragment, fragmentTag)
            }
            sharedElements.forEach {
                addSharedElement(it.first, it.second)
            }
            if (addToBackStack) {
                addToBackStack(tag ?: fragment::class.java.simpleName)
            }
            // On a destroyed activity nothing is registered or committed.
            if (!isDestroyed) {
                // Fragments that implement HostCallbacks then receive forwarded back, options and
                // result events.
                if (fragment is HostCallbacks) {
                    registerLifecycleCallback(fragment)
                }
                // commitNow is only allowed without addToBackStack, so a back stack entry forces a
                // regular commit; state loss is tolerated either way.
                if (commitNow && !addToBackStack) {
                    commitNowAllowingStateLoss()
                } else {
                    commitAllowingStateLoss()
                }
            }
        }
    }

    fun trackScreen(trackingScreen: TrackableScreen) {
        // screenTracker must already be assigned.
        screenTracker.trackScreen(trackingScreen)
    }
}
