/* Stand-in for Couchbase Lite 3.x replication (com.couchbase.lite:couchbase-lite-android, not
 * served here): Replicator, its configuration, endpoint, authenticator, conflict resolution and
 * status listeners, with the members the app calls. It pulls only: each pass reads
 * GET <endpoint>/_changes?include_docs=true&since=<checkpoint> (ws/wss become http/https) with
 * basic authentication (an HTTP error stops it with Couchbase Lite's code, 10000 + status), and
 * saves or deletes the documents listed under "results"; an attachment
 * given with base64 "data" becomes a Blob. A document changed here since the last pull is a
 * conflict for the configured ConflictResolver. A continuous replicator polls until stopped.
 * Pushing local changes is not done. */
package com.couchbase.lite

import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

enum class ReplicatorType { PUSH_AND_PULL, PUSH, PULL }

enum class ReplicatorActivityLevel { STOPPED, OFFLINE, CONNECTING, IDLE, BUSY }

class URLEndpoint(val url: URI)

class BasicAuthenticator(internal val username: String, internal val password: CharArray)

class Conflict internal constructor(val documentId: String, val localDocument: Document?, val remoteDocument: Document?)

fun interface ConflictResolver {
    fun resolve(conflict: Conflict): Document?
}

class ReplicatorStatus internal constructor(val activityLevel: ReplicatorActivityLevel, val error: CouchbaseLiteException?) {
    override fun toString(): String = "ReplicatorStatus{activityLevel=$activityLevel, error=$error}"
}

class ReplicatorChange internal constructor(val replicator: Replicator, val status: ReplicatorStatus)

fun interface ReplicatorChangeListener {
    fun changed(change: ReplicatorChange)
}

class DocumentReplication internal constructor(val replicator: Replicator, val documents: List<String>)

fun interface DocumentReplicationListener {
    fun replication(replication: DocumentReplication)
}

abstract class AbstractReplicatorConfiguration internal constructor(val database: Database, val target: URLEndpoint) {
    enum class ReplicatorType { PUSH_AND_PULL, PUSH, PULL }

    internal var type = ReplicatorType.PUSH_AND_PULL
    internal var isContinuous = false
    internal var auth: BasicAuthenticator? = null
    internal var resolver: ConflictResolver? = null

    fun setReplicatorType(type: ReplicatorType) = apply { this.type = type }

    fun setContinuous(continuous: Boolean) = apply { isContinuous = continuous }

    fun setAuthenticator(authenticator: BasicAuthenticator?) = apply { auth = authenticator }

    fun setConflictResolver(conflictResolver: ConflictResolver?) = apply { resolver = conflictResolver }
}

class ReplicatorConfiguration(database: Database, target: URLEndpoint) : AbstractReplicatorConfiguration(database, target)

abstract class AbstractReplicator internal constructor(private val config: AbstractReplicatorConfiguration) {
    private val changeListeners = java.util.concurrent.CopyOnWriteArrayList<ReplicatorChangeListener>()
    private val documentListeners = java.util.concurrent.CopyOnWriteArrayList<DocumentReplicationListener>()
    private var worker: Thread? = null

    @Volatile
    var status = ReplicatorStatus(ReplicatorActivityLevel.STOPPED, null)
        private set

    fun addChangeListener(listener: ReplicatorChangeListener): ListenerToken {
        changeListeners.add(listener)
        return ListenerToken { changeListeners.remove(listener) }
    }

    fun addDocumentReplicationListener(listener: DocumentReplicationListener): ListenerToken {
        documentListeners.add(listener)
        return ListenerToken { documentListeners.remove(listener) }
    }

    @Synchronized
    fun start() {
        if (worker?.isAlive == true) return
        worker = Thread({ replicate() }, "replicator").apply { isDaemon = true; start() }
    }

    @Synchronized
    fun stop() {
        worker?.interrupt()
        worker = null
    }

    private fun setStatus(level: ReplicatorActivityLevel, error: CouchbaseLiteException? = null) {
        status = ReplicatorStatus(level, error)
        changeListeners.forEach { it.changed(ReplicatorChange(this as Replicator, status)) }
    }

