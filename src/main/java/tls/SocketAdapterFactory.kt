package tls

import javax.net.ssl.SSLSocket

/**
 * Makes the SocketAdapter for a socket type that it recognises; DelegatingSocketAdapter asks it
 * once per socket class.
 */
interface SocketAdapterFactory {

    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun createAdapter(sslSocket: SSLSocket): SocketAdapter
}
