/*
 * Checks CallUtils.enqueueWithRetry with a Retrofit call whose every attempt fails. No network is
 * involved: each enqueue adds its failure to a queue that the test drains by hand, so retries run
 * one after another on the test thread and the attempts can be counted exactly. A retry is
 * expected to go through a clone, which shares the attempt counter with the original, so attempts
 * across clones add up.
 */
package de.renmeno.tourset.webservices.retrofit

import java.io.IOException
import okhttp3.Request
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class CallUtilsTest {
    /** Answers of enqueued calls, delivered later as Retrofit's dispatcher does. */
    private val network = ArrayDeque<() -> Unit>()

    /** A download call whose every attempt fails, counting the attempts of it and its clones. */
    private inner class FailingCall(private val attempts: IntArray, private val canceled: Boolean = false) : Call<String> {
        override fun enqueue(callback: Callback<String>) {
            // The counter is an array so that the original call and every clone share one count.
            attempts[0]++
            network.add { callback.onFailure(this, IOException("offline")) }
        }
        // A clone keeps the canceled flag, so a retry of a canceled call stays canceled.
        override fun clone(): Call<String> = FailingCall(attempts, canceled)
        override fun isCanceled() = canceled
        override fun execute(): Response<String> = throw UnsupportedOperationException()
        // A call counts as executed once any attempt sharing its counter has been enqueued, clones
        // included.
        override fun isExecuted() = attempts[0] > 0
        override fun cancel() {}
        override fun request(): Request = Request.Builder().url("http://localhost/").build()
        override fun timeout(): Timeout = Timeout.NONE
    }

    private class Recorder : Callback<String> {
        val failures = mutableListOf<Throwable>()
        override fun onResponse(call: Call<String>, response: Response<String>) {}
        override fun onFailure(call: Call<String>, t: Throwable) {
            failures += t
        }
    }

    @Test
    fun failingDownloadIsTriedFiveTimesThenReportedOnce() {
        val attempts = intArrayOf(0)
        val caller = Recorder()

        CallUtils.enqueueWithRetry(FailingCall(attempts), caller, null)
        // Each delivered failure may enqueue a retry, which appends a new entry, so the loop runs
        // until no attempt is pending.
        while (network.isNotEmpty()) network.removeFirst()()

        // Five attempts in all, and only one failure reaches the caller.
        assertEquals(5, attempts[0])
        assertEquals(listOf("offline"), caller.failures.map { it.message })
    }

    @Test
    fun canceledDownloadIsNeitherRetriedNorReported() {
        val attempts = intArrayOf(0)
        val caller = Recorder()

        // The call reports itself canceled, so its first failure is expected to end everything:
        // one attempt and no callback.
        CallUtils.enqueueWithRetry(FailingCall(attempts, canceled = true), caller, null)
        while (network.isNotEmpty()) network.removeFirst()()

        assertEquals(1, attempts[0])
        assertEquals(0, caller.failures.size)
    }
}
