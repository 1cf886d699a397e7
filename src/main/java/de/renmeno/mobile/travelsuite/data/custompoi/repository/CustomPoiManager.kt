/*
 * Declares the custom POI operations as RxJava types: Completable for actions without a result,
 * Flowable for lookups that keep emitting, and Single for a save that returns the stored item.
 */
package de.renmeno.mobile.travelsuite.data.custompoi.repository

import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface CustomPoiManager {
    fun clearCustomPois(): Completable
    fun deleteCustomPoi(customPoiId: String): Completable
    fun getCustomPoiForId(customPoiId: String): Flowable<CustomPoiData>
    fun invalidateDatasource(): Completable
    fun loadCustomPois(): Flowable<List<CustomPoiData>>
    fun migrateCustomPois(): Completable
    fun saveCustomPoi(data: CustomPoiData): Single<CustomPoiData>
}
