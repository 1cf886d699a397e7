/*
 * Runs ReplicatorLifecycle against a local HTTP server that answers the synced database's _changes
 * feed, with two Robolectric activities driving the lifecycle through ActivityLifecycleDispatcher.
 * It checks that pulled documents arrive, that a locally edited document keeps its local value,
 * and that the requests carry Basic credentials from TestCredentials. It also checks that the
 * replicator thread stays alive until the last started activity stops. Replicator threads are
 * found by thread name, which is why threads left by earlier tests are recorded first.
 */
package app.auth

import android.app.Activity
import android.content.Context
import app.config.storage.SyncGatewayConfig
import app.conflict.MatcherConflictResolver
import app.conflict.ThemeDefaults
import app.lifecycle.ActivityLifecycleDispatcher
import app.network.TestCredentials
import com.couchbase.lite.MutableDocument
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ReplicatorLifecycleTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun store() = testCouchbaseStore(context)

    /** Earlier tests' apps may leave their synced database's replicator running. */
    private val earlierReplicators = Thread.getAllStackTraces().keys.filter { it.name == "replicator" }.toSet()

    /**
     * Counts only live threads named replicator that did not yet exist when this test instance was
     * created.
     */
    private fun replicatorRunning() = Thread.getAllStackTraces().keys.any { it.name == "replicator" && it.isAlive && it !in earlierReplicators }

    /**
     * Polls every 50 ms for up to 10 seconds and returns the condition's final value, so a timeout
     * gives false rather than throwing.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
        return condition()
    }

    @Test
    fun syncedDatabasePullsFromTheGatewayWhileActivitiesAreStartedKeepingLocalEdits() {
        // The app's own synced database pulls from the gateway too, with the app's credentials.
        val auths = Collections.synchronizedSet(HashSet<String?>())
        // Port 0 lets the system choose a free port, which is read back through
        // server.address.port to build the gateway URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/synced/_changes") { exchange ->
            auths += exchange.requestHeaders.getFirst("Authorization")
            // poi-1 conflicts with the local edit saved below; poi-2 exists only on the server.
            val body = """{"results":[{"seq":1,"id":"poi-1","doc":{"_id":"poi-1","_rev":"1-a","type":"poi","name":"Hut"}},{"seq":2,"id":"poi-2","doc":{"_id":"poi-2","_rev":"1-b","type":"poi","name":"Lake"}}],"last_seq":2}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val store = store()
        // Edited here before the pull: the core's conflict resolver keeps the local version.
        store.lazyDatabase.value.save(MutableDocument("poi-1").setData(mapOf("type" to "poi", "name" to "My hut")))
        // The gateway URL is a shared setting, set before any activity starts so that the
        // replicator connects to this server.
        SyncGatewayConfig.SYNC_GATEWAY_URL = "http://127.0.0.1:${server.address.port}/"
        val dispatcher = ActivityLifecycleDispatcher()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(dispatcher)
        dispatcher.listeners.add(
            ReplicatorLifecycle(store, TestCredentials, MatcherConflictResolver(emptyList(), ThemeDefaults.defaultStyle))
        )
        try {
            val first = Robolectric.buildActivity(Activity::class.java).create().start()
            val second = Robolectric.buildActivity(Activity::class.java).create().start()
            assertTrue(waitFor { store.lazyDatabase.value.getDocument("poi-2") != null })
            assertEquals("Lake", store.lazyDatabase.value.getDocument("poi-2")!!.getString("name"))
            assertEquals("My hut", store.lazyDatabase.value.getDocument("poi-1")!!.getString("name"))
            assertTrue("Basic " + Base64.getEncoder().encodeToString("sync-user:sync-password".toByteArray()) in auths)

            first.stop()
            // With one activity still started, the replicator keeps running.
            assertTrue(replicatorRunning())
            second.stop()
            // Stopping the last activity ends the replicator; waitFor gives the thread time to
            // exit.
            assertTrue(waitFor { !replicatorRunning() })
            assertFalse(replicatorRunning())
        } finally {
            // The server and the callbacks are removed even when an assertion fails, so later
            // tests see neither.
            server.stop(0)
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(dispatcher)
        }
    }
}
