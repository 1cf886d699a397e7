/*
 * Hands out a ConscryptSocketAdapter for SSL sockets that Conscrypt recognises, but only while
 * Availability reports true.
 */
package tls

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import platform.Availability

class ConscryptAdapterFactory : SocketAdapterFactory {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // The && skips the Conscrypt check entirely when Availability is false.
        return Availability.isAvailable() && Conscrypt.isConscrypt(sslSocket)
    }

    override fun createAdapter(sslSocket: SSLSocket): SocketAdapter {
        return ConscryptSocketAdapter()
    }
}
