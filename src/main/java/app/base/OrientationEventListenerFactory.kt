package app.base

import android.content.Context

/**
 * Builds a new [DisplayRotationListener] for the given context; the activity creates one on every
 * start.
 */
class OrientationEventListenerFactory {

    fun create(context: Context) = DisplayRotationListener(context)
}
