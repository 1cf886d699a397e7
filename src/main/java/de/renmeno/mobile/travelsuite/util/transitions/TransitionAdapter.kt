/*
 * Adapts the platform Transition listener to two optional lambdas, set through chainable with*
 * calls. Only start and end are forwarded, and the other callbacks do nothing.
 */
package de.renmeno.mobile.travelsuite.util.transitions

import android.transition.Transition

class TransitionAdapter : Transition.TransitionListener {

    private var endAction: ((() -> Unit)?) = null
    private var startAction: ((() -> Unit)?) = null

    override fun onTransitionEnd(transition: Transition?) {
        endAction?.invoke()
    }

    override fun onTransitionResume(transition: Transition?) {}
    override fun onTransitionPause(transition: Transition?) {}
    override fun onTransitionCancel(transition: Transition?) {}

    override fun onTransitionStart(transition: Transition?) {
        startAction?.invoke()
    }

    /**
     * Replaces any earlier end action and returns this for chaining.
     */
    fun withEndAction(callback: () -> Unit): TransitionAdapter {
        endAction = callback
        return this
    }

    fun withStartAction(callback: () -> Unit): TransitionAdapter {
        startAction = callback
        return this
    }
}
