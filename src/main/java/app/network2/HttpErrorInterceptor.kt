package app.network2

import java.util.concurrent.atomic.AtomicReference

import okhttp3.Interceptor
import okhttp3.Response

import okhttp3.Interceptor.Chain

internal class HttpErrorInterceptor : Interceptor, ErrorStatusListener {

    @JvmField
    val callback = AtomicReference<((Response) -> Unit)?>()

    /**
     * When response.code falls in 400..599 the callback sees the response; the same response is
     * returned either way, so callers still get error responses.
     */
    override fun intercept(chain: Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code in ERROR_STATUS_RANGE) {
            // get() reads the reference once, so a listener swapped or cleared on another thread
            // between check and call is never invoked as null.
            callback.get()?.let {
                it.invoke(response)
            }
        }
        return response
    }


    companion object {
        @JvmField
        val ERROR_STATUS_RANGE = 400..599
    }
}
