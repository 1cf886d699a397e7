/*
 * Nests a lifecycle observer that reacts to its owner's ON_DESTROY event by throwing
 * NullPointerException.
 */
package de.renmeno.mobile.core.permissions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class PermissionManager {

    class Observer : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        internal fun onDestroy() {
            throw NullPointerException()
        }
    }
}
