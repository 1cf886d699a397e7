/*
 * Pulls a fixed _changes feed from a local HTTP server into a Couchbase Lite database with a
 * pull-only replicator. It checks how a conflict with a local edit is resolved, that the Basic
 * authenticator's header reaches the server, that pulled documents can be queried by type, and
 * that an inline attachment becomes a readable blob. The shared pull helper waits for the
 * replicator to stop and fails on any replication error, so each test looks at a finished pull.
 */
package app.conflict

import app.auth.DocumentFile
import com.couchbase.lite.AbstractReplicatorConfiguration
import com.couchbase.lite.BasicAuthenticator
import com.couchbase.lite.ConflictResolver
import com.couchbase.lite.CouchbaseLite
import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorActivityLevel
import com.couchbase.lite.ReplicatorConfiguration
import com.couchbase.lite.SelectResult
import com.couchbase.lite.URLEndpoint
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.URI
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SyncPullConflictTest {
    /**
     * poi1 arrives at revision 2 and conflicts with the local poi1 saved before each pull; poi2
     * carries the base64 attachment img.png; trip1 has only a type.
     */
    private val changes = """{"results":[
        {"seq":1,"id":"poi1","doc":{"_id":"poi1","_rev":"2-a","type":"poi","name":"server"}},
        {"seq":2,"id":"poi2","doc":{"_id":"poi2","_rev":"1-b","type":"poi","name":"B",
          "_attachments":{"img.png":{"content_type":"image/png","data":"${Base64.getEncoder().encodeToString("png!".toByteArray())}"}}}},
        {"seq":3,"id":"trip1","doc":{"_id":"trip1","_rev":"1-c","type":"trip"}}],"last_seq":3}"""

    @Test
    fun pulledDocumentsKeepLocalEditsAndAreQueriedByType() {
        CouchbaseLite.init(RuntimeEnvironment.getApplication())
        // The database is named synced, so SelectResult.all() below nests each row's properties
        // under that name.
        val db = Database("synced", DatabaseConfiguration())
        db.save(MutableDocument("poi1").setData(mapOf("type" to "poi", "name" to "local edit")))

        val auth = pull(db) { config ->
            config.setAuthenticator(BasicAuthenticator("sync", "secret".toCharArray()))
            // The resolver always picks the local side through ConflictDocumentSelector.LOCAL.
            config.setConflictResolver(ConflictResolver { ConflictDocumentSelector.LOCAL(it) })
        }
        assertEquals("Basic " + Base64.getEncoder().encodeToString("sync:secret".toByteArray()), auth)

        val rows = QueryBuilder.select(SelectResult.all(), SelectResult.expression(Meta.id))
            .from(DataSource.database(db))
            .where(Expression.property("type").equalTo(Expression.string("poi")))
            .execute().allResults()
        // trip1 is filtered out by type; the rows come back as poi1, then poi2.
        assertEquals(listOf("poi1", "poi2"), rows.map { it.getString("id") })
        // The local edit wins over the server's name.
        assertEquals("local edit", rows[0].getDictionary("synced")?.getString("name"))

        val image = db.getDocument("poi2")!!.getDictionary("_attachments")!!.getBlob("img.png")!!
        // The blob's digest is passed as the DocumentFile's first argument; reading its stream
        // gives back the decoded attachment bytes.
        val file = DocumentFile(image.digest()!!, "img.png", image)
        assertEquals("png!", file.openContentStream()!!.reader().readText())
        db.close()
    }

    @Test
    fun matcherResolverAppliesTheSelectorOfAHoldingCondition() {
        CouchbaseLite.init(RuntimeEnvironment.getApplication())
        val db = Database("matched", DatabaseConfiguration())
        db.save(MutableDocument("poi1").setData(mapOf("type" to "poi", "name" to "local edit")))
        // The first condition never holds and the second always does, so
        // ConflictDocumentSelector(2) decides. poi1 ending up as server shows that this selector
        // was used, not the LOCAL given for the first condition and as the fallback.
        pull(db) { config ->
            config.setConflictResolver(MatcherConflictResolver(listOf({ false } to ConflictDocumentSelector.LOCAL, { true } to ConflictDocumentSelector(2)), ConflictDocumentSelector.LOCAL))
        }
        assertEquals("server", db.getDocument("poi1")!!.getString("name"))
        db.close()
    }

    /**
     * Pulls [changes] into [db] from a local server, with the replicator set up by [configure];
     * returns the Authorization header that the server saw.
     */
    private fun pull(db: Database, configure: (ReplicatorConfiguration) -> Unit): String? {
        // Set on the server's handler thread, so the header of the last request seen is the one
        // returned.
        var auth: String? = null
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/db/_changes") { exchange ->
            auth = exchange.requestHeaders.getFirst("Authorization")
            val body = changes.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val config = ReplicatorConfiguration(db, URLEndpoint(URI("ws://127.0.0.1:${server.address.port}/db")))
            // Pull only, so local edits are never sent to the server.
            config.setReplicatorType(AbstractReplicatorConfiguration.ReplicatorType.PULL)
            configure(config)
            val replicator = Replicator(config)
            val stopped = CountDownLatch(1)
            // The latch opens at the first STOPPED status, which a pull not set to continuous
            // reaches after it finishes or fails.
            replicator.addChangeListener { if (it.status.activityLevel == ReplicatorActivityLevel.STOPPED) stopped.countDown() }
            replicator.start()
            // A replicator that does not stop within 10 seconds fails here; one that stopped with
            // an error fails on the next line.
            assertEquals(true, stopped.await(10, TimeUnit.SECONDS))
            assertNull(replicator.status.error)
        } finally {
            // The server is stopped even when the replication assertions fail.
            server.stop(0)
        }
        return auth
    }
}
