package de.renmeno.mobile.travelsuite.data.custompoi.repository

import io.reactivex.rxjava3.disposables.Disposable
import de.renmeno.mobile.travelsuite.data.custompoi.couchbase.CustomPoiCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import logging.Logger

/**
 * This repository manages data for custom POIs.
 *
 * It receives custom POI list from data source and notifies subscribers about
 * data changes via a cached stream. Also supports CRUD operations
 * like create, update and delete custom POIs.
 */

class CustomPoiRepository constructor(
    private val couchbaseDatasource: CustomPoiCouchbaseDataSource) {
    /**
     * Every list from the data source subscription is written here through updateCache.
     */
    private val cachedProcessor: BehaviorProcessor<List<CustomPoiData>> = BehaviorProcessor.create()
    private var couchbaseDatabaseSubscription: Disposable? = null
    private var datasourceInvalid: Boolean = false

    private fun setupDatabaseSubscription(): Flowable<List<CustomPoiData>> {
        couchbaseDatabaseSubscription?.dispose()
        val subscriber = io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber<List<CustomPoiData>>(
                { updateCache(it) },
                { Logger.logError(it) },
                Functions.EMPTY_ACTION, io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE)
        couchbaseDatasource.get()
            .subscribeOn(Schedulers.io())
            .subscribe(subscriber)
        couchbaseDatabaseSubscription = subscriber
        // Cleared here so that only invalidateDatasource can force a new subscription through this
        // flag.
        datasourceInvalid = false
        // get() is called a second time; each emission from it switches to the cache stream, so
        // callers receive what updateCache published.
        return couchbaseDatasource.get().switchMap { cachedProcessor.hide() }
    }

    private fun updateCache(data: List<CustomPoiData>) {
        // A new list each time, even an empty one, so invalidateDatasource can tell it from the stale one.
        cachedProcessor.onNext(data.toMutableList())
    }

    /**
     * Clear all persistet custom poi data
     */
    fun clearCustomPois(): Completable = couchbaseDatasource.clear()

    /**
     * This method clear persisted custom poi data for given id from data source.
     *
     * @param poiId identifies [CustomPoiData]
     */
    fun deleteCustomPoi(poiId:String): Completable = couchbaseDatasource.remove(poiId)

    /**
     * This method gets custom poi for given id.
     *
     * @param customPoiId identifies [CustomPoiData]
     */
    fun getCustomPoiForId(customPoiId: String):
            Flowable<CustomPoiData> =
                loadCustomPois().map {
                    // A missing refId fails the stream with LocalPoiNotFoundException instead of
                    // emitting null.
                    it.firstOrNull { item -> item.refId == customPoiId }
                        ?: throw LocalPoiNotFoundException()
                }

    /**
     * Invalidates this memory cache and reloads the custom poi list from the data source.
     */
    fun invalidateDatasource(): Completable {
        Logger.logDebug(this, "invalidated custom poi couchbase data source")
        // Set before loadCustomPois so that setupDatabaseSubscription runs even if the cache
        // already holds data.
        datasourceInvalid = true
        couchbaseDatabaseSubscription?.dispose()
        couchbaseDatabaseSubscription = null
        val staleValue = cachedProcessor.value
        return loadCustomPois().filter { it !== staleValue }.firstOrError().ignoreElement()
    }

    /**
     * This method loads all persistet custom poi data from data source.
     * If the cachedProcessor has any data it will use that as the source, otherwise
     * it gets data from the data source.
     */
    fun loadCustomPois(): Flowable<List<CustomPoiData>> =
            if (datasourceInvalid || !cachedProcessor.hasValue())
                setupDatabaseSubscription()
            else
                cachedProcessor.hide()

    /**
     * This method executes potential migration of custom poi data in the data source
     */
    fun migrateCustomPois() : Completable = couchbaseDatasource.migrateCustomPois()

    /**
     * This function stores a custom poi  data item in data source.
     *
     * @param data [CustomPoiData]
     */
    fun saveCustomPoi(data: CustomPoiData): Single<CustomPoiData> =
            couchbaseDatasource.save(data)
}
