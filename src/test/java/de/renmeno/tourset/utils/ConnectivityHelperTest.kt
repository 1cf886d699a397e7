/*
 * Checks ConnectivityHelper's Wi-Fi and internet checks against network states set through
 * Robolectric's ConnectivityManager shadow. A connecting Wi-Fi network must not count, while a
 * connected one counts both as Wi-Fi and as internet access.
 */
package de.renmeno.tourset.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ConnectivityHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Registers a Wi-Fi NetworkInfo marked available, with both the coarse and the detailed state
     * given, since a check may read either one.
     */
    private fun wifi(state: NetworkInfo.State, detailed: NetworkInfo.DetailedState) =
        shadowOf(manager).setNetworkInfo(
            ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state)
        )

    @Test
    fun wifiCountsOnlyOnceConnected() {
        wifi(NetworkInfo.State.CONNECTING, NetworkInfo.DetailedState.CONNECTING)
        assertFalse(ConnectivityHelper.hasWifiConnection(context))

        wifi(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED)
        assertTrue(ConnectivityHelper.hasWifiConnection(context))
        assertTrue(ConnectivityHelper.hasInternetConnection(context))
    }
}
