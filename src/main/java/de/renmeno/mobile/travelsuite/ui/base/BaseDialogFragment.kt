/*
 * Base dialog fragment that inflates an optional layout, tracks whether its view is ready, and
 * forwards host events to registered helpers. Helpers sit in lifecycleCallbacks as weak references
 * and receive back presses, activity results and permission results; onDestroyView releases them
 * along with the subscriptions. isViewReady is true from onViewCreated, after createDisposable,
 * until onDestroyView. Attach and detach are logged, and lifecycle steps are reported to
 * InstabugTrackingDelegate under one shared condition.
 */
package de.renmeno.mobile.travelsuite.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

import com.instabug.library.InstabugTrackingDelegate

import de.renmeno.mobile.travelsuite.ui.main.MainFragment
import de.renmeno.mobile.travelsuite.util.LifecycleCallbackAdapter
import de.renmeno.mobile.travelsuite.util.LifecycleCallbacks
import de.renmeno.mobile.travelsuite.util.extensions.valid
import de.renmeno.mobile.travelsuite.util.logger.logw

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

abstract class BaseDialogFragment(@LayoutRes open val layoutRes: Int = 0)
    : DialogFragment(), LifecycleCallbackAdapter, BaseDisposableParent {

    /**
     * Open so subclasses can react to readiness changes; the setter of isViewReady is private, so
     * this is the only way to change it.
     */
    open fun setViewReady(isLoaded: Boolean) {
        this.isViewReady = isLoaded
    }

    protected var isViewReady: Boolean = false
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createDisposable()
        setViewReady(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A layout id of 0 means no view is inflated; attachToRoot is false because the fragment
        // machinery adds the returned view itself.
        if (layoutRes == 0)
            return null
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        // Returns true as soon as one live helper handles the press; any stops there, so later
        // helpers are not asked, and collected references count as unhandled.
        return lifecycleCallbacks.any { it.get()?.onBackPressed() ?: false }
    }

    /**
     * indicates that the fragment's view is destroyed and must not be accessed anymore
     */
    override fun onDestroyView() {
        // Helpers free their resources before their references are cleared and the list emptied,
        // so none outlives this view; readiness drops to false before super runs.
        clearDisposable()
        lifecycleCallbacks.forEach { it.get()?.clearResources() }
        lifecycleCallbacks.forEach { it.clear() }
        lifecycleCallbacks.clear()
        setViewReady(false)
        super.onDestroyView()
    }


    /**
     * Weak references, so registering here does not keep a helper alive; entries whose target was
     * collected are skipped by every forwarding loop.
     */
    protected val lifecycleCallbacks = mutableListOf<WeakReference<LifecycleCallbacks>>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The qualifier picks DialogFragment's implementation among the supertypes before the
        // helpers are notified.
        super<DialogFragment>.onActivityResult(requestCode, resultCode, data)
        lifecycleCallbacks.forEach { it.get()?.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super<DialogFragment>.onRequestPermissionsResult(requestCode, permissions, grantResults)
        lifecycleCallbacks.forEach {
            it.get()?.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super<DialogFragment>.onOptionsItemSelected(item)
    }

    override var disposables: CompositeDisposable = CompositeDisposable()



    /*
    * Returns the hosting activity if it is a BaseActivity.
    * Otherwise returns null.
    * */
    fun getBaseActivity(): BaseActivity? {
        return activity as? BaseActivity
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logw("Fragment attached: $this")

        // A MainFragment is reported only while isSelected; other fragments need only the valid()
        // check. The same condition gates the detach, resume, pause, start and stop reports.
        if ("".valid() && (this !is MainFragment || this.isSelected)) {
            InstabugTrackingDelegate.notifyFragmentAttached(this, activity)
        }
    }

    override fun onDetach() {
        super.onDetach()
        logw("Fragment detached: $this")

        if ("".valid() && (this !is MainFragment || this.isSelected)) {
            InstabugTrackingDelegate.notifyFragmentDetached(this, activity)
        }
    }

    override fun onResume() {
        super.onResume()
        if ("".valid() && (this !is MainFragment || this.isSelected)) {
            InstabugTrackingDelegate.notifyFragmentResumed(this, activity)
        }
    }

    override fun onPause() {
        super.onPause()
        if ("".valid() && (this !is MainFragment || this.isSelected)) {
            InstabugTrackingDelegate.notifyFragmentPaused(this, activity)
        }
    }

    override fun onStart() {
        super.onStart()
        if ("".valid() && (this !is MainFragment || this.isSelected)) {
            InstabugTrackingDelegate.notifyFragmentStarted(this, activity)
        }
    }

    override fun onStop() {
        super.onStop()
        if ("".valid() && (this !is MainFragment || this.isSelected)) {
            InstabugTrackingDelegate.notifyFragmentStopped(this, activity)
        }
    }
}
