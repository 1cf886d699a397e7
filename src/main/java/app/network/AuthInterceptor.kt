package app.network

import okio.ByteString.Companion.encode
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.StandardCharsets

/**
 * This assigns proper credentials to requests which have an "AUTH_TYPE" header present.
 * The header itself will be removed from any requests that are passed to this interceptor.
 * Requests without a known "AUTH_TYPE" get no credentials from this interceptor.
 */
class AuthInterceptor(val provider: Credentials) : Interceptor, AuthSupplier {
    override var tokenSupplier: SessionSource? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val authenticationType = request.header("AUTH_TYPE")
        val newRequest = request.newBuilder()
        // The marker header is removed before matching, so it never reaches the server, even when
        // the type is unknown or missing.
        newRequest.removeHeader("AUTH_TYPE")

        when (authenticationType) {
            "APIM_USER" -> {
                newRequest.addHeader("Ocp-Apim-Subscription-Key", provider.provideApimPassword())
            }

            "TECHNICAL_USER" -> {
                val userName = provider.provideUserName()
                val userPw = provider.provideUserPassword()
                val credentials = "$userName:$userPw"
                // Basic credentials are the Base64 of the ISO-8859-1 bytes of user:password; user
                // a with password b gives "Basic YTpi".
                val basicAuth = "Basic " + credentials.encode(StandardCharsets.ISO_8859_1).base64()
                newRequest.addHeader("Authorization", basicAuth)
            }

            "OAUTH" -> {
                val token = tokenSupplier?.getToken()

                // With no supplier or a null token the request goes out without an Authorization
                // header.
                token?.let {
                    newRequest.addHeader("Authorization", "Bearer $it")
                }
            }
        }

        return chain.proceed(newRequest.build())
    }
}
