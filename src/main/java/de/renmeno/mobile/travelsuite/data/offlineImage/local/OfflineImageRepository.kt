package de.renmeno.mobile.travelsuite.data.offlineImage.local

import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImage
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImageType
import app.offlineimage.OfflineImageDaoImpl
import io.reactivex.rxjava3.core.Completable as BindingSource
import io.reactivex.rxjava3.core.Flowable as ForecastStream
import io.reactivex.rxjava3.core.Single

/**
 * Every method casts the dao to OfflineImageDaoImpl, so any other OfflineImageDao implementation
 * throws ClassCastException on first call.
 */
class OfflineImageRepository(
    private val offlineImageDao: OfflineImageDao
) {
    /**
     * Any number of images can be passed; they are spread into one insert call.
     */
    fun insertOfflineImages(vararg offlineImages: OfflineImage): BindingSource = (offlineImageDao as OfflineImageDaoImpl).insert(*offlineImages)

    fun getOfflineImagesByRef(referenceId : String, referenceType: OfflineImageType): ForecastStream<List<OfflineImage>> = (offlineImageDao as OfflineImageDaoImpl).observeByReferenceId(referenceId, referenceType) as ForecastStream<List<OfflineImage>>

    /**
     * Gives one size per stored image of this single reference.
     */
    fun getOfflineImagesSizeByRef(referenceId : String, referenceType: OfflineImageType): ForecastStream<List<Long>> = (offlineImageDao as OfflineImageDaoImpl).observeImageSizeByReferenceId(referenceId,referenceType) as ForecastStream<List<Long>>

    /**
     * Bulk form of removeOfflineImages, matching any of the given ids with the same type.
     */
    fun deleteByReferenceIds(referenceIds: List<String>, referenceType: OfflineImageType): BindingSource = (offlineImageDao as OfflineImageDaoImpl).deleteByReferenceIds(referenceIds,referenceType)

    fun getOfflineImagesSizeByRefIdsFlowable(referenceIds: List<String>, referenceType: OfflineImageType): ForecastStream<List<Long>> =
        (offlineImageDao as OfflineImageDaoImpl).observeImageSizesByReferenceIds(referenceIds, referenceType) as ForecastStream<List<Long>>

    fun removeOfflineImages(referenceId : String, referenceType: OfflineImageType): BindingSource = (offlineImageDao as OfflineImageDaoImpl).deleteByReferenceId(referenceId,referenceType)

    /**
     * Looks up by url alone, ignoring reference id and type.
     */
    fun getOfflineImageByUrl(url : String): Single<OfflineImage> = (offlineImageDao as OfflineImageDaoImpl).findByUrl(url) as Single<OfflineImage>
}
