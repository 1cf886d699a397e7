package de.renmeno.mobile.travelsuite.data.trips

import android.content.Context
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageRepository
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImageType
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.data.trips.couchbase.TripsCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.util.couchbase.InitialValues
import logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import com.google.common.base.Optional
import app.navigation.progress.Logger as ProgressLogger
import org.threeten.bp.LocalDate
import binding.Bindable

/**
 * Repository for trips data.
 */
class TripsRepository(
    private val couchbaseDataSource: TripsCouchbaseDataSource,
    private val context: Context,
    private val profilingRepository: ProfilingRepository,
    private val offlineImageRepository: OfflineImageRepository,
) : Bindable {

    private var datasourceInvalid = false
    private var couchbaseDatabaseSubscription: Disposable? = null
    override var disposables: CompositeDisposable = CompositeDisposable()
    private val cachedProcessor: BehaviorProcessor<List<TripModelData>> = BehaviorProcessor.create()

    /**
     * Creates default trips from [InitialValues.DEMO_TRIPS].
     */
    fun createDemoTrips(): Completable {
        // Each source emits once, so firstOrError completes after both the profile and the stored
        // trips have arrived.
        return Flowable.combineLatest<Any, List<Any>>(
            listOf(
                profilingRepository.getProfileSingle().toFlowable(),
                loadTripsSingle().toFlowable(),
            )
        ) { values: Array<Any> ->
            values.toList()
        }.firstOrError()
            .doOnError { ProgressLogger.logError(it) }
            .flatMapCompletable { values ->
                val profile = values.getOrNull(0) as? Optional<*>
                val trips = values.getOrNull(1) as? List<TripModelData>
                // A failed cast yields null, which is treated as no profile or no stored trips.
                createDemoTrips(profile?.orNull() as Profile?, trips)
            }
    }

    private fun createDemoTrips(profile: Profile?, trips: List<TripModelData>?): Completable {
        val demoTrips: MutableList<Completable> = mutableListOf()
        InitialValues.DEMO_TRIPS.forEach { tripData ->
            if (trips.isNullOrEmpty().not()) {
                // Existing trips with the same refId are left alone, so demo trips are never
                // duplicated.
                val containsTripId = trips?.any { it.refId == tripData.refId } == true
                if (containsTripId) {
                    return@forEach
                }
            }

            val deletedDemoTrips = profile?.deletedDemoTrips
            // Demo trips the profile lists as deleted are not recreated.
            if (deletedDemoTrips?.contains(tripData.refId) == true) {
                return@forEach
            }

            val demoTripCompletable = Completable.fromSingle(updateTrip(tripData))
            demoTrips.add(demoTripCompletable)
        }

        // With nothing to create this completes without touching the database.
        if (demoTrips.isEmpty()) {
            return Completable.complete()
        }
        // The saves run concurrently; any single failure fails the result.
        return Completable.merge(demoTrips)
    }

    /**
     * Deletes a [poi] from a trip segment
     * or adds it to it.
     *
     * @return `true` if the [poi] was added to the trip segment and
     * `false` otherwise.
     */
    fun addOrRemovePoiFromTripSegment(
        poi: BasePoiItem,
        tripRefId: String,
        tripSegmentId: String,
    ): Single<Boolean> {
        // A repeated call with the same poi toggles it back, so the result alternates between true
        // and false. The stored trip is taken, not loadTrip's offline view with fewer media, as it
        // is saved again.
        return loadTrips().map { tripList ->
            tripList.firstOrNull { it.refId.contains(tripRefId) } ?: throw TripNotFoundException()
        }.firstOrError().flatMap { trip ->
            var poiAdded = false
            val segment = trip.tripSegments.firstOrNull { it.id == tripSegmentId }
            if (segment == null) {
                // no segment -> nothing changed
            } else {
                val poiList = segment.pois?.toMutableList()
                // A segment without a poi list is not given one, so the poi is never added there
                // and the result stays false.
                if (poiList == null) {
                    // no poi list -> nothing to change
                    segment.pois = null
                } else if (poiList.any { it.id == poi.id }) {
                    // Removes every entry with that id, including duplicates.
                    poiList.removeAll { it.id == poi.id }
                    segment.pois = poiList
                } else {
                    poiList.add(poi.toBookmarkPoi())
                    segment.pois = poiList
                    poiAdded = true
                }
            }
            // The trip is saved even when no segment matched or nothing changed.
            couchbaseDataSource.save(trip).map { poiAdded }
        }
    }

    /**
     * Removes the currently saved trips and creates initial values of trips.
     */
    fun clearTrips(): Completable {
        // Each entry is a factory, so createDemoTrips builds its chain only when invoked.
        val clearCompletables = listOf<() -> Completable>(
                { couchbaseDataSource.clear() },
                { createDemoTrips() },
        )
        return Completable.concat(clearCompletables.map { Completable.defer(it) })
    }

    /**
     * Deletes a [trip].
     */
    fun deleteTrip(trip: TripModelData): Completable {
        return couchbaseDataSource.remove(trip)
    }

    /**
     * Invalidates the datasource so the next loadTrips will read from Couchbase
     */
    fun invalidateDatasource(): Completable {
        Logger.logDebug(this, "invalidated trip couchbase data source")
        datasourceInvalid = true
        couchbaseDatabaseSubscription?.dispose()
        couchbaseDatabaseSubscription = null
        val staleValue = cachedProcessor.value
        // Completes once the rebuilt subscription delivers its first list, so callers can wait for
        // reloaded data.
        return loadTrips().filter { it !== staleValue }.firstOrError().ignoreElement()
    }

    /**
     * Loads a individual trip, restricted to its offline images when there is no connection.
     */
    fun loadTrip(tripId: String): Flowable<TripModelData> {
        // Matching uses contains, so the first trip whose refId includes tripId as a substring
        // wins; no match fails the stream with TripNotFoundException.
        return loadTrips().map { tripList ->
            tripList.firstOrNull { it.refId.contains(tripId) }
                ?: throw TripNotFoundException()
        }.flatMap { trip ->
            if (ProgressLogger.isOnline(context).not()) {
                offlineImageRepository.getOfflineImagesByRef(tripId, OfflineImageType.Trip)
                    .map { offlineImages ->
                        trip.copy(
                            // Only media whose url matches an offline image of this trip is kept,
                            // on a copy, so the cached trip keeps all its media.
                            media = trip.media.filter { media1 ->
                                offlineImages.any { localImage -> localImage.url == media1.url }
                            }
                        )
                    }
            } else {
                Flowable.just(trip)
            }
        }
    }

    /**
     * Loads a individual tripSegment.
     */
    fun loadTripSegment(tripId: String, tripSegmentId: String): Flowable<TripSegment> {
        // A missing segment id fails the stream with NoSuchElementException.
        return loadTrip(tripId).map { trip -> trip.tripSegments.first { it.id == tripSegmentId } }
    }

    /**
     * Returns the trips from the [cachedProcessor] or subscribes to the [couchbaseDataSource]
     * when there is no valid cache.
     *
     * Note: it is possible to require all trips with [loadTripsSingle]
     */
    fun loadTrips(): Flowable<List<TripModelData>> {
        // The cache is used only when it has been filled and not invalidated; otherwise a fresh
        // database subscription is built.
        return if (!datasourceInvalid && cachedProcessor.hasValue()) {
            cachedProcessor.hide()
        } else {
            setupDatabaseSubscription()
        }
    }

    /**
     * Retrieves all trips directly from the database.
     */
    fun loadTripsSingle(): Single<List<TripModelData>> = Single.create<List<TripModelData>> { emitter ->
        emitter.onSuccess(couchbaseDataSource.getSynchronouslyFromDatabase())
    }

    /**
     * Filters the trips so only the upcoming ones by start date will be returned.
     *
     * Pass [includeTripWithoutDate] to add trips without dates as well.
     */
    fun loadUpcomingTrips(
        includeTripWithoutDate: Boolean = false,
    ): Flowable<List<TripModelData>> {
        fun TripModelData.isUpcoming(): Boolean {
            // The date is taken per call, so the filter follows the current day.
            return tripStartDate?.isAfter(LocalDate.now()) == true ||
                    tripStartDate?.isEqual(LocalDate.now()) == true
        }

        return loadTrips().map { trips ->
            trips.filter { trip ->
                if (includeTripWithoutDate) {
                    // A trip without a start date never counts as upcoming, so it passes only
                    // through this branch.
                    if (trip.tripStartDate == null || trip.isUpcoming()) {
                        return@filter true
                    }
                }
                return@filter trip.isUpcoming()
            }
        }
    }

    /**
     * Migrates [trips in couchbase][TripsCouchbaseDataSource.migrateTrips]
     */
    fun migrateTrips(): Completable =
        profilingRepository.getProfileSingle()
            .flatMapCompletable { couchbaseDataSource.migrateTrips(it.orNull()?.deletedDemoTrips) }

    /**
     * Update the [updatedPoi] in a trip segment list entries.
     */
    fun updateBookmarkPoi(updatedPoi: BasePoiItem): Completable {
        return loadTripsSingle()
            .flatMapCompletable { trips ->
                val completables: MutableList<CompletableSource> = mutableListOf()
                trips.forEach { trip ->
                    var isModified = false
                    for (segment in trip.tripSegments) {
                        val poiList = segment.pois

                        if (poiList.isNullOrEmpty()) {
                            continue
                        }

                        for (poi in poiList) {
                            if (updatedPoi.id == poi.id) {
                                // Every entry with that id is replaced, not only the first one
                                // found.
                                segment.pois = poiList.map { listPoi ->
                                    if (updatedPoi.id != listPoi.id) {
                                        return@map listPoi
                                    }

                                    // productlineId and categories are kept from the stored entry,
                                    // not taken from the updated poi.
                                    val newPoi = updatedPoi.toBookmarkPoi()
                                        .copy(
                                            productlineId = listPoi.productlineId,
                                            categories = listPoi.categories,
                                        )

                                    // Unchanged entries keep isModified false, so trips that need
                                    // no change are not saved.
                                    if (newPoi != listPoi) {
                                        isModified = true
                                        return@map newPoi
                                    }
                                    listPoi
                                }
                                break
                            }
                        }
                    }

                    if (isModified) {
                        completables.add(
                            updateTrip(trip)
                                .ignoreElement()
                                .onErrorComplete()
                        )
                    }
                }
                // Saves run one after another; an empty list completes at once.
                Completable.concat(completables)
            }
    }

    /**
     * Updates the [cachedProcessor] with the current [data].
     */
    fun updateCache(data: List<TripModelData>) {
        // A new list each time, even an empty one, so invalidateDatasource can tell it from the stale one.
        cachedProcessor.onNext(data.toMutableList())
    }

    /**
     * Updates a [trip] or adds it.
     */
    fun updateTrip(trip: TripModelData): Single<TripModelData> {
        return couchbaseDataSource.save(trip)
    }

    /**
     * Retrieves the trips available from [couchbaseDataSource]
     * and applies any updates through [cachedProcessor].
     */
    private fun setupDatabaseSubscription(): Flowable<List<TripModelData>> {
        // Disposing the old subscription first keeps a single database listener feeding the cache,
        // so repeated calls never stack duplicate updateCache writers.
        couchbaseDatabaseSubscription?.dispose()
        couchbaseDatabaseSubscription = couchbaseDataSource.get()
            .subscribeOn(Schedulers.io())
            .subscribe(::updateCache, ProgressLogger::logError)
        // Cleared only after the new listener is attached, so the next loadTrips can serve the
        // cache again.
        datasourceInvalid = false

        // This waits for the first database emission, then serves the shared cache; each new
        // database emission restarts the switch onto the cache.
        return couchbaseDataSource.get()
            .switchMap { cachedProcessor.hide() }
    }
}
