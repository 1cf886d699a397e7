package de.renmeno.mobile.travelsuite.ui.base

import android.content.Context

/**
 * Factory to build a new [BaseOrientationEventListener] of the given [context].
 */
class BaseOrientationEventListenerFactory {

    /**
     * @return a new orientation event listener based on the given context
     * to listen to device orientation changes. Subscribe callbacks to
     * its orientation subscription to observe for changes.
     */
    fun createOrientationEventListener(context: Context) = BaseOrientationEventListener(context)

}
