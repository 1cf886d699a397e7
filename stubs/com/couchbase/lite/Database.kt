/* Stand-in for Couchbase Lite 3.x databases (com.couchbase.lite:couchbase-lite-android, not served
 * here): CouchbaseLite.init, Database over Android's SQLite with JSON bodies, its configuration,
 * batches, conflict handlers and errors, with the members the app calls. A database "name" is the
 * folder <directory>/<name>.cblite2 holding db.sqlite3. EncryptionKey is kept as a plain value: nothing
 * is encrypted. */
package com.couchbase.lite

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

object CouchbaseLite {
    @Volatile
    internal var defaultDirectory: String? = null

    @JvmStatic
    fun init(context: Context) {
        defaultDirectory = context.filesDir.absolutePath
    }
}

class CouchbaseLiteException @JvmOverloads constructor(
    message: String,
    cause: Throwable? = null,
    val domain: String = "CouchbaseLite",
    val code: Int = 0,
    val info: Map<String, Any>? = null,
) : Exception(message, cause)

class EncryptionKey private constructor(private val key: Any) {
    constructor(password: String) : this(password as Any)
    constructor(key: ByteArray) : this(key.clone() as Any)
}

class DatabaseConfiguration {
    private var dir: String = CouchbaseLite.defaultDirectory
        ?: throw IllegalStateException("CouchbaseLite.init(context) must be called first")
    private var key: EncryptionKey? = null

    val directory: String get() = dir

    fun setDirectory(directory: String): DatabaseConfiguration = apply { dir = directory }

    fun setEncryptionKey(key: EncryptionKey?): DatabaseConfiguration = apply { this.key = key }

    internal fun copy(): DatabaseConfiguration = DatabaseConfiguration().setDirectory(dir).setEncryptionKey(key)
}

fun interface UnitOfWork {
    @Throws(CouchbaseLiteException::class)
    fun run()
}

fun interface ConflictHandler {
    fun handle(document: MutableDocument, oldDocument: Document?): Boolean
}

class ListenerToken internal constructor(private val onRemove: () -> Unit) {
    fun remove() = onRemove()
}

class Database @Throws(CouchbaseLiteException::class) constructor(val name: String, config: DatabaseConfiguration) {
    private val conf = config.copy()
    private val folder = File(conf.directory, "$name.cblite2")
    private var sql: SQLiteDatabase? = null
    private var batchDepth = 0
    private var changedInBatch = false
    /** Shared by every instance of the same database file: each hears of changes made through another, as in Couchbase Lite. */
    private val changeListeners = openListeners.computeIfAbsent(folder.canonicalPath) { LinkedHashSet() }

    init {
        try {
            folder.mkdirs()
            sql = SQLiteDatabase.openOrCreateDatabase(File(folder, "db.sqlite3"), null).apply {
                execSQL("CREATE TABLE IF NOT EXISTS docs (id TEXT PRIMARY KEY, seq INTEGER NOT NULL, rev TEXT NOT NULL, body TEXT NOT NULL)")
                execSQL("CREATE TABLE IF NOT EXISTS blobs (digest TEXT PRIMARY KEY, content_type TEXT, content BLOB NOT NULL)")
                execSQL("CREATE TABLE IF NOT EXISTS info (key TEXT PRIMARY KEY, value TEXT)")
            }
        } catch (e: Exception) {
            throw CouchbaseLiteException("Cannot open database $name in ${conf.directory}", e)
        }
    }

    val config: DatabaseConfiguration get() = conf.copy()

    companion object {
        private val openListeners = java.util.concurrent.ConcurrentHashMap<String, LinkedHashSet<() -> Unit>>()

        @JvmStatic
        fun exists(name: String, directory: File): Boolean = File(directory, "$name.cblite2").exists()
    }

    private fun db(): SQLiteDatabase = sql ?: throw IllegalStateException("Database $name is closed")

    @Synchronized
    fun getDocument(id: String): Document? = readDocs("id = ?", arrayOf(id)).firstOrNull()

    /** The number of stored documents. */
    val count: Long
        @Synchronized get() = DatabaseUtils.queryNumEntries(db(), "docs")

    /** All stored documents in sequence order, for queries. */
    @Synchronized
    internal fun allDocuments(): List<Document> = readDocs(null, null)

    private fun readDocs(where: String?, args: kotlin.Array<String>?): List<Document> =
        db().query("docs", arrayOf("id", "seq", "rev", "body"), where, args, null, null, "seq").use { c ->
            val docs = ArrayList<Document>()
            while (c.moveToNext()) {
                docs.add(Document(c.getString(0), fromJson(JSONObject(c.getString(3))).asMap(), c.getString(2), c.getLong(1)))
            }
            docs
        }

    @Throws(CouchbaseLiteException::class)
    fun save(document: MutableDocument) {
        save(document) { _, _ -> true }
    }

