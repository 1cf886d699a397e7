/*
 * Lets a caller cap a response body by sending a Max-Size header. The header is stripped before
 * the request goes out, and when its value parses as a Long the body is wrapped in
 * LimitedInputStream, so reading past that many bytes fails with IOException.
 */
package sizelimit

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.buffer
import okio.source

private const val MAX_SIZE_HEADER = "Max-Size"

class MaxSizeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request()
            .newBuilder()
            .removeHeader(MAX_SIZE_HEADER)

        val newRequest = requestBuilder.build()
        val response = chain.proceed(newRequest)

        val body = response.body!!
        // The header is read from the original request because newRequest no longer carries it; a
        // missing or non-numeric value leaves the response untouched.
        val rawMaxSize = chain.request().headers.values(MAX_SIZE_HEADER).firstOrNull()
        val maxSize = rawMaxSize?.toLongOrNull()

        return if (null != maxSize) {
            val newResponseBuilder = response.newBuilder()
            // The wrapped body keeps the original content type and content length.
            newResponseBuilder.body(
                LimitedInputStream(body.source().inputStream(), maxSize)
                    .source()
                    .buffer()
                    .asResponseBody(body.contentType(), body.contentLength()),
            )

            newResponseBuilder.build()
        } else {
            response
        }
    }
}
