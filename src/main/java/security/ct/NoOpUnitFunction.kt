/*
 * Implements the builder-configuration function type by leaving the CTInterceptorBuilder
 * unchanged.
 */
package security.ct

import com.appmattus.certificatetransparency.CTInterceptorBuilder as CertificateTransparencyBuilder

/**
 * No-operation Unit Function.
 */
object NoOpUnitFunction : (CertificateTransparencyBuilder) -> Unit {
    override fun invoke(builder: CertificateTransparencyBuilder) {
        // no-op
    }
}
