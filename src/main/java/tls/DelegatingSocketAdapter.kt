/*
 * Defers creating the real adapter until a socket matches the wrapped factory, then forwards the
 * protocol calls to that one adapter.
 */
package tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

class DelegatingSocketAdapter(
    val adapterFactory: SocketAdapterFactory
) : SocketAdapter {
    var delegate: SocketAdapter? = null

    override fun matchesSocket(sslSocket: SSLSocket) = adapterFactory.matchesSocket(sslSocket)

    override fun isAlpnSupported() = true

    @Synchronized
    fun getDelegate(socket: SSLSocket): SocketAdapter? {
        // Synchronized, so concurrent callers create at most one delegate. Once set, it serves
        // every later socket. Until then, the calls below do nothing or return null.
        if (delegate == null && adapterFactory.matchesSocket(socket)) {
            delegate = adapterFactory.createAdapter(socket)
        }

        return delegate
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun setAlpnProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        getDelegate(sslSocket)?.setAlpnProtocols(sslSocket, hostname, protocols)
    }
}
