package app.auth

import com.couchbase.lite.Blob
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.couchbase.lite.Dictionary
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.Query
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.ResultSet
import com.couchbase.lite.SelectResult

import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata

import io.reactivex.rxjava3.subjects.PublishSubject

import com.squareup.moshi.Moshi

import backup.TokenStore

import app.config.storage.DatabaseNames

import crashreport.CrashReporter

/**
 * Reads and writes documents in the Couchbase databases and builds queries on them.
 */
class CouchbaseWrapper(
        val couchbase: CouchbaseStore,
        val userDataCouchbase: UserDatabaseManager,
        val moshi: Moshi,
        schemaMigrator: TokenStore,
        val openLiveQueryRepository: AccountRegistry
) {

    val documentEventSubject = PublishSubject.create<Any>()
    /**
     * Hot subject: a subscriber gets only the events pushed after it subscribes.
     */
    val replicationEventSubject = PublishSubject.create<Any>()

    /**
     * Resolves a key to an open Database. DefaultLogoutPolicy keeps its database in
     * couchbase.database, StrictLogoutPolicy uses the lazily opened store, User opens that user's
     * database, and any other key throws IllegalArgumentException.
     */
    fun getDatabase(database: CouchbaseDatabase): Database = when (database) {
        is DefaultLogoutPolicy -> couchbase.database ?: run {
            // Runs only while no database is cached; the result is cached below, so later calls
            // skip the opening.
            val unsyncedDb = try {
                couchbase.openLocalDatabase()
            } catch (e: CouchbaseLiteException) {
                // If the local database cannot be opened, its files are deleted and it is opened
                // once more from scratch; a second failure propagates to the caller.
                CrashReporter.report(e)
                CouchbaseStore.deleteDatabase("V2/" + DatabaseNames.getUserLocalDbName())
                couchbase.openLocalDatabase()
            }
            couchbase.database = unsyncedDb
            unsyncedDb
        }
        is StrictLogoutPolicy -> couchbase.lazyDatabase.value
        is User -> userDataCouchbase.openDatabase(database.userId)
        else -> throw IllegalArgumentException("Unknown database $database")
    }

    fun saveDocument(database: CouchbaseDatabase,
                     docId: String?,
                     properties: Map<String, Any?>,
                     removeExisting: Boolean): String {
        val db = getDatabase(database)
        // With a null docId a new document gets a generated id. With a known id the stored
        // document is edited, otherwise a new document with that id is created.
        val mutableDoc = docId?.let { db.getDocument(it)?.toMutable() ?: MutableDocument(it) }
                ?: MutableDocument()

        if (removeExisting) {
            // Remove existing keys from the document. This makes sure we don't retain deleted properties.
            mutableDoc.keys.forEach { mutableDoc.remove(it) }
        }

        mutableDoc.setData(properties.toMutableMap())
        db.save(mutableDoc)
        // This is the generated id when docId was null.
        return mutableDoc.id
    }

    fun deleteDatabase(database: CouchbaseDatabase) {
        // The registry is shared with whatever registers live queries, so removal happens under
        // its lock.
        synchronized(openLiveQueryRepository) {
            // Each live query of this database loses its change listener and its stream is
            // completed, all before the database is deleted.
            openLiveQueryRepository.accounts.remove(database)?.forEach { (tokenQuery, flow) ->
                tokenQuery.query.removeChangeListener(tokenQuery.token)
                // Completes the live query stream unless it was already cancelled
                if (!(flow as io.reactivex.rxjava3.core.FlowableEmitter<*>).isCancelled) {
                    flow.onComplete()
                }
            }
        }
        val db = getDatabase(database)
        db.delete()
        db.close()
        // Clearing the cache makes the next getDatabase call open a fresh local database.
        if (database is DefaultLogoutPolicy) couchbase.database = null

        if (database is User) userDataCouchbase.deleteUser(database.userId)
    }

    @Throws(CouchbaseLiteException::class)
    fun deleteDocument(database: CouchbaseDatabase, docId: String) {
        val db = getDatabase(database)
        // A missing document is a no-op; a failing delete throws CouchbaseLiteException.
        db.getDocument(docId)?.let(db::delete)
    }

    /**
     * Loads the document with [id] and adds its id and revision ("id", "rev")
     * to the properties map of the returned document.
     */
    fun getDocument2(database: CouchbaseDatabase, id: String): Document2? {
        val db = getDatabase(database)
        val doc = db.getDocument(id) ?: return null
        val rev = doc.revisionID ?: ""
        // The added pairs come last, so they replace any stored "id" or "rev" keys.
        val props: Map<String, Any> = doc.toMap().plus(listOf("id" to id, "rev" to rev))
        return toDocument(id, doc.sequence, props, doc.getDictionary("_attachments"))
    }

    /** The document [id] of [database] read into [type]; throws when the database holds none. */
    fun <T> getDocumentJson(database: CouchbaseDatabase, id: String, type: Class<T>): T =
        moshi.adapter(type).fromJsonValue(getDocument2(database, id)?.properties) ?: throw NoSuchElementException("No document $id")

    fun <T> getLegalDocumentMetadata(docId: String): T? {
        val legalDocumentMetadataAdapter = moshi.adapter(LegalDocumentMetadata::class.java)
        return legalDocumentMetadataAdapter.fromJsonValue(getDocument2(StrictLogoutPolicy.instance, docId)?.properties) as T?
    }

    /**
     * BUFFER keeps events for a slow subscriber in an unbounded buffer rather than dropping them.
     */
    fun getReplicationEvents(): io.reactivex.rxjava3.core.Flowable<Any> = replicationEventSubject.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER)

    fun getAttachment(documentId: String, attachmentId: String): DocumentFile? {
        val doc = couchbase.lazyDatabase.value.getDocument(documentId) ?: return null

        // A blob stored as a top-level property wins; otherwise the blob under that key in
        // "_attachments" is used; if neither exists, the result is null.
        val opt = doc.getBlob(attachmentId)
            ?: doc.getDictionary("_attachments")?.getBlob(attachmentId)
            ?: return null
        return DocumentFile(opt.digest() ?: "", attachmentId, opt)
    }

    fun buildQuery(expression: Expression?,
                   database: CouchbaseDatabase,
                   type: String,
                   expressions: Array<out Expression>,
                   results: Array<out SelectResult>): Pair<Database, Query> {
        val db = getDatabase(database)
        // Every query is limited to documents whose "type" property equals type, and a non-null
        // expression is AND-ed onto it. For example, type "note" with no expression gives WHERE
        // type = 'note'.
        val baseExpression = Expression.property("type").equalTo(Expression.string(type))
        val filterExpression = if (expression == null) baseExpression else baseExpression.and(expression)
        val select = QueryBuilder
                .select(SelectResult.all(), SelectResult.expression(Meta.sequence), SelectResult.expression(Meta.id), *results)
                .from(DataSource.database(db))
                .where(filterExpression)
        // Grouping is added only when group expressions are given.
        val groupByQuery = if (expressions.isEmpty()) null else select.groupBy(*expressions)
        return db to (groupByQuery ?: select)
    }

    companion object StaticWrapper {

        @JvmStatic
        fun queryDocuments(wrapper: CouchbaseWrapper, database: CouchbaseDatabase, type: String): List<Document2> {
            val results = emptyArray<SelectResult>()
            val expressions = emptyArray<Expression>()

            val (db, query) = wrapper.buildQuery(null, database, type, expressions, results)
            // Runs the query once and synchronously; observeDocuments is the live counterpart.
            val resultSet = query.execute()
            return resultSet.toDocuments(db)
        }

        @JvmStatic
        fun observeDocuments(wrapper: CouchbaseWrapper, database: CouchbaseDatabase, type: String): io.reactivex.rxjava3.core.Flowable<List<Document2>> {
            val results = emptyArray<SelectResult>()
            val expressions = emptyArray<Expression>()

            // The emitted lists come from QueryFlow; BUFFER holds them until the subscriber
            // requests more.
            return io.reactivex.rxjava3.core.Flowable.create(QueryFlow(wrapper, database, type, null, results, expressions), io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER)
        }

        @JvmStatic
        fun ResultSet?.toDocuments(database: Database): List<Document2> {
            // A null result set gives an empty list, and rows without an "id" are skipped.
            return this?.allResults()?.mapNotNull {
                val id = it.getString("id") ?: return@mapNotNull null
                val props: Map<String, Any> = it.toMap().plus(
                        "id" to id
                )
                // Flattens the nested properties stored under the database name
                val properties = props.plus(it.getDictionary(database.name)?.toMap() ?: mapOf())
                        .minus(database.name)
                toDocument(id, it.getLong("sequence"), properties, it.getDictionary("_attachments"))
            } ?: emptyList()
        }

        @JvmStatic
        fun toDocument(id: String, seq: Long, props: Map<String, Any?>, attachmentDictionary: Dictionary?): Document2 {
            // Blob values among the properties themselves also count as files, keyed by their
            // property name.
            val blobs = props.filterValues { it is Blob }.mapValues { (it.value as Blob) }
            val files = blobs.map { DocumentFile(it.value.digest() ?: "", it.key, it.value) }.associateBy { it.name }
            fun Dictionary?.toFiles(): Map<String, DocumentFile> {
                return this?.keys.orEmpty().mapNotNull { key ->
                    val blob = this?.getBlob(key) ?: return@mapNotNull null
                    key to blob
                }.map { DocumentFile(it.second.digest() ?: "", it.first, it.second) }.associateBy { it.name }
            }
            // plus lets the top-level blobs win on a name clash. For example, props {"pdf": A} and
            // attachments {"pdf": B, "en": C} give pdf→A and en→C.
            val psts = attachmentDictionary.toFiles()
            return Document2(id, seq, props, psts.plus(files))
        }
    }
}
