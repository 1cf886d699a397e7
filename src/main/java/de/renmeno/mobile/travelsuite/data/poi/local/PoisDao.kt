/*
 * Declares the reactive access contract for stored offline POIs. Writes return Completable, list
 * lookups return a one-shot Single, and get returns a Flowable for one POI and accepts a null id.
 */
package de.renmeno.mobile.travelsuite.data.poi.local

import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

abstract class PoisDao {

    abstract fun insertAll(vararg pois: OfflinePoi): Completable

    abstract fun getAllPoiIds(): Single<List<String>>

    abstract fun getAllOfflinePois(): Single<List<OfflinePoi>>

    abstract fun getByIds(idList: List<String>): Single<List<OfflinePoi>>

    abstract fun get(poiId: String?): Flowable<OfflinePoi>

    abstract fun deleteByIds(idList: List<String>): Completable
}
