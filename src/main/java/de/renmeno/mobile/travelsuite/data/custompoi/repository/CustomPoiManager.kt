package de.renmeno.mobile.travelsuite.data.custompoi.repository

import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Flowable as g_2
import io.reactivex.rxjava3.core.Single as u_2

interface CustomPoiManager {
    fun clearCustomPois(): a_2
    fun deleteCustomPoi(customPoiId: String): a_2
    /**
     * The id is matched against refId of CustomPoiData, not its id.
     */
    fun getCustomPoiForId(customPoiId: String): g_2<CustomPoiData>
    fun invalidateDatasource(): a_2
    fun loadCustomPois(): g_2<List<CustomPoiData>>
    fun migrateCustomPois(): a_2
    fun saveCustomPoi(data: CustomPoiData): u_2<CustomPoiData>
}
