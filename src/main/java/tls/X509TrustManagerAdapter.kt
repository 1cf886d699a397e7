/*
 * Adapts a platform trust manager so that hostname-aware chain validation returns the verified
 * certificate list.
 */
package tls

import android.net.http.X509TrustManagerExtensions
import androidutil.AbstractServiceLocator
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * Validates a certificate chain through [X509TrustManagerExtensions] and returns the verified chain;
 * a rejected chain surfaces as [SSLPeerUnverifiedException].
 */
class X509TrustManagerAdapter(
        val trustManager: X509TrustManager,
        val trustManagerExtensions: X509TrustManagerExtensions
) : AbstractServiceLocator() {
    override fun filterByName(chain: List<X509Certificate>, hostname: String): List<X509Certificate> {
        val chainToCheck = chain.toTypedArray()
        return try {
            // Uses the fixed auth type "RSA" and the hostname, and returns the chain that the
            // extensions validated, which may differ from the input.
            trustManagerExtensions.checkServerTrusted(chainToCheck, "RSA", hostname)
        } catch (e: CertificateException) {
            // The certificate error becomes a peer-verification failure, and initCause keeps the
            // original exception.
            throw SSLPeerUnverifiedException(e.message).apply {
                initCause(e)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality is reference identity of trustManager only; trustManagerExtensions is ignored.
        return other is X509TrustManagerAdapter && other.trustManager === this.trustManager
    }

    /**
     * Uses the identity hash, so it stays consistent with the reference equality in equals.
     */
    override fun hashCode(): Int = System.identityHashCode(trustManager)
}
