/*
 * Stores, reads and migrates trips as Couchbase documents of one document type, converting between
 * documents and TripModelData through a Moshi adapter and a JSON validator. Unless a database is
 * passed in, each operation resolves the current database, and writes resolve the owner, from the
 * database manager by blocking inside Rx create blocks. Reads pass through parseDocuments, which
 * drops documents that fail validation. save validates, writes and then re-reads the stored
 * document. migrateTrips pairs the anonymous database's trips with the current database's trips,
 * copies the new ones and then deletes the ignored ones.
 */
package de.renmeno.mobile.travelsuite.data.trips.couchbase

import async.InitializerChain
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.util.json.JsonValidator
import dl.DrawableResolver.generateId
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import app.navigation.progress.Logger
import app.util.applySchedulers
import app.auth.CouchbaseDatabase
import app.auth.CouchbaseWrapper
import app.auth.Document2
import app.security.AppUtils

class TripsCouchbaseDataSource(private val couchbase: CouchbaseWrapper, moshi: Moshi, private val jsonValidator: JsonValidator, private val couchbaseDatabaseManager: CouchbaseDatabaseManager) {

    companion object {
        /**
         * Type value handed to every query, observation and deletion pass below.
         */
        private const val TRIP_DOC_TYPE = "trips_trip"
    }

    private val adapter = moshi.adapter(TripModelData::class.java)

    /**
     * Getters rather than stored values, so each access asks the manager again and a change of
     * owner or database is seen by the next call.
     */
    private val DATABASE_OWNER: Single<String>
        get() = couchbaseDatabaseManager.currentOwner

    private val DATABASE_TYPE: Single<CouchbaseDatabase>
        get() = couchbaseDatabaseManager.getCurrentDatabase()

    fun clear(): Completable = Completable.create { emitter: CompletableEmitter ->
        Logger.info("clearing trips")

        // blockingGet runs on whichever thread subscribes to this Completable, since no scheduler
        // is applied here.
        val tripDocs = CouchbaseWrapper.queryDocuments(couchbase, DATABASE_TYPE.blockingGet(), TRIP_DOC_TYPE)

        if (tripDocs.isEmpty()) {
            Logger.info("trips already empty, no need to clear")
            emitter.onComplete()
        } else {
            tripDocs.forEach { docId -> couchbase.deleteDocument(DATABASE_TYPE.blockingGet(), docId.id) }
            Logger.info("trips cleared")
            emitter.onComplete()
        }
    }

    /**
     * A document failing validation has its original error logged and maps to null, as does one
     * the adapter cannot read; filterNotNull then drops both, so three documents with one invalid
     * yield two trips.
     */
    private fun parseDocuments(docs: List<Document2>) : List<TripModelData> = when {
        docs.isEmpty() -> listOf()
        else -> docs
                .map {
                    jsonValidator.validateTripJson(it.properties as Map<String, Any>).run {
                        when (valid) {
                            true ->  adapter.fromJsonValue(it.properties)
                            false -> {
                                exception?.run {
                                    original?.apply(Logger::error)
                                }
                                null
                            }
                        }
                    }
                }
                .filterNotNull()
    }

    private fun getFromDatabase(database: CouchbaseDatabase? = null): Flowable<List<TripModelData>> =
            when(database) {
                // With no database given, the current one is resolved once and the call recurses
                // with it, reaching the observing branch.
                null -> DATABASE_TYPE.toFlowable().flatMap { getFromDatabase(it) }
                else -> CouchbaseWrapper.observeDocuments(couchbase, database, TRIP_DOC_TYPE).map { parseDocuments(it) }
            }

    fun get(): Flowable<List<TripModelData>> = getFromDatabase()

    /**
     * Blocking counterpart of get that returns a single snapshot rather than a stream.
     */
    fun getSynchronouslyFromDatabase(database: CouchbaseDatabase? = null) = parseDocuments(
        CouchbaseWrapper.queryDocuments(couchbase,
            database ?: DATABASE_TYPE.blockingGet(),
            TRIP_DOC_TYPE
        )
    )


