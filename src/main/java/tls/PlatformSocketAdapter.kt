/*
 * Drives ALPN on sockets that implement ProtocolAwareSocket. Protocol names are written into the
 * socket's parameters, and the negotiated protocol is read back from applicationProtocol.
 */
package tls

import okhttp3.Protocol
import common.Util
import javax.net.ssl.SSLSocket
import app.tls.AndroidPlatform
import platform.BuildInfo
import sslprovider.ProtocolAwareSocket

/** Socket adapter for sockets that implement [ProtocolAwareSocket]. */
class PlatformSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket) = sslSocket is ProtocolAwareSocket

    override fun isAlpnSupported() = if (BuildInfo.VERSION.sdk == 22) {
        AndroidPlatform.isDalvikApi29Plus
    } else {
        BuildInfo.alpnSupported
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // A hard cast, so a socket that does not match throws ClassCastException here, whereas
        // setAlpnProtocols just returns.
        val socket = sslSocket as ProtocolAwareSocket
        // Null and empty strings both come back as null, meaning no protocol was negotiated.
        return socket.applicationProtocol.takeIf { it != null && it != "" }
    }

    override fun setAlpnProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        val socket = sslSocket as? ProtocolAwareSocket ?: return
        val parameters = socket.parameters.apply {
            // Util.protocolNames turns the Protocol list into the name strings that are set as
            // application protocols, before the parameters are written back with applyParameters.
            setApplicationProtocols(Util.protocolNames(protocols).toTypedArray())
        }
        socket.applyParameters(parameters)
    }

    companion object {
        val factory = SocketAdapterProvider()
    }
}
