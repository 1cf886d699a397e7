package de.renmeno.mobile.travelsuite.data.favorites

import android.content.Context

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkKind
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.favorites.remote.FavoritesCouchbaseDataSource
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.util.couchbase.InitialValues

import binding.Bindable
import dl.DrawableResolver.generateId
import app.navigation.progress.Logger
import resources.R
import rxutils.chainCompletables

class FavoritesRepository(
    private val context: Context,
    val couchbaseDataSource: FavoritesCouchbaseDataSource
) : Bindable {
    override var disposables: CompositeDisposable =
        CompositeDisposable()

    private var couchbaseDatabaseSubscription: Disposable? = null

    private var datasourceInvalid: Boolean = false
    /**
     * Replays the latest sorted list to new subscribers. hasValue stays false until the first
     * database emission has passed cleanup.
     */
    private val cachedProcessor: BehaviorProcessor<List<BookmarkListItem>> = BehaviorProcessor.create()

    /**
     * Loads the favorites and sets up a new data source subscription if needed.
     */
    fun loadFavorites(): Flowable<List<BookmarkListItem>> =
        // Check whether the couchbase data source is still valid or new
        // subscription needs to be set up and a new cache value calculated.
        if (datasourceInvalid || !cachedProcessor.hasValue()) {
            setupDatabaseSubscription()
        } else {
            Logger.debug("favorite datasource still valid, returning processor")
            // hide() keeps callers from casting back to the processor and pushing values into the
            // cache.
            cachedProcessor.hide()
        }

    fun loadFavorite(
        favoriteListId: String,
    ): Flowable<BookmarkListItem> = loadFavorites().map { favorites ->
        favorites.find { it.refId == favoriteListId } ?: throw FavoriteNotFoundException()
    }

    /**
     * Normal loading of the favorites using [Single] to get a sync value.
     */
    fun loadFavoritesSingle(): Single<List<BookmarkListItem>> = Single.create { emitter ->
        val fromDatabase = couchbaseDataSource.getSynchronouslyFromDatabase()
        // This is a blocking read on whatever thread subscribes.
        emitter.onSuccess(fromDatabase)
    }

    /**
     * Upon loading a new list of favorites or the better said when data inside the db changes
     * this methods takes care about the migration of favorites or data cleanups of deprecated lists
     * before emitting a new valid value into the returned processor.
     */
    private fun setupDatabaseSubscription(): Flowable<List<BookmarkListItem>> {
        Logger.debug("favorite datasource is not valid, setting up a new subscription")
        // The flag is reset before subscribing, so the next loadFavorites call reuses the
        // processor instead of building another pipeline.
        datasourceInvalid = false
        // The previous pipeline is disposed so that only one subscription writes into
        // cachedProcessor.
        couchbaseDatabaseSubscription?.dispose()
        couchbaseDatabaseSubscription = couchbaseDataSource.get()
            .observeOn(Schedulers.computation())
            .concatMap { _ ->
                loadFavoritesSingle().flatMapPublisher { favorites ->
                    chainCompletables(
                        listOf(
                            { removeDuplicateDefaultLists(favorites) },
                            { convertDeprecatedListsToCustomList(favorites) }
                        )
                    ).andThen(Flowable.just(favorites))
                }
            }
            .subscribe(
                { data ->
                    updateCache(data)
                },
                Logger::error
            )

        // This is a second subscription to the data source, separate from the cache pipeline. Each
        // database emission switches to the cached processor, so callers get sorted, cached lists
        // rather than the raw emission.
        return couchbaseDataSource.get().switchMap { cachedProcessor.hide() }
    }

    private fun updateCache(data: List<BookmarkListItem>) {
        // toMutableList makes a new list even when it is empty (sortedWith then gives the shared
        // empty list), so invalidateDatasource can tell the new pipeline's list from the stale one.
        cachedProcessor.onNext(
            data.sortedWith(
                compareBy({ it.bookmarkKind }, { it.getTitle(context) })
            ).toMutableList()
        )
    }

    fun updateBookmarkPoi(updatedPoi: BasePoiItem): Completable {
        return loadFavoritesSingle().flatMapCompletable { allBookmarkLists ->
            val completables = mutableListOf<Completable>()
            // update the poi in all lists
            allBookmarkLists.forEach { singleBookmarkList ->
                // only if the list contains the poi
                if (singleBookmarkList.bookmarkPois.any { it.id == updatedPoi.id }) {
                    // only save the list if one of its bookmark pois actually changed
                    var changed = false
                    val updatedPoiList = singleBookmarkList.bookmarkPois.toMutableList().map { bookmarkPoi ->
                        if (updatedPoi.id == bookmarkPoi.id) {
                            // productlineId and categories are taken from the stored entry, so
                            // only the other fields can mark the list as changed.
                            val updatedBookmarkPoi = updatedPoi.toBookmarkPoi().copy(
                                productlineId = bookmarkPoi.productlineId,
                                categories = bookmarkPoi.categories,
                            )
                            if (updatedBookmarkPoi != bookmarkPoi) {
                                changed = true
                                updatedBookmarkPoi
                            } else {
                                bookmarkPoi
                            }
                        } else {
                            bookmarkPoi
                        }
                    }
                    if (changed) {
                        singleBookmarkList.bookmarkPois = updatedPoiList
                        // A failed save is swallowed, so one list's error does not stop the other
                        // lists from updating.
                        completables.add(updateFavorite(singleBookmarkList).ignoreElement().onErrorComplete())
                    }
                }
            }
            // Saves run one after another. With no changed list this completes at once.
            Completable.concat(completables)
        }
    }

    private fun convertDeprecatedListsToCustomList(allBookmarkLists: List<BookmarkListItem>): Completable {
        // Deprecated lists are always deleted. A replacement custom list is made only if at least
        // one of them holds POIs. POIs are de-duplicated by id and the first occurrence wins, e.g.
        // [a,b] and [b,c] give [a,b,c].
        val deprecatedLists = allBookmarkLists.filter { it.refId == "placesToVisit" }
        val newCustomListCompletable =
            if (deprecatedLists.isNotEmpty() && deprecatedLists.any { it.bookmarkPois.isNotEmpty() }) {
                createFavorite(
                    BookmarkListItem(
                        refId = generateId(),
                        revision = generateId(),
                        _bookmarkTitle = context.getString(R.string.bookmark_list_want_to_visit),
                        bookmarkKind = BookmarkKind.CUSTOM,
                        bookmarkPois = deprecatedLists.asSequence()
                            .flatMap { it.bookmarkPois }.distinctBy { it.id }.toList()
                    )
                ).ignoreElement()
            } else {
                Completable.complete()
            }

        val deleteDeprecatedCompletables = deprecatedLists.map { listItem -> deleteFavorite(listItem) }
        // The deletes are subscribed only after the create succeeds, so a failed create leaves the
        // deprecated lists in place.
        return newCustomListCompletable.andThen(Completable.merge(deleteDeprecatedCompletables))
    }

    /**
     * Merges all lists sharing the default list's refId into the first one and removes the others
     */
    private fun removeDuplicateDefaultLists(allBookmarkLists: List<BookmarkListItem>): Completable {
        val duplicateLists = allBookmarkLists.filter { it.refId == InitialValues.getDefaultFavoriteList().refId }
        // Zero or one default list needs no merge.
        if (duplicateLists.size <= 1) {
            return Completable.complete()
        }

        val unifiedBookmarks = duplicateLists.asSequence()
            .flatMap { it.bookmarkPois }
            .distinctBy { it.id }

        // Example: default lists [a,b], [b,c] and [d] leave the first one with [a,b,c,d], and the
        // other two are deleted.
        val listToKeep = duplicateLists.first()
        listToKeep.bookmarkPois = unifiedBookmarks.toList()
        val unifiedListCompletable =
            updateFavorite(listToKeep).ignoreElement()

        val listsToRemove = duplicateLists.drop(1)
        val removeOldListsCompletable = Completable.merge(
            listsToRemove.map { listToDelete -> deleteFavorite(listToDelete) }
        )

        // The duplicates are removed only after the merged list has been saved.
        return unifiedListCompletable.andThen(removeOldListsCompletable)
    }

    /**
     * Invalidates the datasource and triggers a reload with the returning single of the new source.
     */
    fun invalidateDatasource(): Completable {
        // set the datasource to invalid and force reload to create a new subscription
        Logger.debug("invalidated favorite couchbase data source")
        datasourceInvalid = true
        couchbaseDatabaseSubscription?.dispose()
        couchbaseDatabaseSubscription = null
        val staleValue = cachedProcessor.value
        // The returned Completable completes once the new pipeline yields its first list.
        return loadFavorites().filter { it !== staleValue }.firstOrError().ignoreElement()
    }

    fun createDefaultList(): Completable =
        loadFavoritesSingle().flatMapCompletable { allBookmarkLists -> createDefaultList(allBookmarkLists) }

    private fun createDefaultList(allBookmarkLists: List<BookmarkListItem>?): Completable {
        val createDefaultListCompletables: MutableList<Completable> = mutableListOf()
        val favorite = InitialValues.getDefaultFavoriteList()
        val firstFavorite = allBookmarkLists?.firstOrNull { it.refId == favorite.refId }

        // verify whether it already exists
        if (allBookmarkLists.isNullOrEmpty() || firstFavorite == null) {
            Logger.debug("created default list ${favorite.refId}")
            createDefaultListCompletables.add(createFavorite(favorite).ignoreElement())
        } else {
            Logger.debug("default list ${favorite.refId} already exists, no need to create it")
        }

        return if (createDefaultListCompletables.isEmpty()) {
            Completable.complete()
        } else {
            Completable.merge(createDefaultListCompletables)
        }
    }

    fun createFavorite(name: String): Single<BookmarkListItem> =
        createFavorite(
            BookmarkListItem(
                refId = generateId(),
                revision = generateId(),
                _bookmarkTitle = name,
                bookmarkKind = BookmarkKind.CUSTOM,
                bookmarkPois = emptyList()
            )
        )

    private fun createFavorite(favorite: BookmarkListItem): Single<BookmarkListItem> = couchbaseDataSource.save(favorite)

    fun updateFavorite(favorites: BookmarkListItem): Single<BookmarkListItem> =
        couchbaseDataSource.save(
            favorites
        )

    fun deleteFavorite(favorites: BookmarkListItem): Completable =
        couchbaseDataSource.remove(
            favorites
        )

    fun clearFavorites(): Completable =
        chainCompletables(
            listOf(
                { couchbaseDataSource.clear() },
                { createDefaultList() }
            )
        )

    /**
     * Adds a POI to or removes it from the given favorites list
     * @param poi the POI to add or remove
     * @param favoritesRefId refId of the favorites list
     * @return single emitting whether the poi is now part of the favorites.
     */
    fun addOrRemoveFromFavorites(poi: BasePoiItem, favoritesRefId: String): Single<Boolean> =
        loadFavoritesSingle().flatMap { favorites ->
            val hasBeenAdded: Boolean
            // If no list has this refId, first() throws, and the Single fails.
            val favoritesBookmarkList = favorites.first { it.refId == favoritesRefId }
            val bookmarkPois = favoritesBookmarkList.bookmarkPois.toMutableList()

            if (bookmarkPois.any { bookmarkPoi -> bookmarkPoi.id == poi.id }) {
                // Every entry with the POI's id is removed, not just one.
                bookmarkPois.removeAll { bookmarkPoi -> bookmarkPoi.id == poi.id }
                hasBeenAdded = false
            } else {
                bookmarkPois.add(poi.toBookmarkPoi())
                hasBeenAdded = true
            }
            favoritesBookmarkList.bookmarkPois = bookmarkPois
            updateFavorite(favoritesBookmarkList)
                .doOnSuccess { }
                .map { hasBeenAdded }
        }

    fun migrateFavorites(): Completable =
        chainCompletables(
            listOf(
                { createDefaultList() },
                { couchbaseDataSource.migrateFavorites() }
            )
        )
}