    /** Saves unless the stored revision is not the one the document was read from and [handler] refuses. */
    @Synchronized
    @Throws(CouchbaseLiteException::class)
    fun save(document: MutableDocument, handler: ConflictHandler): Boolean {
        val stored = getDocument(document.id)
        if (stored?.revisionID != document.revisionID && !handler.handle(document, stored)) return false
        inBatch {
            val seq = nextSequence()
            val generation = document.revisionID?.substringBefore('-')?.toIntOrNull() ?: 0
            val rev = (generation + 1).toString() + "-" + java.lang.Long.toHexString(seq)
            val values = ContentValues()
            values.put("id", document.id)
            values.put("seq", seq)
            values.put("rev", rev)
            values.put("body", toJson(document.data).toString())
            db().insertWithOnConflict("docs", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            document.revisionID = rev
            document.sequence = seq
            changedInBatch = true
        }
        return true
    }

    @Synchronized
    @Throws(CouchbaseLiteException::class)
    fun delete(document: Document) {
        // The row is removed outright, so no deleted revision is left behind. Couchbase Lite
        // instead keeps a tombstone revision for a deleted document.
        if (db().delete("docs", "id = ?", arrayOf(document.id)) == 0) {
            throw CouchbaseLiteException("Document ${document.id} not found", code = 404)
        }
        changed()
    }

    /** Runs [work] in one transaction; listeners hear of its changes once, after it commits. */
    @Synchronized
    @Throws(CouchbaseLiteException::class)
    fun inBatch(work: UnitOfWork) {
        val db = db()
        db.beginTransaction()
        batchDepth++
        try {
            work.run()
            db.setTransactionSuccessful()
        } catch (e: CouchbaseLiteException) {
            throw e
        } catch (e: RuntimeException) {
            throw CouchbaseLiteException("Batch failed: $e", e)
        } finally {
            db.endTransaction()
            batchDepth--
        }
        if (batchDepth == 0 && changedInBatch) {
            changedInBatch = false
            notifyListeners()
        }
    }

    private fun changed() {
        if (batchDepth > 0) changedInBatch = true else notifyListeners()
    }

    /**
     * Listeners run at once on the thread that made the change, while that thread still holds this
     * Database's lock, and they are told nothing about what changed. Couchbase Lite delivers
     * database change notifications asynchronously, with a DatabaseChange naming the changed
     * document IDs.
     */
    private fun notifyListeners() = synchronized(changeListeners) { changeListeners.toList() }.forEach { it() }

    /**
     * A listener here is a bare callback without arguments. Couchbase Lite's addChangeListener
     * takes a DatabaseChangeListener that is given the database and the IDs of the changed
     * documents.
     */
    internal fun addChangeListener(listener: () -> Unit): ListenerToken {
        synchronized(changeListeners) { changeListeners.add(listener) }
        return ListenerToken { synchronized(changeListeners) { changeListeners.remove(listener) } }
    }

    private fun nextSequence(): Long {
        val seq = (getInfo("sequence")?.toLong() ?: 0L) + 1
        setInfo("sequence", seq.toString())
        return seq
    }

    @Synchronized
    internal fun getInfo(key: String): String? =
        db().rawQuery("SELECT value FROM info WHERE key = ?", arrayOf(key)).use { if (it.moveToNext()) it.getString(0) else null }

    @Synchronized
    internal fun setInfo(key: String, value: String) {
        db().execSQL("INSERT OR REPLACE INTO info (key, value) VALUES (?, ?)", arrayOf(key, value))
    }

    /** No encryption here: the key is only remembered in the configuration. */
    fun changeEncryptionKey(key: EncryptionKey?) {
        conf.setEncryptionKey(key)
    }

    @Synchronized
    fun close() {
        sql?.close()
        sql = null
    }

    @Synchronized
    @Throws(CouchbaseLiteException::class)
    fun delete() {
        close()
        if (!folder.deleteRecursively()) throw CouchbaseLiteException("Cannot delete database $name")
    }

    private fun toJson(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is Map<*, *> -> JSONObject().also { o -> value.forEach { (k, v) -> o.put(k.toString(), toJson(v)) } }
        is List<*> -> JSONArray().also { a -> value.forEach { a.put(toJson(it)) } }
        is Blob -> {
            val content = value.content ?: ByteArray(0)
            val digest = value.digest()
            val values = ContentValues()
            values.put("digest", digest)
            values.put("content_type", value.contentType)
            values.put("content", content)
            db().insertWithOnConflict("blobs", null, values, SQLiteDatabase.CONFLICT_IGNORE)
            JSONObject().put("@type", "blob").put("digest", digest).put("content_type", value.contentType)
                .put("length", content.size)
        }
        else -> value
    }

    private fun fromJson(value: Any?): Any? = when {
        value is JSONObject && value.optString("@type") == "blob" -> readBlob(value.getString("digest"))
        value is JSONObject -> value.keys().asSequence().associateWithTo(LinkedHashMap<String, Any?>()) { fromJson(value.get(it)) }
        value is JSONArray -> (0 until value.length()).mapTo(ArrayList()) { fromJson(value.get(it)) }
        value == JSONObject.NULL -> null
        else -> value
    }

    private fun readBlob(digest: String): Blob? =
        db().rawQuery("SELECT content_type, content FROM blobs WHERE digest = ?", arrayOf(digest)).use {
            if (it.moveToNext()) Blob(it.getString(0) ?: "application/octet-stream", it.getBlob(1)) else null
        }
}
