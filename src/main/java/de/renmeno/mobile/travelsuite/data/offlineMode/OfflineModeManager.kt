/*
 * Tracks whether the app is online or offline as an OfflineState held in a BehaviorProcessor.
 * Construction first sets the state from the active network's internet capability. It then
 * registers a callback for internet-capable networks, which emits SwitchedToOnline when a
 * validated internet network appears while the state is LaunchedOffline. Callers read the latest
 * value through offlineState or subscribe to offlineModeFlowable, which drops repeats of the same
 * state. resetOfflineMode sets the state again from the current network.
 */
package de.renmeno.mobile.travelsuite.data.offlineMode

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.core.Flowable

/**
 * Manages the offline mode of the app
 */
class OfflineModeManager(app: Application) {

    private val connectivityManager: ConnectivityManager =
        app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * A BehaviorProcessor keeps the latest emitted state and replays it to new subscribers, so
     * offlineState can read it synchronously.
     */
    private val offlineModeEnabledProcessor: BehaviorProcessor<OfflineState> =
        BehaviorProcessor.create()
    val offlineModeFlowable: Flowable<OfflineState>
        get() = offlineModeEnabledProcessor.distinctUntilChanged()

    init {
        // Seeding before the callback is registered means the isOffline check in the callback sees
        // the real launch state, not the LaunchedOnline fallback.
        resetOfflineMode()

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                val notMetered = networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                )
                val connected = networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )

                // Only LaunchedOffline flips, so after one switch further capability changes emit
                // nothing until resetOfflineMode runs.
                if (notMetered && connected && offlineState.isOffline()) {
                    offlineModeEnabledProcessor.onNext(OfflineState.SwitchedToOnline)
                }
            }
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    val offlineState: OfflineState
        get() = offlineModeEnabledProcessor.value ?: OfflineState.LaunchedOnline

    /**
     * Reset the Offline Mode to launched Online or Offline, depends on the status of the network
     */
    fun resetOfflineMode() {
        val state = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // With no active network the capabilities are null, and null == true is false, so the
        // state becomes LaunchedOffline.
        val initialState = if (state?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
            OfflineState.LaunchedOnline
        } else {
            OfflineState.LaunchedOffline
        }
        offlineModeEnabledProcessor.onNext(initialState)
    }
}
