package tls

import javax.net.ssl.SSLSocket

/**
 * Factory for [PlatformSocketAdapter] that also carries a helper for running queued suspend callbacks.
 */
class SocketAdapterProvider : x1.b_2, zk.f_2, SocketAdapterFactory {
    /**
     * Lets [runner] fill a list of suspend callbacks, then runs all of them; the first failure is
     * rethrown at the end with later failures attached as suppressed exceptions.
     */
    suspend fun invokeAllSuspending(
        tls: List<*>,
        runner: androidx.datastore.core.InitializerApi
    ) {
        val callbacks: MutableList<suspend () -> Unit> = ArrayList()
        runner.a(x1.h_2(tls, callbacks, null))
        var e: Throwable? = null
        callbacks.forEach {
            try {
                it()
            } catch (t: Throwable) {
                // The first failure is kept and later ones are attached to it, so three failing
                // callbacks throw the first with two suppressed.
                e?.let { first -> first.addSuppressed(t) } ?: run { e = t }
            }
        }
        // Thrown only after every callback has run, in list order.
        e?.let { throw it }
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // the shared instance's kind selects which platform flag applies
        val supported = when (ul.d_2.d.c) {
            22 -> ul.a_2.e
            else -> ul.d_2.e
        }
        return supported && sslSocket is qn.f_2
    }

    override fun b() {
    }

    override fun c(cmpConsentJson: String): Boolean {
        return true
    }

    override fun create(sslSocket: SSLSocket): SocketAdapter {
        // A new adapter is returned on every call; the socket argument is not used.
        return PlatformSocketAdapter()
    }
}
