/*
 * Gives callers a LifecycleOwner whose state they set by hand: it starts INITIALIZED, and setState
 * passes each requested state straight to its LifecycleRegistry.
 */
package app.state3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class MarkableLifecycleOwner : LifecycleOwner {
    private val _lifecycleSource = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = _lifecycleSource

    init {
        _lifecycleSource.markState(Lifecycle.State.INITIALIZED)
    }

    fun setState(state: Lifecycle.State) {
        _lifecycleSource.markState(state)
    }
}
