/*
 * Stores custom POIs as Couchbase documents of type "trips_custom_poi" in whichever database the
 * manager currently reports, converting between documents and CustomPoiData with a Moshi adapter
 * checked by a JSON validator. Reads pass through parseDocuments, either as a Flowable from
 * observeDocumentsByType or synchronously. Writes serialize the POI, stamp the current owner,
 * validate, save and read the document back. Most operations resolve the current database and
 * owner by blocking on the manager's Singles inside the Rx create block, so that work runs on the
 * subscribing thread.
 */
package de.renmeno.mobile.travelsuite.data.poi.remote

import app.base.storage.couchbase.db.CouchbaseDatabase
import app.base.storage.couchbase.db.Database
import app.base.storage.couchbase.db.Document
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.LocalPoiNotFoundException
import de.renmeno.mobile.travelsuite.data.poi.LocalPoiNotSavedException
import de.renmeno.mobile.travelsuite.data.poi.models.CustomPoiData
import de.renmeno.mobile.travelsuite.data.userdata.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.randomId
import de.renmeno.mobile.travelsuite.util.json.JsonValidator
import de.renmeno.mobile.travelsuite.util.logger.logd
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Provides access to the CouchBase database of custom POIs
 */
class CustomPoiCouchbaseDataSource(
    private val couchbase: CouchbaseDatabase,
    moshi: Moshi,
    private val jsonValidator: JsonValidator,
    private val couchbaseDatabaseManager: CouchbaseDatabaseManager
) {

    /**
     * Used in both directions: toJsonValue builds the map that is saved, and fromJsonValue parses
     * a document's content map directly.
     */
    private val adapter: JsonAdapter<CustomPoiData> = moshi.adapter(CustomPoiData::class.java)

    /**
     * Remove all custom POIs from database
     */
    fun clear(): Completable {
        return Completable.create { emitter ->
            logd("clearing custom pois")

            // The current database is resolved once for this query and again for every deletion,
            // because each blockingGet re-reads the manager's Single.
            val documents = couchbase.getDocumentsByType(
                DATABASE_TYPE.blockingGet(), "trips_custom_poi"
            )
            // With no stored POIs, it completes without issuing any deletion.
            if (documents.isEmpty()) {
                logd("no custom pois saved, no need to clear")
                emitter.onComplete()
            } else {
                documents.forEach { document ->
                    couchbase.deleteDocument(DATABASE_TYPE.blockingGet(), document.id)
                }
                logd("custom pois successfully cleared")
                emitter.onComplete()
            }
        }
    }

    fun get(): Flowable<List<CustomPoiData>> = getFromDatabase()

    /**
     * Reactively fetch custom POIs from [database]
     */
    fun getFromDatabase(
        database: Database? = null
    ): Flowable<List<CustomPoiData>> {
        // A given database is queried directly; otherwise the current database is resolved first
        // and the call recurses with it.
        return if (database != null) {
            couchbase.observeDocumentsByType(database, "trips_custom_poi")
                .map { documents -> parseDocuments(documents) }
        } else {
            // if no database is provided, fetch using the current [DATABASE_TYPE]
            DATABASE_TYPE.toFlowable()
                .flatMap { currentDatabase -> getFromDatabase(currentDatabase) }
        }
    }

    /**
     * Fetch custom POIs from [database] synchronously
     */
    fun getSynchronouslyFromDatabase(database: Database?): List<CustomPoiData> {
        // A null database falls back to the current one, blocking the calling thread.
        val databaseValue = database ?: DATABASE_TYPE.blockingGet()
        val documents = couchbase.getDocumentsByType(databaseValue, "trips_custom_poi")
        return parseDocuments(documents)
    }

    /**
     * Copy all custom POIs from anonymous database to user database
     */
    fun migrateCustomPois(): Completable {
        return Completable.create { emitter ->
            logd("migrating custom pois")
            // The anonymous documents are only read here; nothing deletes them.
            val anonymousPois = getSynchronouslyFromDatabase(couchbaseDatabaseManager.anonymousDatabase)
            // give each POI a new docId and store it in the current database
            anonymousPois.forEach { customPoi ->
                customPoi.docId = randomId()
                // Because the POI got a fresh docId, this saves a new document in the current
                // database. If one save fails, blockingGet throws and the Completable errors, so
                // the remaining POIs are not copied.
                save(customPoi).blockingGet()
            }
            logd("custom pois migrated")
            emitter.onComplete()
        }
    }

    /**
     * These are getters, so each access returns the manager's Single as it is at that moment.
     */
    val DATABASE_TYPE: Single<Database>
        get() = couchbaseDatabaseManager.currentDatabase

    val DATABASE_OWNER: Single<String>
        get() = couchbaseDatabaseManager.currentOwner


    /**
     * Invalid documents are dropped and their original exception is logged. For example, three
     * documents with one failing validation yield two POIs. A null parse result is also dropped by
     * mapNotNull.
     */
    fun parseDocuments(documents: List<Document>): List<CustomPoiData> {
        return documents.mapNotNull { document ->
            val validationResult = jsonValidator.validateCustomPoiJson(document.content)

            return@mapNotNull if (validationResult.valid)
                adapter.fromJsonValue(document.content)
            else {
                validationResult.exception?.original?.log()
                null
            }
        }
    }

    /**
     * Matches on refId but deletes by the matching POI's docId. Unlike parseDocuments, this does
     * not log invalid documents.
     */
    fun remove(poiId: String): Completable {
        return Completable.create { emitter ->
            val documents = couchbase.getDocumentsByType(
                DATABASE_TYPE.blockingGet(), "trips_custom_poi"
            )
            if (documents.isNotEmpty()) {
                // search for poi in result list based on ids
                val pois = documents.mapNotNull { document ->
                    val validationResult = jsonValidator.validateCustomPoiJson(document.content)

                    return@mapNotNull if (validationResult.valid)
                        adapter.fromJsonValue(document.content)
                    else null
                }
                // If several POIs share a refId, only the first is deleted.
                val poi = pois.firstOrNull { poi -> poi.refId == poiId }
                // if poi was found, remove it from the database based on it's docId, else
                // poi does not exist
                poi?.docId?.let { docId ->
                    couchbase.deleteDocument(DATABASE_TYPE.blockingGet(), docId)
                } ?: emitter.onError(LocalPoiNotFoundException())
                // Runs in both branches. When the POI or its docId was missing, the emitter has
                // already ended with the error, so this completion has no effect.
                emitter.onComplete()
            } else {
                // A database with no custom POIs reports the POI as not found.
                emitter.onError(LocalPoiNotFoundException())
            }
        }
    }

    fun save(data: CustomPoiData): Single<CustomPoiData> {
        return Single.create { emitter ->
            val map = adapter.toJsonValue(data) as MutableMap<String, Any>
            // add current owner id
            map["owner"] = DATABASE_OWNER.blockingGet()

            logd("creating/updating custom poi ${data.docId} for user: ${map["owner"]}")

            // The owner is added first, so the validated and saved map includes it.
            val validationResult = jsonValidator.validateCustomPoiJson(map)

            if (validationResult.valid) {
                val id = couchbase.saveDocument(DATABASE_TYPE.blockingGet(), data.docId, map, true)
                // Reading the document back means the emitted POI reflects what was actually
                // stored under the returned id.
                val document = couchbase.getDocument(DATABASE_TYPE.blockingGet(), id)
                val updatedPoi = adapter.fromJsonValue(document?.content)
                if (updatedPoi != null) {
                    emitter.onSuccess(updatedPoi)
                } else {
                    emitter.onError(LocalPoiNotSavedException())
                }
            } else {
                // Emits the validator's own exception for the invalid map.
                emitter.onError(validationResult.exception!!)
            }
        }
    }
}
