/*
 * Stores trips as Couchbase documents of type trips_trip and turns them into TripModelData through
 * a Moshi adapter. Every document is checked by the JSON validator on the way in and on the way
 * out. The database and the owner are looked up through CouchbaseDatabaseManager on each call, so
 * a change of current user affects later calls without rebuilding this class. save stamps the
 * owner, writes, then reads the document back. migrateTrips builds on save and remove to copy
 * trips from the anonymous database. The blocking database calls run inside Rx creators, so the
 * work happens on whatever scheduler subscribes.
 */
package de.renmeno.mobile.travelsuite.data.trips.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import common.android.data.storage.couchbase.CouchbaseDatabase
import common.android.data.storage.couchbase.Database
import common.android.data.storage.couchbase.Document
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.userdata.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.randomId
import de.renmeno.mobile.travelsuite.util.json.JsonValidator
import de.renmeno.mobile.travelsuite.util.logger.logd
import de.renmeno.mobile.travelsuite.util.logger.logv
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class TripsCouchbaseDataSource(private val couchbase: CouchbaseDatabase, moshi: Moshi,
        private val jsonValidator: JsonValidator, private val couchbaseDatabaseManager: CouchbaseDatabaseManager) {
    /**
     * The same adapter serves parsing and save, so reads and writes use one field mapping.
     */
    private val adapter: JsonAdapter<TripModelData> = moshi.adapter(TripModelData::class.java)

    fun clear(): Completable {
        return Completable.create { emitter ->
            logd("clearing trips")

            val documents = couchbase.query(DATABASE_TYPE.blockingGet(), "trips_trip")

            // Both branches complete the same way; the empty check only changes what is logged.
            if (documents.isEmpty()) {
                logd("trips already empty, no need to clear")
                emitter.onComplete()
            } else {
                documents.forEach { couchbase.delete(DATABASE_TYPE.blockingGet(), it.id) }
                logd("trips cleared")
                emitter.onComplete()
            }
        }
    }

    fun get(): Flowable<List<TripModelData>> = getFromDatabase()

    /**
     * With no database given, it resolves the current one and calls itself with it. The live
     * subscription is then bound to the database resolved at subscribe time. Each emitted document
     * list is filtered and parsed by parseDocuments.
     */
    private fun getFromDatabase(database: Database? = null): Flowable<List<TripModelData>> {
        return if (database != null) {
            couchbase.subscribe(database, "trips_trip").map { parseDocuments(it) }
        } else {
            DATABASE_TYPE.toFlowable().flatMap { getFromDatabase(it) }
        }
    }

    /**
     * Blocks the caller. migrateTrips uses it to read both the anonymous and the current database
     * in one pass.
     */
    @Suppress("MemberVisibilityCanPrivate")
    fun getSynchronouslyFromDatabase(database: Database? = null): List<TripModelData> {
        return parseDocuments(
                couchbase.query(database ?: DATABASE_TYPE.blockingGet(), "trips_trip")
        )
    }

    fun migrateTrips(ignoredTripIds: Set<String>?): Completable {
        return Completable.create { emitter ->
            logd("migrating trips")

            val anonTrips = getSynchronouslyFromDatabase(couchbaseDatabaseManager.getAnonymousDatabase())
            val ownerTrips = getSynchronouslyFromDatabase()

            // An anonymous trip is copied only if no owner trip has the same refId and it is not
            // in ignoredTripIds; a null set ignores nothing. Example: anonymous refIds a, b, c,
            // owner has b, ignored is c, so only a is saved.
            anonTrips.forEach { anonTrip ->
                if (ownerTrips.none { it.refId == anonTrip.refId }) {
                    if (ignoredTripIds?.contains(anonTrip.refId) != true) {
                        // A fresh docId makes save create a new document in the current database
                        // instead of reusing the anonymous document's id.
                        anonTrip.docId = randomId()
                        save(anonTrip).blockingGet()
                    }
                }
            }

            // Owner trips whose refId is in the ignored set are deleted. An ignored id thus both
            // skips the copy and removes any existing owner trip with that refId.
            ignoredTripIds?.forEach { ignoredTripId ->
                val ignoredTrip = ownerTrips.firstOrNull { it.refId == ignoredTripId }
                if (ignoredTrip != null) {
                    remove(ignoredTrip).blockingAwait()
                }
            }

            logd("trips migrated")
            emitter.onComplete()
        }
    }

    /**
     * Documents that fail validation are logged and dropped instead of failing the whole list. A
     * null adapter result is dropped as well by mapNotNull.
     */
    private fun parseDocuments(docs: List<Document>): List<TripModelData> {
        return if (docs.isEmpty()) {
            emptyList()
        } else {
            docs.mapNotNull { doc ->
                val validationResult = jsonValidator.validateTripJson(doc.properties)

                return@mapNotNull if (validationResult.valid) {
                    adapter.fromJsonValue(doc.properties)
                } else {
                    validationResult.exception?.original?.log()
                    null
                }
            }
        }
    }

    /**
     * Only the docId of the given trip is used; it is deleted from the current database.
     */
    fun remove(data: TripModelData): Completable {
        return Completable.create { emitter ->
            couchbase.delete(
                    DATABASE_TYPE.blockingGet(),
                    data.docId
            )

            emitter.onComplete()
        }
    }

    fun save(data: TripModelData): Single<TripModelData> {
        return Single.create { emitter ->
            val tripJson = adapter.toJsonValue(data) as MutableMap<String, Any>

            // The owner is set on the JSON map before validation, so the caller's TripModelData is
            // not changed.
            tripJson["owner"] = DATABASE_OWNER.blockingGet()
            logv("creating/updating trip ${data.docId} for user: ${tripJson["owner"]}")

            val validationResult = jsonValidator.validateTripJson(tripJson)

            if (validationResult.valid) {
                // The returned id is used for the read-back because it may differ from data.docId.
                val newDocId = couchbase.createOrUpdate(
                        DATABASE_TYPE.blockingGet(),
                        data.docId, tripJson, true
                )

                val doc = couchbase.get(
                        DATABASE_TYPE.blockingGet(),
                        newDocId
                )
                // The read-back confirms the write. A missing or unparseable document gives
                // TripNotSavedException; otherwise the stored version is emitted.
                val newTrip = adapter.fromJsonValue(doc?.properties)

                if (newTrip != null) {
                    emitter.onSuccess(newTrip)
                } else {
                    emitter.onError(TripNotSavedException())
                }
            } else {
                // A trip that fails validation never reaches the database; the validator's
                // exception is emitted.
                emitter.onError(validationResult.exception!!)
            }
        }
    }

    /**
     * These are getters, not stored values, so each use asks the manager again for the current
     * owner and database.
     */
    private val DATABASE_OWNER get() = couchbaseDatabaseManager.getCurrentOwner()
    private val DATABASE_TYPE get() = couchbaseDatabaseManager.getCurrentDatabase()
}
