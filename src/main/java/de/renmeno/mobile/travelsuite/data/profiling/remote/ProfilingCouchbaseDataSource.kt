/*
 * Stores a travel profile as "trips_profile" documents in a Couchbase database and exposes it
 * through RxJava types. Every read goes through parseDocuments, which validates each document's
 * properties with JsonValidator, decodes them with the Moshi adapter and keeps the profile with
 * the latest weightings. A write turns a Profile into a map, stamps the current owner on it,
 * validates it, deletes the document with the same id and then saves. The current database and
 * owner come from CouchbaseDatabaseManager, which lets migrateProfile read the anonymous database
 * next to the current one and merge both into a single save.
 */
package de.renmeno.mobile.travelsuite.data.profiling.remote

import com.google.common.base.Optional
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.util.json.JsonValidator
import app.util.applySchedulers
import dl.DrawableResolver
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import app.navigation.progress.Logger
import org.threeten.bp.ZonedDateTime
import app.auth.CouchbaseDatabase
import app.auth.CouchbaseWrapper
import app.auth.Document2

class ProfilingCouchbaseDataSource(
    private val couchbase: CouchbaseWrapper,
    moshi: Moshi,
    private val jsonValidator: JsonValidator,
    private val couchbaseDatabaseManager: CouchbaseDatabaseManager
) {
    private val adapter = moshi.adapter(Profile::class.java)

    /**
     * This is a getter, so each access calls getCurrentDatabase() again, and each blockingGet in
     * save and delete resolves the database on its own.
     */
    private val DATABASE_TYPE: Single<CouchbaseDatabase>
        get() = couchbaseDatabaseManager.getCurrentDatabase()

    private val DATABASE_OWNER: Single<String>
        get() = couchbaseDatabaseManager.currentOwner

    fun get(): Flowable<Optional<Profile>> {
        return getFromDatabase()
    }

    /**
     * Called without a database, it resolves the current one and calls itself with it. That second
     * call parses every document list that observeDocuments emits.
     */
    private fun getFromDatabase(database: CouchbaseDatabase? = null): Flowable<Optional<Profile>> {
        return if (database != null) {
            CouchbaseWrapper.observeDocuments(couchbase, database, "trips_profile")
                .map(::parseDocuments)
        } else {
            DATABASE_TYPE.toFlowable().flatMap(::getFromDatabase)
        }
    }

    fun save(data: Profile): Completable {
        return Completable.create {
            // The owner is added to this map before validation, so the validator checks it
            // together with the profile fields.
            val map = adapter.toJsonValue(data) as MutableMap<String, Any>
            map["owner"] = DATABASE_OWNER.blockingGet()
            Logger.info("creating/updating profile for user: ${map["owner"]}")

            val validationResult = jsonValidator.validateProfileJson(map)
            if (validationResult.valid) {
                // Removes the stored copy of this profile before it is written again
                CouchbaseWrapper.queryDocuments(couchbase, DATABASE_TYPE.blockingGet(), "trips_profile")
                    .filterNot { it.id != data.docId }
                    .forEach { couchbase.deleteDocument(DATABASE_TYPE.blockingGet(), it.id) }
                // Written only after the document with the same docId has been deleted.
                couchbase.saveDocument(DATABASE_TYPE.blockingGet(), data.docId, map, true)
                it.onComplete()
            } else {
                // When validation fails, the Completable ends with the validator's exception and
                // nothing is deleted or saved.
                it.onError(validationResult.exception!!)
            }
        }.applySchedulers()
    }

    fun getSynchronouslyFromDatabase(
        database: CouchbaseDatabase? = null
    ): Optional<Profile> {
        // Blocks the calling thread and uses the current database unless one is given;
        // migrateProfile passes the anonymous database this way.
        return parseDocuments(
            CouchbaseWrapper.queryDocuments(couchbase,
                database ?: DATABASE_TYPE.blockingGet(),
                "trips_profile"
            )
        )
    }

    fun delete(): Completable {
        return Completable.create {
            Logger.debug("clearing profile")
            // Waits for the first profile that get() emits. Only when one parses does it delete,
            // and then it removes every "trips_profile" document in the current database, not only
            // the parsed one.
            val profile = get().blockingFirst()
            if (profile.orNull() != null) {
                CouchbaseWrapper.queryDocuments(couchbase, DATABASE_TYPE.blockingGet(), "trips_profile")
                    .forEach { couchbase.deleteDocument(DATABASE_TYPE.blockingGet(), it.id) }
                Logger.debug("profile cleared")
                it.onComplete()
            } else {
                Logger.debug("no profile, no need to clear")
                it.onComplete()
            }
        }
    }

    fun migrateProfile(): Completable {
        return Completable.create {
            Logger.debug("migrating profile")
            val migratedProfile = getSynchronouslyFromDatabase(couchbaseDatabaseManager.anonymousDatabase)
            val registeredProfile = getSynchronouslyFromDatabase()

            val migratedProfileData = migratedProfile.orNull()
            // Without an anonymous profile there is nothing to merge, and the Completable
            // completes without writing.
            if (migratedProfileData != null) {
                // Demo trips deleted in either profile stay deleted: {t1} from the anonymous
                // profile and {t2} from the registered one give {t1, t2}.
                val deletedDemoTrips = migratedProfileData.deletedDemoTrips union (registeredProfile.orNull()?.deletedDemoTrips ?: setOf())

                val weightings: Map<ProfilingCategory, Int>
                val weightingsUpdatedAt: ZonedDateTime?
                val registeredProfileData = registeredProfile.orNull()
                if (registeredProfileData != null) {
                    // The anonymous weightings win only when they are defined, have a timestamp
                    // and are strictly later than the registered ones, or the registered ones have
                    // no timestamp. Otherwise the registered profile keeps its own weightings.
                    if (migratedProfileData.hasDefinedWeightings && migratedProfileData.weightingsUpdatedAt != null &&
                        (registeredProfileData.weightingsUpdatedAt == null ||
                            migratedProfileData.weightingsUpdatedAt.isAfter(registeredProfileData.weightingsUpdatedAt))
                    ) {
                        // For example, anonymous weightings from 10:00 against registered ones
                        // from 09:00 take this branch. With 08:00, or an equal 09:00, the
                        // registered weightings are kept instead.
                        weightings = migratedProfileData.weightings
                        weightingsUpdatedAt = migratedProfileData.weightingsUpdatedAt
                    } else {
                        weightings = registeredProfileData.weightings
                        weightingsUpdatedAt = registeredProfileData.weightingsUpdatedAt
                    }
                } else {
                    weightings = migratedProfileData.weightings
                    weightingsUpdatedAt = migratedProfileData.weightingsUpdatedAt
                }

                // Keeps the registered profile's docId when there is one, so save replaces that
                // document; otherwise DrawableResolver.newId() supplies the id. blockingAwait
                // rethrows a save failure, and Completable.create passes it on as this
                // Completable's error.
                save(
                    Profile(
                        docId = registeredProfile.orNull()?.docId ?: DrawableResolver.newId(),
                        weightings = weightings,
                        deletedDemoTrips = deletedDemoTrips,
                        weightingsUpdatedAt = weightingsUpdatedAt
                    )
                ).blockingAwait()
            }

            Logger.debug("profile migrated")
            it.onComplete()
        }
    }

    /**
     * Documents that fail validation log the validator's original error and become null. The rest
     * are sorted by weightingsUpdatedAt, newest first. Kotlin orders null as smallest, so undated
     * and invalid entries end up last, and if every entry is null the result is absent.
     */
    private fun parseDocuments(docs: List<Document2>): Optional<Profile> =
        if (docs.isEmpty()) {
            Optional.absent()
        } else {
            Optional.fromNullable(
                docs.map {
                    val profileMap = it.properties
                    val validationResult = jsonValidator.validateProfileJson(profileMap as Map<String, Any>)

                    if (validationResult.valid) {
                        adapter.fromJsonValue(profileMap)
                    } else {
                        validationResult.exception?.original?.let { original -> Logger.error(original) }
                        null
                    }
                }.sortedByDescending { it?.weightingsUpdatedAt }
                    .firstOrNull()
            )
        }
}
