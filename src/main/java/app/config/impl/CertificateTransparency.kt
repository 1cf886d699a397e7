package app.config.impl

/**
 * Whether OkHttpClientFactory adds the certificate transparency check to every domain.
 */
enum class CertificateTransparency {
    ALL_DOMAINS,
    TURNED_OFF
}
