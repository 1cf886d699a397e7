/*
 * Stores ticket subscriptions as Couchbase documents and reads them back as typed objects. A Moshi
 * adapter converts between the model and property maps, and a JsonValidator screens documents both
 * when they are saved and when they are read. Reads follow the manager's currentDatabase stream
 * and switch to each database it emits. A save stamps the current owner into the document,
 * validates it, writes it, then re-reads the stored document. remove, save and clear block on the
 * manager's Singles inside create blocks, so that work runs on whatever scheduler subscribes.
 */
package de.renmeno.mobile.travelsuite.data.ticket.couchbase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.ticket.model.CouchbaseTicketSubscription
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.data.user.CouchbaseSaveException
import de.renmeno.mobile.travelsuite.util.json.JsonValidator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import app.navigation.progress.Logger
import app.auth.CouchbaseDatabase
import app.auth.CouchbaseWrapper
import app.auth.Document2

/**
 * Prefix given to observeDocuments and queryDocuments to select the documents this class reads and
 * clears.
 */
private const val TICKET_SUBSCRIPTION_DOCUMENT_PREFIX = "trips_ticket_subscription"

class TicketSubscriptionCouchbaseDataSource(
    moshi: Moshi,
        private val jsonValidator: JsonValidator,
    private val couchbaseDatabaseManager: CouchbaseDatabaseManager,
    private val couchbase: CouchbaseWrapper
) {

    private val adapter: JsonAdapter<CouchbaseTicketSubscription> = moshi.adapter(CouchbaseTicketSubscription::class.java)

    private fun getCurrentOwner(): Single<String> {
        return couchbaseDatabaseManager.currentOwner
    }

    /**
     * With a database, emits a freshly parsed list each time the observed documents under the
     * prefix emit. With null, it subscribes to currentDatabase and recurses with each emitted
     * database, and switchMap drops the previous database's stream.
     */
    private fun getFromDatabase(database: CouchbaseDatabase?): Flowable<List<CouchbaseTicketSubscription>> {
        return if (database != null) {
            return CouchbaseWrapper.observeDocuments(couchbase, database, TICKET_SUBSCRIPTION_DOCUMENT_PREFIX).map { parseDocuments(it) }
        } else {
            couchbaseDatabaseManager.currentDatabase.switchMap { database -> getFromDatabase(database) }
        }
    }

    /**
     * Each entry is the properties map rendered by toString, not serialized JSON. With null, it
     * takes the first list built from currentDatabase, and firstOrError fails if that stream
     * completes without emitting.
     */
    private fun getRawFromDatabase(database: CouchbaseDatabase? = null): Single<List<String>> {
        return if (database != null) {
            return Single.just(CouchbaseWrapper.queryDocuments(couchbase, database, TICKET_SUBSCRIPTION_DOCUMENT_PREFIX)
                    .map { document -> document.properties.toString() })
        } else {
            couchbaseDatabaseManager.currentDatabase.switchMap { database -> getRawFromDatabase(database).toFlowable() }
                    .firstOrError()
        }
    }

    /**
     * An invalid document is logged, if the result carries an underlying exception, and then
     * dropped. One bad document therefore never fails the whole list. A valid document that the
     * adapter turns into null is also dropped by mapNotNull.
     */
    private fun parseDocuments(docs: List<Document2>): List<CouchbaseTicketSubscription> {
        return docs.mapNotNull { document ->
            val result = jsonValidator.validateSubscriptionTicketJson(document.properties as Map<String, Any>)
            if (result.valid) {
                adapter.fromJsonValue(document.properties)
            } else {
                result.exception?.original?.let { e ->
                    Logger.error(e)
                }
                null
            }
        }
    }

    /**
     * The delete runs only when the Completable is subscribed. An exception thrown inside the
     * create block reaches the subscriber as an error instead of completion.
     */
    fun remove(ticketSubscriptionId: String): Completable {
        return Completable.create { emitter ->
            couchbase.deleteDocument(couchbaseDatabaseManager.getCurrentDatabase().blockingGet(), ticketSubscriptionId)
            emitter.onComplete()
        }
    }

    fun save(data: CouchbaseTicketSubscription): Single<CouchbaseTicketSubscription> {
        return Single.create { emitter ->
            val jsonticketSubscription = adapter.toJsonValue(data) as MutableMap<String, Any>
            // The owner comes from the manager and replaces any owner value from the model. It is
            // set before validation, so the validator checks the map that is actually stored.
            jsonticketSubscription["owner"] = getCurrentOwner().blockingGet()
            Logger.info("creating/updating ticket subscription ${data.docId} for user: ${jsonticketSubscription["owner"]}")
            val result = jsonValidator.validateSubscriptionTicketJson(jsonticketSubscription)
            if (result.valid) {
                // The id returned here, not data.docId, is used for the re-read below.
                val ticketSubscriptionId = couchbase.saveDocument(
                    database = couchbaseDatabaseManager.getCurrentDatabase().blockingGet(),
                    docId = data.docId,
                    properties = jsonticketSubscription,
                    removeExisting = true
                )
                // Parsing what the store now holds means a missing or unparsable saved document
                // ends as CouchbaseSaveException, rather than echoing the input back.
                val ticketSubscriptionFresh = adapter.fromJsonValue(
                    couchbase.getDocument2(
                        couchbaseDatabaseManager.getCurrentDatabase().blockingGet(),
                        ticketSubscriptionId
                    )?.properties
                )
                if (ticketSubscriptionFresh != null) {
                    emitter.onSuccess(ticketSubscriptionFresh)
                } else {
                    emitter.onError(CouchbaseSaveException())
                }

            } else {
                // Nothing is written when validation fails. The validator's exception is used if
                // present, otherwise a generic CouchbaseSaveException.
                emitter.onError(result.exception ?: CouchbaseSaveException())
            }
        }
    }

    /**
     * switchMap re-runs the query whenever the current database changes, so subscribers follow the
     * active database.
     */
    fun get(): Flowable<List<CouchbaseTicketSubscription>> {
        return couchbaseDatabaseManager.currentDatabase
            .switchMap { database -> getFromDatabase(database) }
    }

    fun getRaw(): Single<List<String>> {
        return getRawFromDatabase()
    }

    fun clear(): Completable {
        return Completable.create { emitter ->
            Logger.info("clearing tickets subscriptions")
            val couchbaseWrapper = couchbase

            val databaseSingle = couchbaseDatabaseManager
                .getCurrentDatabase()

            val database = databaseSingle.blockingGet()

            val documents = CouchbaseWrapper.queryDocuments(couchbaseWrapper,
                database,
                TICKET_SUBSCRIPTION_DOCUMENT_PREFIX)

            // If no document matches the prefix, the Completable completes after only a log.
            if (documents.isEmpty()) {
                Logger.info("no tickets subscription saved, no need to clear")
                emitter.onComplete()
            } else {
                // Each deletion fetches the current database again instead of reusing the database
                // already queried above.
                documents.forEach { document ->
                    couchbase.deleteDocument(
                        database = couchbaseDatabaseManager.getCurrentDatabase().blockingGet(),
                        docId = document.id
                    )
                }
                Logger.info("tickets subscriptions successfully cleared")
                emitter.onComplete()
            }

        }
    }
}
