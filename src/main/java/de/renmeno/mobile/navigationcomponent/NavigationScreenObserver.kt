/*
 * Reacts only to resume; the other DefaultLifecycleObserver callbacks keep their empty defaults.
 */
package de.renmeno.mobile.navigationcomponent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class NavigationScreenObserver : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
