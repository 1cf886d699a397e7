/*
 * Stores custom points of interest as Couchbase documents of one type in whichever database the
 * manager reports as current. Reads validate each document's properties with JsonValidator, drop
 * the invalid ones and convert the rest through a Moshi adapter. Writes turn the data into a map,
 * add the owner, validate it, save it, then read the stored document back so callers get what was
 * actually persisted. The owner and current database are fetched with blocking calls inside the Rx
 * create callbacks, so that work runs on whichever thread subscribes. Migration copies pois from
 * the anonymous database into the current one under fresh ids by way of save.
 */
package de.renmeno.mobile.travelsuite.data.custompoi.couchbase

import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import de.renmeno.mobile.travelsuite.data.custompoi.repository.LocalPoiNotFoundException
import de.renmeno.mobile.travelsuite.data.custompoi.repository.LocalPoiNotSavedException
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.util.json.JsonValidator
import java.util.UUID
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import app.navigation.progress.Logger
import io.reactivex.rxjava3.internal.operators.single.SingleCreate
import app.auth.CouchbaseDatabase
import app.auth.CouchbaseWrapper
import app.auth.Document2
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class CustomPoiCouchbaseDataSource(
    private val couchbase: CouchbaseWrapper,
    moshi: Moshi,
    private val jsonValidator: JsonValidator,
    private val couchbaseDatabaseManager: CouchbaseDatabaseManager
) {

    /**
     * Shared by reading and writing to convert between CustomPoiData and the plain map kept as
     * document properties.
     */
    private val adapter = moshi.adapter(CustomPoiData::class.java)

    /**
     * Both getters call into the manager on every access, so each blockingGet below asks it again;
     * nothing is cached here.
     */
    private val databaseOwner: Single<String>
        get() = couchbaseDatabaseManager.currentOwner

    private val databaseType: Single<CouchbaseDatabase>
        get() = couchbaseDatabaseManager.getCurrentDatabase()

    fun get(): Flowable<MutableList<CustomPoiData>> = getFromDatabase()

    /**
     * Documents that fail validation or that the adapter turns into null are skipped, so the
     * result can be shorter than docs but keeps their order.
     */
    private fun parseDocuments(docs: List<Document2>): MutableList<CustomPoiData> {
        val list = mutableListOf<CustomPoiData>()
        for (doc in docs) {
            val result = jsonValidator.validateCustomPoiJson(doc.properties as Map<String, Any>)
            if (!result.valid) {
                // Logs only when the validator supplied an exception carrying an original cause.
                result.exception?.original?.also(Logger::error)
                continue
            }

            adapter.fromJsonValue(doc.properties)?.apply(list::add)
        }
        return list
    }

    // Without a database, the current database is resolved first and its documents are observed
    private fun getFromDatabase(database: CouchbaseDatabase? = null): Flowable<MutableList<CustomPoiData>> {
        if (database != null) {
            // The whole document list is parsed again on every emission of the observed query.
            return FlowableMap(CouchbaseWrapper.observeDocuments(couchbase, database, CUSTOM_POI_DOCUMENT_TYPE), { list ->

                this.parseDocuments(list)
            })
        }

        // Calls back in with a non-null database, so the branch above does the actual observing.
        return databaseType.toFlowable().flatMap { getFromDatabase(it) }
    }

    /**
     * With a null database this blocks the calling thread until the current database is known.
     */
    fun getSynchronouslyFromDatabase(database: CouchbaseDatabase?): MutableList<CustomPoiData> {
        val db = database ?: databaseType.blockingGet()
        return parseDocuments(CouchbaseWrapper.queryDocuments(couchbase, db, CUSTOM_POI_DOCUMENT_TYPE))
    }

    fun save(data: CustomPoiData): Single<CustomPoiData> {
        return RxJavaPlugins.onAssembly(
            SingleCreate({ emitter ->
                val save = adapter.toJsonValue(data) as MutableMap<String, Any>
                // The owner is added before validation, so the validator checks the exact map that
                // gets stored.
                save +=  "owner" to databaseOwner.blockingGet()

                Logger.debug("creating/updating custom poi ${data.docId} for user: ${save["owner"]}")

                val result = jsonValidator.validateCustomPoiJson(save)
                if (!result.valid) {
                    emitter.onError(result.exception!!)
                } else {
                    val id = couchbase.saveDocument(databaseType.blockingGet(), data.docId, save, true)
                    // The id returned by saveDocument is used to read the stored document back.
                    val savedData = adapter.fromJsonValue(couchbase.getDocument2(databaseType.blockingGet(), id)?.properties)
                    // A missing or unparseable read-back ends in LocalPoiNotSavedException.
                    savedData?.apply(emitter::onSuccess) ?: emitter.onError(LocalPoiNotSavedException())
                }

            })
        )
    }

    fun remove(poiId: String): Completable {
        return RxJavaPlugins.onAssembly(
            io.reactivex.rxjava3.internal.operators.completable.CompletableCreate({ emitter ->

                val docs = CouchbaseWrapper.queryDocuments(couchbase, databaseType.blockingGet(), CUSTOM_POI_DOCUMENT_TYPE)

                if (docs.isEmpty()) {
                    emitter.onError(LocalPoiNotFoundException())
                } else {
                    // Invalid documents are left out of the search.
                    val removeData = docs.mapNotNull { d ->
                        if (jsonValidator.validateCustomPoiJson(d.properties as Map<String, Any>).valid) adapter.fromJsonValue(d.properties) else null
                    }
                    // The match is made on refId, but deletion uses the matching document's docId;
                    // only the first match is removed.
                    removeData.find { it.refId == poiId }?.docId?.also {
                        couchbase.deleteDocument(databaseType.blockingGet(), it)
                    } ?: emitter.onError(LocalPoiNotFoundException())
                    emitter.onComplete()
                }

            })
        )
    }

    /**
     * Deletes every document of this type without validating it, and completes whether or not any
     * existed.
     */
    fun clear(): Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableCreate({ emitter ->
            Logger.debug("clearing custom pois")

            val docs = CouchbaseWrapper.queryDocuments(couchbase, databaseType.blockingGet(), CUSTOM_POI_DOCUMENT_TYPE)

            if (docs.isEmpty()) {
                Logger.debug("no custom pois saved, no need to clear")
                emitter.onComplete()
            } else {
                docs.forEach { couchbase.deleteDocument(databaseType.blockingGet(), it.id) }
                Logger.debug("custom pois successfully cleared")
                emitter.onComplete()
            }

        })
    }

    fun migrateCustomPois(): Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableCreate({ emitter ->
            Logger.debug("migrating custom pois")
            // The pois are read straight from the anonymous database rather than the current one.
            val anonymousPois = getSynchronouslyFromDatabase(couchbaseDatabaseManager.anonymousDatabase)
            // Each poi gets a new document id before it is saved to the current database
            val updatedPois = anonymousPois.map { poi ->
                poi.apply { this.docId = UUID.randomUUID().toString() }
            }
            // Each save is waited on in turn; if one fails, blockingGet throws, the create
            // callback turns that into onError, and pois already saved stay saved.
            updatedPois.forEach { save(it).blockingGet() }
            Logger.debug("custom pois migrated")
            emitter.onComplete()

        })
    }

    companion object {
        /**
         * Only documents of this type are queried, observed or cleared.
         */
        private const val CUSTOM_POI_DOCUMENT_TYPE = "trips_custom_poi"
    }
}
