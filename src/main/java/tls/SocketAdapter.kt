package tls

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/**
 * One way of setting up ALPN on an SSLSocket; AndroidPlatform keeps the adapters whose
 * isAlpnSupported is true and uses the first that matches a socket.
 */
interface SocketAdapter {

    fun isAlpnSupported(): Boolean

    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun setAlpnProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
