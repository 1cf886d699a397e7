package app.account.delete

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * @param context used to get access to system services that provide information about network availability
 */
class ConnectivityChecker(private val context: Context) : NetworkChecker {

    /**
     * Checks whether any known network offers internet capability
     *
     * @return "true" if a network with internet capability is present, "false" otherwise
     */
    override fun isNetworkAvailable(): Boolean {
        // Gathers the capabilities of every known network. Networks for which
        // getNetworkCapabilities returns null are dropped.
        val networkCapabilities = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            .let { it as ConnectivityManager }.let { connectivityManager ->
                connectivityManager.allNetworks.mapNotNull { network ->
                    connectivityManager.getNetworkCapabilities(network)
                }
            }

        // Only the declared INTERNET capability is checked. With no networks, the result is false.
        return networkCapabilities.any { it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
    }
}

/**
 * Forwards the check to [delegate]
 */
class DelegatingNetworkChecker(private val delegate: NetworkChecker) : NetworkChecker {
    /**
     * Convenience constructor that wraps a ConnectivityChecker built from the given context.
     */
    constructor(context: Context) : this(ConnectivityChecker(context))

    override fun isNetworkAvailable(): Boolean = delegate.isNetworkAvailable()
}
