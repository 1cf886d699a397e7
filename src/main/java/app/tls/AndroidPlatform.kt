/*
 * Android platform layer for TLS connections. The constructor builds the list of socket adapters
 * once. Each ALPN call then delegates to the first adapter whose matchesSocket accepts the socket;
 * when none matches, configuring does nothing and the selected protocol is null. Certificate chain
 * cleaning uses the platform trust manager extensions when they can be built, and otherwise uses
 * the parent's cleaner.
 */
package app.tls

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import androidutil.AbstractServiceLocator
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import tls.AdapterDefaults
import tls.AlpnSocketAdapter
import tls.AndroidVersion
import tls.DelegatingSocketAdapter
import tls.PlatformSocketAdapter
import tls.SocketAdapter
import tls.SocketAdapterFactory
import tls.X509TrustManagerAdapter

class AndroidPlatform : Platform() {
    val providers: ArrayList<SocketAdapter>

    init {
        val AlpnSupported =
            AlpnSocketAdapter.sdkCheck.isSupported()
        val defaultFactory: SocketAdapterFactory = AdapterDefaults.AdapterFactory
        val delegatingSocketAdapter: SocketAdapter =
            DelegatingSocketAdapter(defaultFactory)
        // PlatformSocketAdapter.factory is chosen only when the SDK version is exactly 27; every
        // other version gets AndroidVersion.factory.
        val sdkAdapter: SocketAdapterFactory = if (AndroidVersion.sdkVersion == 27) PlatformSocketAdapter.factory else AndroidVersion.factory
        val sdkDelegatingAdapter: SocketAdapter =
            DelegatingSocketAdapter(sdkAdapter)
        val playAdapter: SocketAdapterFactory = if (PlatformSocketAdapter.Companion.sdkVersion == 27) PlatformSocketAdapter.factory else AndroidVersion.factory
        val playDelegatingAdapter: SocketAdapter =
            DelegatingSocketAdapter(playAdapter)
        // Order matters because the lookups use find, which returns the first match, so the ALPN
        // adapter, when present, wins over the delegating ones.
        val adapters: Array<SocketAdapter?> = arrayOf(
            if (AlpnSupported) AlpnSocketAdapter() else null,
             delegatingSocketAdapter,
             sdkDelegatingAdapter, playDelegatingAdapter
        )
        // Drops the ALPN slot when that adapter is not supported.
        val adaptersNotNull: List<SocketAdapter> = listOfNotNull(*adapters)
        // Only the adapters usable on this runtime are kept
        providers = adaptersNotNull.filterTo(ArrayList<SocketAdapter>(), SocketAdapter::isAlpnSupported)
    }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): AbstractServiceLocator {
        // An IllegalArgumentException from the constructor counts as having no extensions, which
        // selects the parent's cleaner below.
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }

        return if (extensions != null) X509TrustManagerAdapter(
            trustManager,
            extensions
        ) else super.buildCertificateChainCleaner(trustManager)
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<*>
    ) {
        val socketAdapter = providers.find { it.matchesSocket(sslSocket) }
        socketAdapter?.setAlpnProtocols(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val socketAdapter = providers.find { it.matchesSocket(sslSocket) }
        return socketAdapter?.getSelectedProtocol(sslSocket)
    }

    override fun isCleartextTrafficPermitted2(hostname: String): Boolean {
         return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * True only on the Dalvik VM at API level 29 or later; computed once, when the companion
         * is initialized.
         */
        val isDalvikApi29Plus: Boolean = System.getProperty("java.vm.name") == "Dalvik" && Build.VERSION.SDK_INT >= 29
    }
}
