package consent

/**
 * Keeps saved listeners in a mutable set and calls each one, in the set's iteration order, when
 * notifyListeners runs.
 */
class ConsentsSavedRegistryImpl : ConsentsSavedRegistry {
    private val onSavedListeners =
        mutableSetOf<ConsentsSavedSubscription>()

    //region Public
    override fun addSavedListener(block: () -> Unit): ConsentsSavedSubscription {
        return ConsentsSavedSubscription(
            block
        ).apply {
            onSavedListeners += this
        }
    }

    override fun notifyListeners() {
        onSavedListeners.forEach {
            it.callback()
        }
    }

    //endregion
}
