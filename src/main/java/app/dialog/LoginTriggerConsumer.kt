package app.dialog

import io.reactivex.functions.Consumer

/**
 * Consumer that triggers login or not, based on the provided logged in flag
 */
internal class LoginTriggerConsumer(private val loggedIn: Boolean,
                                    private val launchLogin: () -> Unit) : Consumer<Boolean> {

    /**
     * Launches login when either flag is true; with both false it returns Unit and does nothing.
     */
    override fun accept(authenticated: Boolean) =
            if (authenticated || loggedIn) {
                launchLogin()
            } else {
                // do nothing
                Unit
            }
}
