/*
 * Forwards a Transition's start and end events to optional lambdas set through chained builder
 * calls, and ignores pause, resume and cancel events.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.transition

import android.transition.Transition

class TransitionAdapter : Transition.TransitionListener {
    private var startAction: (() -> Unit)? = null
    private var endAction: (() -> Unit)? = null

    override fun onTransitionEnd(transition: Transition?) {
        endAction?.invoke()
    }

    override fun onTransitionResume(transition: Transition?) {

    }

    override fun onTransitionPause(transition: Transition?) {

    }

    override fun onTransitionCancel(transition: Transition?) {

    }

    override fun onTransitionStart(transition: Transition?) {
        startAction?.invoke()
    }

    /**
     * Returns this so that both actions can be set in one chain, and a second call replaces the
     * earlier callback.
     */
    fun withStartAction(callback: () -> Unit): TransitionAdapter {
        this.startAction = callback
        return this
    }

    fun withEndAction(callback: () -> Unit): TransitionAdapter {
        this.endAction = callback
        return this
    }
}
