/*
 * A lighter base fragment: it inflates a view binding for each view, creates a disposable
 * container in onViewCreated and clears it in onDestroyView, and tracks whether a view exists
 * through a plain flag that subclasses can observe by overriding setViewReady. Back presses and
 * permission results are passed to weakly held callbacks, and attach and detach are logged.
 * Teardown clears disposables and callbacks and reports not-ready before the binding is dropped.
 */
package app.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import binding.Bindable
import app.host.HostCallbacks
import app.navigation.progress.Logger
import java.lang.ref.WeakReference

abstract class BindingFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : Fragment(), HostCallbacks, Bindable {

    private var isViewReady: Boolean = false

    override var disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    // HostCallbacks
    private val lifecycleCallbacks: MutableList<WeakReference<HostCallbacks>> = mutableListOf()

    private var _binding: B? = null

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

    /**
     * Binding property
     */
    val binding: B
        get() = _binding
            ?: throw IllegalArgumentException("binding cannot be null")

    /**
     * Re-entry results are accepted and ignored here; they are not passed on to the callbacks.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.logMessage("Fragment attached: $this")
    }

    /**
     * The first callback that returns true ends the loop and the result is true; with none, or
     * only collected references, the result is false.
     */
    override fun onBackPressed(): Boolean {
        lifecycleCallbacks.forEach { callback ->
            if (callback.get()?.onBackPressed() == true) return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflate(inflater, container, false)
        // Reading through the getter cannot throw here, since _binding was set on the line before.
        return binding.root
    }

    override fun onDestroyView() {
        clearDisposable()
        lifecycleCallbacks.forEach { callback ->
            callback.get()?.clearResources()
        }
        lifecycleCallbacks.forEach { it.clear() }
        lifecycleCallbacks.clear()
        setViewReady(false)
        super.onDestroyView()
        // Nulling after super means binding throws IllegalArgumentException from here until the
        // next onCreateView.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        Logger.logMessage("Fragment detached: $this")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        lifecycleCallbacks.forEach { callback ->
            callback.get()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new io.reactivex.rxjava3.disposables.CompositeDisposable is created for each view, because the previous one had e() called in
        // onDestroyView.
        createDisposable()
        setViewReady(true)
    }

    /**
     * Called with true at the end of onViewCreated and with false in onDestroyView before super,
     * so an override that skips super leaves the flag out of step with the view.
     */
    open fun setViewReady(state: Boolean) {
        isViewReady = state
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }
}
