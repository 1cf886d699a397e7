package de.renmeno.mobile.travelsuite.data.poi.local

import de.renmeno.mobile.travelsuite.data.poi.model.OfflinePoi
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Flowable as g_2
import io.reactivex.rxjava3.core.Single as u_2

abstract class PoisDao {

    abstract fun insertAll(vararg pois: OfflinePoi): a_2

    abstract fun getAllPoiIds(): u_2<List<String>>

    abstract fun getAllOfflinePois(): u_2<List<OfflinePoi>>

    abstract fun getByIds(idList: List<String>): u_2<List<OfflinePoi>>

    /**
     * get is the only lookup that accepts a null id; the others work on lists of ids.
     */
    abstract fun get(poiId: String?): g_2<OfflinePoi>

    abstract fun deleteByIds(idList: List<String>): a_2
}
