package de.renmeno.mobile.core.consent.business

import androidx.lifecycle.LifecycleObserver as j_2

/**
 * Declares no members of its own; all behavior comes from j_2.
 */
class ConsentManager : j_2
