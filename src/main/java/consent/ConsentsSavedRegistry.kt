package consent

/** Listeners that run each time the user's consent has been saved. */
interface ConsentsSavedRegistry {
    fun addSavedListener(block: () -> Unit): ConsentsSavedSubscription

    fun notifyListeners()
}

/** The handle of one saved listener. */
class ConsentsSavedSubscription(val callback: () -> Unit)