    fun save(data: TripModelData): Single<TripModelData> = Single.create { emitter: SingleEmitter<TripModelData> ->
        val docMap = adapter.toJsonValue(data) as MutableMap<String, Any>

        // The owner is added to the map after serialization, so validation sees it as well.
        docMap["owner"] = DATABASE_OWNER.blockingGet()

        Logger.debug("creating/updating trip ${data.docId} for user: ${docMap["owner"]}")

        jsonValidator.validateTripJson(docMap).run {
            when (valid) {
                true -> {
                    val docId = couchbase.saveDocument(DATABASE_TYPE.blockingGet(), data.docId, docMap, true)
                    // The stored document is read back by the returned id, so the emitted trip
                    // reflects what was saved rather than the input object.
                    val trip = adapter.fromJsonValue(couchbase.getDocument2(DATABASE_TYPE.blockingGet(), docId)?.properties)

                    if (trip != null) {
                        emitter.onSuccess(trip)
                        return@run
                    }

                    // Reached when the re-read document is missing or the adapter returns null.
                    emitter.onError(TripNotSavedException())
                }
                false -> {
                    // Relies on an invalid result always carrying an exception; otherwise this
                    // throws inside create.
                    emitter.onError(exception!!)
                }
            }
        }
    }.applySchedulers()

    fun remove(data: TripModelData): Completable = Completable.create { emitter: CompletableEmitter ->

        couchbase.deleteDocument(DATABASE_TYPE.blockingGet(), data.docId)
        emitter.onComplete()

    }

    fun migrateTrips(ignoredTripIds: Set<String>?): Completable {
        Logger.info("migrating trips")

        val legacyTrips = getFromDatabase(couchbaseDatabaseManager.anonymousDatabase).firstOrError()
        // The synced flag is passed through unchanged; switchMap only uses it to reload the
        // current database, and firstOrError keeps the first emitted list.
        val availableTrips = couchbaseDatabaseManager.usingSyncedDatabase
            .map { isSynced -> isSynced }
            .switchMap {
                getFromDatabase()
            }.firstOrError()

        return AppUtils.zipSingles(legacyTrips, availableTrips)
            .flatMapCompletable { pair: Pair<List<TripModelData>, List<TripModelData>> ->
                val legacy = pair.first
                // Despite its name, this holds the trips already in the current database.
                val toBeSaved = pair.second

                // Suppliers rather than Completables, so each save starts only when the chain
                // reaches it; apply also changes the docId on the legacy trip object itself.
                val migrations = arrayListOf<() -> Completable>()

                // copy anonymous trips that are neither in the current database nor ignored, under a new id
                legacy.filter { trip -> toBeSaved.none { trip.refId == it.refId } }
                        .filter { trip -> ignoredTripIds == null || !ignoredTripIds.contains(trip.refId)}
                        .forEach { trip ->
                            migrations.add{ save(trip.apply { docId = generateId() }).ignoreElement() }
                        }


                // remove trips of the current database whose refId is ignored
                val drop = if (ignoredTripIds == null || ignoredTripIds.isEmpty()) {
                    Completable.complete()
                } else {
                    val drops = arrayListOf<() -> Completable>()
                    ignoredTripIds.forEach {
                        // find removes only the first current trip with that refId; ignoring refId
                        // "a" when two trips share it deletes just one.
                        val found = toBeSaved.find{ trip -> trip.refId == it }
                        if (found != null) {
                            drops.add { remove(found) }
                        }
                    }
                    InitializerChain.chain(drops)
                }

                // All copies finish before any ignored trip is deleted.
                InitializerChain.chain(migrations).andThen(drop)
            }
            .doOnComplete {
                Logger.info("trips migrated")
            }
    }


}
