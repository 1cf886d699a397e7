/*
 * Reads, writes and deletes bookmark-list documents of type "trips_bookmark" in whatever Couchbase
 * database the database manager currently reports, converting between stored property maps and
 * BookmarkListItem with a Moshi adapter. Reads go through parseDocuments, which keeps only maps
 * that pass the JSON validator, while save stamps the current owner and validates before writing.
 * Save, remove, clear and the synchronous read resolve the database and owner by blocking on
 * Singles, so callers should run them off the main thread. migrateFavorites combines these,
 * reading the anonymous database and, once the synced database is in use, merging or copying each
 * anonymous list into it.
 */
package de.renmeno.mobile.travelsuite.data.favorites.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.auth.CouchbaseDatabase
import app.auth.CouchbaseWrapper
import app.auth.Document2
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.util.json.JsonValidator
import dl.DrawableResolver
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import app.navigation.progress.Logger
import async.InitializerChain
import io.reactivex.rxjava3.kotlin.Singles

class FavoritesCouchbaseDataSource(
    private val couchbase: CouchbaseWrapper,
    moshi: Moshi,
    private val jsonValidator: JsonValidator,
    private val couchbaseDatabaseManager: CouchbaseDatabaseManager
) {

    /**
     * The single adapter serves both directions: it parses stored properties on read and builds
     * the property map on save.
     */
    private val adapter: JsonAdapter<BookmarkListItem> =
        moshi.adapter(BookmarkListItem::class.java)

    private fun getCurrentDatabaseOwner(): Single<String> = couchbaseDatabaseManager.currentOwner

    private fun getCurrentDatabase(): Single<CouchbaseDatabase> = couchbaseDatabaseManager.getCurrentDatabase()

    /*
     * Restore favorites from the given database.
     */
    private fun getFromDatabase(database: CouchbaseDatabase? = null): Flowable<List<BookmarkListItem>> {
        // With no database given, the current one is resolved first and the method calls itself
        // with it, so the stream observes the database emitted by the manager's Single.
        return if (database != null) {
            CouchbaseWrapper
                .observeDocuments(couchbase, database, "trips_bookmark")
                .map { parseDocuments(it) }
        } else {
            getCurrentDatabase()
                .toFlowable()
                .flatMap { getFromDatabase(it) }
        }
    }

    /*
     * Restore favorites from the given database.
     */
    fun getSynchronouslyFromDatabase(database: CouchbaseDatabase? = null): List<BookmarkListItem> {
        // Blocks the calling thread until the current database is available when none is passed
        // in.
        val db = database ?: getCurrentDatabase().blockingGet()
        return parseDocuments(CouchbaseWrapper.queryDocuments(couchbase, db, "trips_bookmark"))
    }

    /**
     * Gets the list of favorite trips bookmarks of the user.
     *
     * @return A list with favorite trip bookmarks.
     */
    fun get() = getFromDatabase()

    /**
     * An empty query gives an empty list. A document that fails validation is dropped rather than
     * failing the whole list, and its original exception is logged when the validator supplies
     * one.
     */
    private fun parseDocuments(documentsList: List<Document2>) = if (documentsList.isNotEmpty()) {
        documentsList.mapNotNull { entry ->
            val json = entry.properties
            val jsonValidationResult = jsonValidator.validateBookmarkListJson(json as Map<String, Any>)
            if (jsonValidationResult.valid) {
                adapter.fromJsonValue(json)
            } else {
                jsonValidationResult.exception?.original?.let { Logger.e(it) }
                null
            }
        }
    } else emptyList()

    /**
     * Saves a single item to the user's current Couchbase Database
     * and returns the changed item if the write was a success.
     *
     * @param data The list to save.
     */
    fun save(data: BookmarkListItem) = Single.create<BookmarkListItem> { emitter ->
        @Suppress("UNCHECKED_CAST")
        val json =
            adapter.toJsonValue(data) as MutableMap<String, Any>

        // The owner is stamped onto the map before validation, so the validator always sees an
        // owner field.
        json["owner"] = getCurrentDatabaseOwner().blockingGet()
        Logger.d("creating/updating bookmark list ${data.docId} for user: ${json["owner"]}")

        val jsonValidationResult = jsonValidator.validateBookmarkListJson(json)
        if (jsonValidationResult.valid) {
            // The written document is read back and parsed, so the emitted item reflects what the
            // database holds rather than the input. If that read-back is missing or cannot be
            // parsed, FavoriteNotSavedException is emitted.
            val savedDocId = couchbase.saveDocument(getCurrentDatabase().blockingGet(), data.docId, json, true)
            val saved = couchbase.getDocument2(getCurrentDatabase().blockingGet(), savedDocId)
            val parsed = adapter.fromJsonValue(saved?.properties)
            if (parsed != null) {
                emitter.onSuccess(parsed)
            } else {
                emitter.onError(FavoriteNotSavedException())
            }
        } else {
            emitter.onError(jsonValidationResult.exception!!)
        }
    }

    /**
     * Completely deletes the user's favorites-bookmark-list.
     *
     * @param data The item to be removed from Couchbase.
     */
    fun remove(data: BookmarkListItem) = Completable.create { emitter ->
        val docId = data.docId
        // deleteDocument runs synchronously, and completion is signalled only after it returns.
        couchbase.deleteDocument(getCurrentDatabase().blockingGet(), docId)
        emitter.onComplete()
    }

    /**
     * Completely deletes all favorites-bookmark lists from the user.
     */
    fun clear() = Completable.create { emitter ->
        Logger.d("clearing favorites")
        val documentsList = CouchbaseWrapper.queryDocuments(couchbase, getCurrentDatabase().blockingGet(), "trips_bookmark")

        if (documentsList.isNotEmpty()) {
            // Only entries the adapter can parse are deleted; unparsable documents stay in the
            // database. The current database is resolved again for each deletion.
            documentsList.forEach { entry ->
                adapter.fromJsonValue(entry.properties)?.let {
                    couchbase.deleteDocument(getCurrentDatabase().blockingGet(), entry.id)
                }
            }
            Logger.d("successfully cleared favorites for ${getCurrentDatabaseOwner().blockingGet()}")
            emitter.onComplete()
        } else {
            Logger.d("favorites for ${getCurrentDatabaseOwner().blockingGet()} are already empty, no need to clear")
            emitter.onComplete()
        }
    }


    /**
     * Tries to migrate favorites collected while using an anonymous
     * user to the synchronized database.
     */
    fun migrateFavorites(): Completable {
        // The zip pairs the first anonymous list with the first list read from the current
        // database after usingSyncedDatabase emits true. switchMap drops a pending read if the
        // flag emits true again before that first list arrives.
        return Singles.zip(
            getFromDatabase(couchbaseDatabaseManager.anonymousDatabase).firstOrError(),
            couchbaseDatabaseManager.usingSyncedDatabase
                // only continue once the synced database is in use
                .filter { isSyncedDB -> isSyncedDB }
                .switchMap { getFromDatabase() }
                .firstOrError()
        )
            .flatMapCompletable { (anonList, syncedList) ->
                val completables = anonList.map { anonymousFavorite ->
                    if (anonymousFavorite.isPredefinedList()) {
                        { mergeAnonymousPoisIntoSyncedList(anonymousFavorite, syncedList) }
                    } else {
                        { addAnonymousListToSyncedDb(anonymousFavorite, syncedList) }
                    }
                }
                // Each step is wrapped in a lambda, so its Completable is built only when
                // InitializerChain.chain invokes it. Predefined lists have their POIs merged, and
                // other lists are copied whole.
                InitializerChain.chain(completables)
            }
    }

    private fun addAnonymousListToSyncedDb(
        anonymousFavorite: BookmarkListItem,
        syncedFavorites: List<BookmarkListItem>,
    ): Completable {
        // A synced list with the same refId suppresses the copy. Otherwise the anonymous item is
        // mutated to take a fresh docId, so the save creates a new document instead of reusing the
        // anonymous document's id.
        val shouldAdd = syncedFavorites.none { it.refId == anonymousFavorite.refId }
        return if (shouldAdd) {
            anonymousFavorite.docId = DrawableResolver.newId()
            save(anonymousFavorite).ignoreElement()
        } else {
            Completable.complete()
        }
    }

    private fun mergeAnonymousPoisIntoSyncedList(
        anonymousFavorite: BookmarkListItem,
        syncedFavorites: List<BookmarkListItem>,
    ): Completable {
        // Lists are matched by bookmarkKind, and only the first synced list of that kind is used.
        // Without a match, the anonymous POIs are not migrated.
        val matchingSyncedList = syncedFavorites
            .firstOrNull { it.bookmarkKind == anonymousFavorite.bookmarkKind }
            ?: return Completable.complete()

        // A POI counts as a duplicate only if both id and poiType match. For example, synced
        // [A/hotel] and anonymous [A/hotel, A/restaurant, B/hotel] adds A/restaurant and B/hotel.
        val deDuplicatedAnonPois = anonymousFavorite.bookmarkPois.filter { anonymousPoi ->
            matchingSyncedList.bookmarkPois.none { syncedPoi ->
                syncedPoi.id == anonymousPoi.id && syncedPoi.poiType == anonymousPoi.poiType
            }
        }

        // The synced item is changed in place and then saved under its existing docId, so its
        // stored document is overwritten with the merged POIs.
        matchingSyncedList.bookmarkPois = matchingSyncedList.bookmarkPois
            .toMutableList()
            .apply { addAll(deDuplicatedAnonPois) }

        return save(matchingSyncedList).ignoreElement()
    }
}
