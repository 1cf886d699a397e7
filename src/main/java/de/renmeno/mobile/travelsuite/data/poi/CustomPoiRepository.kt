package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.poi.models.CustomPoiData
import de.renmeno.mobile.travelsuite.data.poi.remote.CustomPoiCouchbaseDataSource
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import logging.log

/**
 * Repository for managing custom POIs
 * [CustomPoiCouchbaseDataSource] as a datasource
 */
class CustomPoiRepository(
    private val couchbaseDatasource: CustomPoiCouchbaseDataSource
) {

    /**
     * [Flowable] processor of custom POI data to update on changes in the database
     */
    private val cachedProcessor = BehaviorProcessor.create<List<CustomPoiData>>()

    /**
     * flag to indicate if [couchbaseDatabaseSubscription] is invalid
     */
    private var datasourceInvalid = false
    /**
     * Stays null after invalidation until the next load resubscribes.
     */
    private var couchbaseDatabaseSubscription: Disposable? = null

    /**
     * Migrate custom POIs.
     *
     * @return [Completable] completing on success
     */
    fun migrateCustomPois(): Completable =
        couchbaseDatasource.migrateCustomPois()

    /**
     * Delete a custom POI with [poiId].
     *
     * @param poiId id of the custom POI
     * @return [Completable] completing on success or erroring
     */
    fun deleteCustomPoi(poiId: String): Completable =
        couchbaseDatasource.remove(poiId)

    /**
     * Invalidates the subscription to the couchbase data source.
     * Set this data source as invalid will trigger a subsequent resubscription
     * on the next attempt to fetch custom POI data.
     *
     * @return [Completable]
     */
    fun invalidateDatasource(): Completable {
        log("invalidated custom poi couchbase data source")
        datasourceInvalid = true
        couchbaseDatabaseSubscription?.dispose()
        couchbaseDatabaseSubscription = null
        // loadCustomPois() sets up the new subscription when this method runs, not when the
        // Completable is subscribed. The Completable errors if the stream completes before
        // emitting a list.
        return loadCustomPois().firstOrError().ignoreElement()
    }

    /**
     * Stores a custom POI item in storage.
     *
     * @param data The data to store
     * @return [Single] with [CustomPoiData] emited on success
     */
    fun saveCustomPoi(data: CustomPoiData): Single<CustomPoiData> {
        return couchbaseDatasource.save(data)
    }

    /**
     * Clears the stored custom POIs.
     *
     * @return [Completable]
     */
    fun clearCustomPois(): Completable =
        couchbaseDatasource.clear()

    /**
     * Get [CustomPoiData] for the specified [customPoiId]
     * @param customPoiId The id of a custom POI
     * @return [Flowable] with the POI data on success
     */
    fun getCustomPoiForId(customPoiId: String): Flowable<CustomPoiData> {
        // If no POI has a matching refId, the Flowable errors with LocalPoiNotFoundException and
        // the stream ends. It does not wait for a later list that might contain the POI.
        return loadCustomPois().map { customPois -> customPois.find { poi -> poi.refId == customPoiId }
            ?: throw LocalPoiNotFoundException()
        }
    }

    /**
     * Get custom POI data of all stored custom POIs
     * @return [Flowable] with all stored custom POIs
     */
    fun loadCustomPois(): Flowable<List<CustomPoiData>> {
        // An empty cached list counts as not loaded, so while no custom POIs are stored, every
        // call sets up a new database subscription.
        return if (datasourceInvalid || cachedProcessor.value.isNullOrEmpty()) {
            setupDatabaseSubscription()
        } else {
            cachedProcessor.hide()
        }
    }

    /**
     * updates custom POI cache and notifies subscribers on change(s)
     *
     * @param customPois The data to store
     */
    private fun updateCache(customPois: List<CustomPoiData>) {
        cachedProcessor.onNext(customPois)
    }

    /**
     * Clears current data source subscription (if not null) and sets up
     * a new subscription wrapped with updates of our [cachedProcessor].
     * On success, will imidiatelly return the results of the subscription.
     *
     * @return [Flowable] with list of [CustomPoiData] as a result of a new database subscription
     */
    private fun setupDatabaseSubscription(): Flowable<List<CustomPoiData>> {
        // Disposing first keeps at most one database subscription writing into the cache.
        couchbaseDatabaseSubscription?.dispose()
        // Every emission feeds the cache on the io scheduler. Errors are only logged, so
        // cachedProcessor never receives an error and stays usable.
        couchbaseDatabaseSubscription = couchbaseDatasource.get()
            .subscribeOn(Schedulers.io())
            .subscribe(
                ::updateCache,
                Throwable::log
            )

        datasourceInvalid = false
        // get() is subscribed a second time here. Nothing reaches the caller until that second
        // stream emits, and each emission re-subscribes to the processor, which replays its latest
        // list.
        return couchbaseDatasource.get().switchMap { cachedProcessor.hide() }
    }
}
