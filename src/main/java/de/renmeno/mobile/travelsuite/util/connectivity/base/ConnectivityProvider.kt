/*
 * Defines the connectivity contract: a state snapshot, listener registration, and a sealed state
 * hierarchy. Each connected state wraps the platform object it came from and fixes hasInternet at
 * construction. The factory picks the implementation by SDK level. Callers should use
 * isConnected() rather than type checks, because a ConnectedState can lack internet access.
 */
package de.renmeno.mobile.travelsuite.util.connectivity.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

import androidx.annotation.RequiresApi

import de.renmeno.mobile.travelsuite.util.connectivity.ConnectivityProviderImpl
import de.renmeno.mobile.travelsuite.util.connectivity.ConnectivityProviderLegacyImpl

interface ConnectivityProvider {

    /**
     * Both implementations compute this fresh on each read, so two reads can differ.
     */
    val networkState: NetworkState

    fun addListener(listener: ConnectivityStateListener)

    fun removeListener(listener: ConnectivityStateListener)

    interface ConnectivityStateListener {
        // Receives whichever state object the provider built, including NotConnectedState.
        fun onNetworkStateChange(state: NetworkState)
    }

    sealed class NetworkState {

        /**
         * Whether the state is connected with internet access
         */
        fun isConnected() = when (this) {

            is ConnectedState -> hasInternet

            // API 23-
            is ConnectedState.ConnectedLegacy -> hasInternet

            else -> false
        }

        /**
         * Data subclasses compare by the wrapped platform object, while hasInternet is derived
         * from it once.
         */
        sealed class ConnectedState(val hasInternet: Boolean) : NetworkState() {

            /**
             * State returned by [ConnectivityManager.NetworkCallback.onCapabilitiesChanged]
             *
             * [hasInternet] is true only when the network has
             * [NetworkCapabilities.NET_CAPABILITY_INTERNET]
             */
            @RequiresApi(Build.VERSION_CODES.N)
            data class Connected(
                val capabilities: NetworkCapabilities
            ) : ConnectedState(
                hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            )

            /**
             * State built from a [NetworkInfo]
             *
             * [hasInternet] is true when the network is connected or connecting
             */
            data class ConnectedLegacy(
                @Suppress("DEPRECATION")
                val networkInfo: NetworkInfo
            ) : ConnectedState(
                hasInternet = networkInfo.isConnectedOrConnecting
            )
        }

        /**
         * The network is not connected
         */
        object NotConnectedState : NetworkState()
    }

    companion object {
        fun createProvider(context: Context): ConnectivityProvider {
            // The cast throws if the service lookup returns null.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
            return when {
                // Android N is API 24, the level that registerDefaultNetworkCallback needs. Older
                // devices fall back to the broadcast-based provider.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                    ConnectivityProviderImpl(cm)
                }
                else -> ConnectivityProviderLegacyImpl(context, cm)
            }
        }
    }
}
