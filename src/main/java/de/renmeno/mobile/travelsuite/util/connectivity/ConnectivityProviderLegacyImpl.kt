/*
 * Tracks network state before Android N, using the deprecated NetworkInfo API and the
 * CONNECTIVITY_ACTION broadcast. networkState reads activeNetworkInfo on demand. subscribe
 * registers a receiver with the given context, and each broadcast is turned into a state and
 * passed to dispatchChange. The receiver is one instance held in a field, so register and
 * unregister act on the same object; unsubscribe without a prior subscribe throws
 * IllegalArgumentException.
 */
package de.renmeno.mobile.travelsuite.util.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

import de.renmeno.mobile.travelsuite.util.connectivity.base.ConnectivityProvider
import de.renmeno.mobile.travelsuite.util.connectivity.base.ConnectivityProviderBaseImpl

@Suppress("DEPRECATION")
class ConnectivityProviderLegacyImpl(
    private val context: Context,
    private val cm: ConnectivityManager
) : ConnectivityProviderBaseImpl() {

    private val receiver = ConnectivityReceiver()

    override val networkState: ConnectivityProvider.NetworkState
        get() {
            val activeNetwork = cm.activeNetworkInfo
            // Any non-null NetworkInfo gives ConnectedLegacy, even a disconnected one, whose
            // hasInternet is then false.
            return if (activeNetwork != null) ConnectivityProvider.NetworkState.ConnectedState.ConnectedLegacy(
                activeNetwork
            )
            else ConnectivityProvider.NetworkState.NotConnectedState
        }

    override fun subscribe() {
        context.registerReceiver(
            receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    override fun unsubscribe() {
        context.unregisterReceiver(receiver)
    }

    private inner class ConnectivityReceiver : BroadcastReceiver() {

        @Suppress("DEPRECATION")
        override fun onReceive(c: Context, intent: Intent) {
            // The live active network is read alongside the network described by the broadcast,
            // because the two can differ.
            val currentNetworkInfo = cm.activeNetworkInfo
            val currentIntentNetworkInfo =
                intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)

            // Branch order matters: a connected active network wins outright. Example: active
            // disconnected, intent connected gives ConnectedLegacy(intent info), hasInternet true.
            // Both disconnected gives the active info, hasInternet false. Both null gives
            // NotConnectedState.
            val state = when {

                // Is activeNetwork present and connected?
                currentNetworkInfo?.isConnectedOrConnecting == true -> {
                    ConnectivityProvider.NetworkState.ConnectedState.ConnectedLegacy(currentNetworkInfo)
                }

                // Active network and intent network disagree on the connection state
                currentNetworkInfo != null && currentIntentNetworkInfo != null &&
                    currentNetworkInfo.isConnectedOrConnecting != currentIntentNetworkInfo.isConnectedOrConnecting -> {
                    // Reached only when the active network is not connected or connecting, so the
                    // intent info here is the connected one.
                    ConnectivityProvider.NetworkState.ConnectedState.ConnectedLegacy(
                        currentIntentNetworkInfo
                    )
                }

                // Fall back to whichever network info is available
                else -> (currentNetworkInfo ?: currentIntentNetworkInfo)?.let {
                    // The active info is preferred over the intent info. Only when neither exists
                    // does this become NotConnectedState.
                    ConnectivityProvider.NetworkState.ConnectedState.ConnectedLegacy(
                        it
                    )
                } ?: ConnectivityProvider.NetworkState.NotConnectedState
            }

            // Every broadcast produces one dispatch, even if the resulting state matches the
            // previous one.
            dispatchChange(state)
        }
    }
}
