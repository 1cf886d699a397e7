/*
 * Base fragment that inflates a view binding for each view, forwards host events such as back
 * presses, permission results and activity re-entry to weakly held callbacks, and notifies
 * optional plugins at view creation, view setup, view teardown and destroy. Launchers for
 * permission and location-setting results are registered at construction and hand results to
 * managers assigned later. A BehaviorProcessor records whether a view exists, so onViewReady can
 * defer work until onViewCreated. Teardown clears disposables, callbacks and readiness before
 * dropping the binding, so registrations last for one view only.
 */
package app.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.activity.ActivityHolder
import app.activity.TrackableScreen
import app.analytics.AnalyticsFacade
import app.base.BaseActivity
import binding.Bindable
import app.host.HostCallbacks
import app.navigation.progress.Logger
import app.plugin.Plugin as FragmentPlugin
import extensions.registerForResult
import androidx.appcompat.app.AlertDialog.Builder
import java.lang.ref.WeakReference
import location.ActivityResultHandler
import location.LocationSettingHost
import permission.PermissionDelegate
import permission.PermissionManager

abstract class AppFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : Fragment(), HostCallbacks, Bindable, PermissionDelegate, LocationSettingHost {

    open val plugins: Array<FragmentPlugin> get() = emptyArray()

    override var disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    // HostCallbacks
    private val lifecycleCallbacks: MutableList<WeakReference<HostCallbacks>> = mutableListOf()

    private var _binding: B? = null

    lateinit var screenTracker: ActivityHolder
    lateinit var permissionsManager: PermissionManager
    lateinit var locationSetting: ActivityResultHandler

    /**
     * Both launchers are created while the fragment is constructed, but their callbacks read the
     * lateinit managers only when a result arrives, so permissionsManager and locationSetting must
     * be assigned by then or an UninitializedPropertyAccessException is thrown.
     */
    override val permissionLauncher: ActivityResultLauncher<Intent> = registerForResult(this) { permissionsManager.onActivityResult(it) }
    override val locationSettingLauncher: ActivityResultLauncher<Intent> = registerForResult(this) { locationSetting.onActivityResult(it) }

    /**
     * Only a weak reference is kept, so a callback nothing else holds may be collected and then
     * silently skipped; the list is emptied in onDestroyView, so registration has to be repeated
     * for each new view.
     */
    fun registerLifecycleCallback(callback: HostCallbacks) {
        lifecycleCallbacks.add(WeakReference(callback))
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    override fun clearResources() {

    }

    override fun createDisposable() {
        disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    }

    val baseActivity: BaseActivity?
        get() = (activity as? BaseActivity)

    fun requireBaseActivity(): BaseActivity {
        return requireNotNull(baseActivity)
    }

    /**
     * Binding property
     */
    val binding: B
        get() = _binding
            ?: throw IllegalArgumentException("binding cannot be null")

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        lifecycleCallbacks.forEach { callback ->
            callback.get()?.onActivityReenter(resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.log("Fragment attached: $this")
    }

    /**
     * Callbacks are asked in registration order and the first true ends the loop, e.g. with A
     * returning false and B true the result is true and any later callback is not asked.
     */
    override fun onBackPressed(): Boolean {
        lifecycleCallbacks.forEach { callback ->
            if (callback.get()?.onBackPressed() == true) return true
        }
        return false
    }

    /**
     * Plugins are told before inflation, so their onCreateView cannot yet read binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        for (plugin in plugins)
            plugin.onCreateView()

        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        for (plugin in plugins)
            plugin.onDestroy()
    }

    override fun onDestroyView() {
        clearDisposable()
        lifecycleCallbacks.forEach { callback ->
            callback.get()?.clearResources()
        }
        lifecycleCallbacks.forEach { it.clear() }
        lifecycleCallbacks.clear()
        // Pushing false makes an onViewReady call made between views wait for the next
        // onViewCreated instead of running at once.
        isViewReady.onNext(false)

        for (plugin in plugins)
            plugin.onDestroyView()

        super.onDestroyView()

        // Cleared last so super and the plugins' onDestroyView can still reach binding; afterwards
        // binding throws until the next onCreateView.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        Logger.log("Fragment detached: $this")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        lifecycleCallbacks.forEach { callback ->
            callback.get()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        for (plugin in plugins)
            plugin.onViewCreated()

        createDisposable()

        isViewReady.onNext(true)
    }

    /**
     * Starts as false, and as a BehaviorProcessor it replays its latest value to each new
     * subscriber.
     */
    private val isViewReady: io.reactivex.rxjava3.processors.BehaviorProcessor<Boolean> = io.reactivex.rxjava3.processors.BehaviorProcessor.createDefault(false)

    /**
     * Executes the callback when the view has been created and ready to use.
     */
    fun onViewReady(callback: () -> Unit) {
        var subscription: io.reactivex.rxjava3.disposables.Disposable? = null
        // Because the current value is replayed on subscription, the callback runs immediately
        // when the view is already ready, otherwise on the next true.
        subscription = bind(isViewReady, { isReady ->
            if (isReady) {
                callback()
                subscription?.dispose()
            }
        })
    }

    override val hostingActivity: BaseActivity?
        get() = baseActivity

    override val locationSettingManager: ActivityResultHandler get() = locationSetting
    override val permissionManager: PermissionManager get() = permissionsManager

    /**
     * The screen's trackingScreenName becomes the title, and the screen is reported with null for
     * the other two arguments.
     */
    fun trackScreen(trackingScreen: TrackableScreen) {
        screenTracker.run {
            val name = trackingScreen.trackingScreenName
            activity.title = name
            AnalyticsFacade.instance.trackScreen(activity, null, null)
        }
    }

    /**
     * Does nothing when the fragment is not attached to a BaseActivity.
     */
    fun showAlertDialog(builder: Builder) {
        baseActivity?.showAlertDialog(builder)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }
}
