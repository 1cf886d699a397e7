package de.renmeno.mobile.core.consent.business

import androidx.lifecycle.LifecycleObserver

/**
 * Declares no members of its own; all behavior comes from LifecycleObserver.
 */
class ConsentManager : LifecycleObserver
