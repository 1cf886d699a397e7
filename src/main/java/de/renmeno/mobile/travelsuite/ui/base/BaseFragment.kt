/*
 * Base for fragments that inflates an optional layout and passes activity results, permission
 * results and back presses to weakly held LifecycleCallbacks. It also reports lifecycle steps to
 * Instabug behind a gating check. Rx work goes through the inherited bind overloads into
 * disposables, which onDestroyView clears along with the callbacks' resources. isViewReady turns
 * true in onViewCreated and false in onDestroyView, and onViewReady uses it to defer work until a
 * view exists.
 */
package de.renmeno.mobile.travelsuite.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.instabug.library.InstabugTrackingDelegate
import de.renmeno.mobile.travelsuite.ui.main.MainFragment
import de.renmeno.mobile.travelsuite.util.LifecycleCallbackAdapter
import de.renmeno.mobile.travelsuite.util.LifecycleCallbacks
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkType
import de.renmeno.mobile.travelsuite.util.extensions.valid
import de.renmeno.mobile.travelsuite.util.logger.logv
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import java.lang.ref.WeakReference

abstract class BaseFragment(val layoutRes: Int = 0) : Fragment(), LifecycleCallbackAdapter,
    BaseDisposableParent {

    /**
     * It replays its latest value to new subscribers, so onViewReady still fires when it is
     * registered after the view is ready.
     */
    val isViewReady: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    /**
     * Weak references keep the fragment from holding callbacks alive, and entries whose target is
     * gone are skipped through get()?.
     */
    val lifecycleCallbacks = mutableListOf<WeakReference<LifecycleCallbacks>>()

    override var disposables = CompositeDisposable()

    /**
     * This is null when the fragment is detached or the host is not a BaseActivity, and then
     * showAlertDialog does nothing.
     */
    val baseActivity get() = activity as? BaseActivity

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<Fragment>.onActivityResult(requestCode, resultCode, data)
        lifecycleCallbacks.forEach { it.get()?.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logv("Fragment attached: $this")
        // A MainFragment reports only while isSelected, and each Instabug notification below
        // repeats this gate.
        if ("".valid() &&
            (this !is MainFragment || this.isSelected)
        ) {
            InstabugTrackingDelegate.notifyFragmentAttached(this, activity)
        }
    }

    // True when one of the registered callbacks consumed the back press.
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        // none stops at the first callback that returns true, so later callbacks are not asked; a
        // collected reference counts as not consuming.
        return !lifecycleCallbacks.none { it.get()?.onBackPressed() == true }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A layoutRes of 0 inflates nothing and leaves the fragment without a view.
        return if (layoutRes == 0) null else inflater.inflate(layoutRes, container, false)
    }

    override fun onDestroyView() {
        // Subscriptions are cancelled first so that bound streams stop delivering before callbacks
        // release their resources.
        clearDisposable()
        lifecycleCallbacks.forEach { it.get()?.clearResources() }
        lifecycleCallbacks.forEach { it.clear() }
        lifecycleCallbacks.clear()
        // Resetting to false makes later onViewReady calls wait for the next onViewCreated instead
        // of acting on a stale true.
        isViewReady.onNext(false)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        logv("Fragment detached: $this")
        if ("".valid() &&
            (this !is MainFragment || this.isSelected)
        ) {
            InstabugTrackingDelegate.notifyFragmentDetached(this, activity)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super<Fragment>.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        if ("".valid() &&
            (this !is MainFragment || this.isSelected)
        ) {
            InstabugTrackingDelegate.notifyFragmentPaused(this, activity)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super<Fragment>.onRequestPermissionsResult(requestCode, permissions, grantResults)
        lifecycleCallbacks.forEach { it.get()?.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    override fun onResume() {
        super.onResume()
        if ("".valid() &&
            (this !is MainFragment || this.isSelected)
        ) {
            InstabugTrackingDelegate.notifyFragmentResumed(this, activity)
        }
    }

    override fun onStart() {
        super.onStart()
        if ("".valid() &&
            (this !is MainFragment || this.isSelected)
        ) {
            InstabugTrackingDelegate.notifyFragmentStarted(this, activity)
        }
    }

    override fun onStop() {
        super.onStop()
        if ("".valid() &&
            (this !is MainFragment || this.isSelected)
        ) {
            InstabugTrackingDelegate.notifyFragmentStopped(this, activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A disposed container is replaced before ready is signalled, so work started by ready
        // callbacks belongs to this view and is cleared in onDestroyView.
        if (disposables.isDisposed) createDisposable()
        isViewReady.onNext(true)
    }

    // Runs the callback once the view is ready, then stops listening.
    fun onViewReady(callback: () -> Unit) {
        // It is declared before the call so the lambda can capture it and dispose its own
        // subscription.
        var disposable: Disposable? = null
        disposable = bind(
            isViewReady,
            onNext = { ready ->
                if (ready) {
                    callback()
                    // Delivery goes through observeOn the main thread, so bind has normally
                    // returned and set disposable by this point; false values are ignored. If the
                    // view is destroyed first, onDestroyView cancels the subscription and the
                    // callback never runs.
                    disposable?.dispose()
                }
            }
        )
    }

    fun showAlertDialog(builder: AlertDialog.Builder) {
        baseActivity?.showAlertDialog(builder)
    }

    open fun handleDeeplink(deeplinkType: DeeplinkType, deeplinkData: Map<String, String>) = Unit
}
