package tls

/**
 * The socket adapters negotiate OkHttp's protocols.
 */
typealias Protocol = okhttp3.Protocol
