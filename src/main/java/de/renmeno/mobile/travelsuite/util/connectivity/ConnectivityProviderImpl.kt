/*
 * Tracks network state on Android N and later through ConnectivityManager. networkState reads the
 * active network's capabilities each time it is read. subscribe registers one callback on the
 * system default network, and every change it reports is passed to the base class's
 * dispatchChange. The callback is a single instance held in a field, so unsubscribe removes the
 * same object that subscribe added; calling unsubscribe without a prior subscribe makes the
 * platform throw IllegalArgumentException.
 */
package de.renmeno.mobile.travelsuite.util.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

import androidx.annotation.RequiresApi

import de.renmeno.mobile.travelsuite.util.connectivity.base.ConnectivityProvider
import de.renmeno.mobile.travelsuite.util.connectivity.base.ConnectivityProviderBaseImpl

@RequiresApi(Build.VERSION_CODES.N)
class ConnectivityProviderImpl(
    private val cm: ConnectivityManager
) : ConnectivityProviderBaseImpl() {

    private val networkCallback = ConnectivityCallback()

    override val networkState: ConnectivityProvider.NetworkState
        get() {
            val activeNetwork = cm.activeNetwork
            // With no active network this is null, which is the only case that yields
            // NotConnectedState here.
            val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
            // Having capabilities does not mean internet access: hasInternet follows
            // NET_CAPABILITY_INTERNET, so isConnected() can still be false.
            return if (networkCapabilities != null) ConnectivityProvider.NetworkState.ConnectedState.Connected(
                networkCapabilities
            )
            else ConnectivityProvider.NetworkState.NotConnectedState
        }

    override fun subscribe() {
        cm.registerDefaultNetworkCallback(networkCallback)
    }

    override fun unsubscribe() {
        cm.unregisterNetworkCallback(networkCallback)
    }

    private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Every capability report becomes a fresh Connected state, even when the internet
         * capability is absent.
         */
        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) = dispatchChange(ConnectivityProvider.NetworkState.ConnectedState.Connected(capabilities))

        /**
         * Losing the default network always reports NotConnectedState, whatever the network was.
         */
        override fun onLost(network: Network) {
            dispatchChange(ConnectivityProvider.NetworkState.NotConnectedState)
        }
    }
}
