package app.account.delete

/** Tells whether a network with internet access is there. */
interface NetworkChecker {
    fun isNetworkAvailable(): Boolean
}
