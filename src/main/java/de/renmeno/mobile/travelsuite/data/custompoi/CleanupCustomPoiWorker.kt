/*
 * Periodically reconciles user-created POIs with the favorites lists in a WorkManager job. Each
 * run takes the first emission of both lists, removes favorite entries whose custom POI no longer
 * exists, then deletes custom POIs that no favorite references. Repository writes are started
 * without waiting, so the run succeeds once they are started.
 */
package de.renmeno.mobile.travelsuite.data.custompoi

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiRepository
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

/**
 * Its constructor takes two repositories beyond the standard context and parameters, so
 * WorkManager must build it through a custom WorkerFactory that supplies them.
 */
class CleanupCustomPoiWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val customPoiRepository: CustomPoiRepository,
    private val favoritesRepository: FavoritesRepository
) : RxWorker(appContext, workerParams) {

    private fun cleanUpCustomPois(): Single<Result> {
        val customPois = customPoiRepository.loadCustomPois() // Load all custom POIs
        val favorites = favoritesRepository.loadFavorites() // Load all favorites

        // zip pairs the n-th emission of each source; firstOrError keeps only the first pair and
        // errors if either source completes without emitting.
        return Flowable
            .zip(
                customPois,
                favorites,
                BiFunction { customPoiList: List<CustomPoiData>, favoriteList: List<BookmarkListItem> ->
                    // Step 1: Collect all custom POIs referenced by any favorite category
                    val next = ArrayList<BookmarkPoi>()
                    // Collects every custom-typed bookmark across all categories into next,
                    // duplicates included; it is built before any orphan is removed and decides
                    // the deletions in step 4.
                    for (bookmarkListItem in favoriteList) {
                        val first: MutableList<BookmarkPoi> =
                            ArrayList()
                        for (bookmarkPoi in bookmarkListItem.bookmarkPois) if (bookmarkPoi.poiType === PoiType.CUSTOM) first.add(
                            bookmarkPoi
                        )
                        next.addAll(
                            first
                        )
                    }
                    // Step 2: Iterate through each favorite category
                    for (category in favoriteList) {
                        // Example: category A holds custom bookmarks with ids 1 and 2 while custom
                        // POIs have refIds 2 and 3; id 1 is orphaned here, A is saved with only 2,
                        // and step 4 deletes POI 3.
                        val orphanedPois = category.bookmarkPois.asSequence()
                            .filter { it.poiType == PoiType.CUSTOM } // Only check custom POIs
                            .filter { bookmarkPoi ->
                                // Check if this favorite POI still exists in custom POI list
                                customPoiList.none { it.refId == bookmarkPoi.id }
                            }
                            .toList() // Convert sequence to list

                        if (orphanedPois.isNotEmpty()) {
                            // Step 3: Remove orphaned POIs from a copy of the category's POI list
                            val updatedList = category.bookmarkPois.toMutableList()
                            updatedList.removeAll(orphanedPois)

                            // apply sets the new list on the loaded item itself, so
                            // updatedCategory is the same object as category.
                            val updatedCategory = category.apply { bookmarkPois = updatedList }
                            // The update runs on its own; any error goes to the empty handler and
                            // leaves the worker's result unchanged.
                            favoritesRepository.updateFavorite(updatedCategory)
                                .subscribe({}, {})
                        }
                    }

                    // Step 4: Delete custom POIs that no favorite refers to anymore
                    customPoiList
                        .asSequence()
                        .filter { customPoi ->
                            next.none { bookmarkPoi -> bookmarkPoi.id == customPoi.refId }
                        }
                        .forEach { customPoi ->
                            customPoiRepository.deleteCustomPoi(customPoi.refId).subscribe({}, {})
                        }

                    // Return Success
                    Result.success()
                }
            )
            .firstOrError()
    }

    override fun createWork(): Single<Result> {
        return cleanUpCustomPois()
    }

    companion object {
        fun scheduleCleanupCustomPoi(context: Context) {
            val workManager = WorkManager.getInstance(context)
            val periodicWorkRequest = PeriodicWorkRequestBuilder<CleanupCustomPoiWorker>(
                30, TimeUnit.DAYS
            ).build()
            // KEEP leaves an already enqueued job with this name in place and drops the new
            // request, so repeated calls do not restart the 30-day cycle.
            workManager.enqueueUniquePeriodicWork(
                "CLEANUP_CUSTOM_POI_WORKER",
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWorkRequest
            )
        }
    }
}