    private fun replicate() {
        setStatus(ReplicatorActivityLevel.CONNECTING)
        try {
            while (!Thread.currentThread().isInterrupted) {
                try {
                    setStatus(ReplicatorActivityLevel.BUSY)
                    if (config.type != AbstractReplicatorConfiguration.ReplicatorType.PUSH) pull()
                    if (!config.isContinuous) break
                    setStatus(ReplicatorActivityLevel.IDLE)
                } catch (e: IOException) {
                    if (!config.isContinuous) throw e
                    setStatus(ReplicatorActivityLevel.OFFLINE, CouchbaseLiteException("Pull failed: $e", e, "Network"))
                }
                Thread.sleep(POLL_MILLIS)
            }
            setStatus(ReplicatorActivityLevel.STOPPED)
        } catch (e: InterruptedException) {
            setStatus(ReplicatorActivityLevel.STOPPED)
        } catch (e: Exception) {
            val error = e as? CouchbaseLiteException ?: CouchbaseLiteException("Pull failed: $e", e, "Network")
            setStatus(ReplicatorActivityLevel.STOPPED, error)
        }
    }

    private fun pull() {
        val db = config.database
        val base = config.target.url.toString().replaceFirst(Regex("^ws"), "http").trimEnd('/')
        val checkpointKey = "checkpoint:$base"
        val since = db.getInfo(checkpointKey) ?: "0"
        val connection = URL("$base/_changes?include_docs=true&since=$since").openConnection() as HttpURLConnection
        config.auth?.let {
            val credentials = it.username + ":" + String(it.password)
            connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(credentials.toByteArray()))
        }
        val code = connection.responseCode
        if (code >= 400) {
            connection.disconnect()
            throw CouchbaseLiteException("HTTP $code from $base", domain = "CouchbaseLite", code = 10000 + code)
        }
        val body = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        connection.disconnect()
        val pulledUpTo = db.getInfo("pulled_seq")?.toLong() ?: 0L
        val results = body.optJSONArray("results")
        val ids = ArrayList<String>()
        db.inBatch {
            for (i in 0 until (results?.length() ?: 0)) {
                val change = results!!.getJSONObject(i)
                val id = change.getString("id")
                val local = db.getDocument(id)
                val remote = if (change.optBoolean("deleted")) null else change.optJSONObject("doc")?.let { toRemote(id, it) }
                val winner = if (local != null && local.sequence > pulledUpTo) {
                    // A resolver that returns null falls back to the remote document here. In
                    // Couchbase Lite, a null resolution deletes the document. A conflict is found
                    // only when the local sequence is above the highest one stored after the last
                    // pull, not by comparing revision histories.
                    config.resolver?.resolve(Conflict(id, local, remote)) ?: remote
                } else {
                    remote
                }
                if (winner == null) {
                    if (local != null) db.delete(local)
                } else if (winner !== local) {
                    // The stored revision ID is generated locally from the local document's
                    // revision, so the server's _rev read in toRemote is dropped. Couchbase Lite
                    // keeps the remote revision ID for pulled documents.
                    db.save(MutableDocument(id, copyValue(winner.data).asMap(), local?.revisionID, 0L))
                }
                ids.add(id)
            }
            db.setInfo(checkpointKey, body.opt("last_seq")?.toString() ?: since)
        }
        db.setInfo("pulled_seq", (db.allDocuments().maxOfOrNull { it.sequence } ?: 0L).toString())
        // Listeners get only document IDs, after the whole batch commits, including IDs where the
        // local document won and nothing was saved. Couchbase Lite's DocumentReplication also says
        // whether it was a push and gives per-document flags and errors.
        if (ids.isNotEmpty()) documentListeners.forEach { it.replication(DocumentReplication(this as Replicator, ids)) }
    }

    /** The remote body less its "_id", "_rev" and "_revisions"; attachments with data become Blobs. */
    private fun toRemote(id: String, doc: JSONObject): Document {
        val props = LinkedHashMap<String, Any?>()
        for (key in doc.keys()) {
            if (key != "_id" && key != "_rev" && key != "_revisions") props[key] = fromRemote(doc.get(key))
        }
        return Document(id, props, doc.optString("_rev", null), 0L)
    }

    private fun fromRemote(value: Any?): Any? = when {
        value is JSONObject && value.has("data") && value.has("content_type") ->
            Blob(value.getString("content_type"), android.util.Base64.decode(value.getString("data"), android.util.Base64.DEFAULT))
        value is JSONObject -> value.keys().asSequence().associateWithTo(LinkedHashMap<String, Any?>()) { fromRemote(value.get(it)) }
        value is org.json.JSONArray -> (0 until value.length()).map { fromRemote(value.get(it)) }
        value == JSONObject.NULL -> null
        else -> value
    }

    private companion object {
        const val POLL_MILLIS = 5000L
    }
}

class Replicator(config: ReplicatorConfiguration) : AbstractReplicator(config)

class MessagingError(val error: Exception, val isRecoverable: Boolean)

fun interface MessagingCompletion {
    fun complete(success: Boolean, error: MessagingError?)
}
