/*
 * Offers ALPN protocols on sockets that Android's SSLSockets API supports and reads back the
 * protocol that was negotiated. Any IllegalArgumentException from the platform is reported as an
 * IOException.
 */
package tls

import okhttp3.Protocol
import android.net.ssl.SSLSockets
import java.io.IOException
import javax.net.ssl.SSLSocket

class AlpnSocketAdapter : SocketAdapter {
    companion object {
        // checked by isAlpnSupported
        val sdkCheck = el.k_2(25, 0)
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    override fun isAlpnSupported(): Boolean = sdkCheck.o()

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = sslSocket.applicationProtocol
        // Null and empty are both treated as no negotiated protocol.
        return if (protocol == null || protocol == "") null else protocol
    }

    override fun setAlpnProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<@JvmSuppressWildcards Protocol>
    ) {
        try {
            m1.f_2.i(sslSocket)
            // The parameters are read, changed and written back through the setter, because edits
            // to the read object only take effect once they are set.
            val sslParameters = sslSocket.sslParameters
            sslParameters.applicationProtocols = el.j_2.c(protocols).toTypedArray<String?>()
            sslSocket.sslParameters = sslParameters
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Wrapping lets callers handle the failure as an ordinary I/O error while keeping the
            // original cause.
            throw IOException("Android internal error", illegalArgumentException)
        }

    }
}
