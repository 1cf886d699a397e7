/*
 * Exposes storage of offline images, keyed by reference id and OfflineImageType, as RxJava
 * streams. Every method casts the injected OfflineImageDao to OfflineImageDaoImpl before
 * delegating, so any other implementation throws ClassCastException on the first call.
 */
package de.renmeno.mobile.travelsuite.data.offlineImage.local

import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImage
import de.renmeno.mobile.travelsuite.data.offlineImage.model.OfflineImageType
import app.offlineimage.OfflineImageDaoImpl
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class OfflineImageRepository(
    private val offlineImageDao: OfflineImageDao
) {
    /**
     * The spread operator forwards all images to one insert call.
     */
    fun insertOfflineImages(vararg offlineImages: OfflineImage): Completable = (offlineImageDao as OfflineImageDaoImpl).insert(*offlineImages)

    /**
     * Emits again whenever the stored images for this reference change.
     */
    fun getOfflineImagesByRef(referenceId : String, referenceType: OfflineImageType): Flowable<List<OfflineImage>> = (offlineImageDao as OfflineImageDaoImpl).observeByReferenceId(referenceId, referenceType) as Flowable<List<OfflineImage>>

    /**
     * Emits the stored image sizes for a single reference as a list of Long values.
     */
    fun getOfflineImagesSizeByRef(referenceId : String, referenceType: OfflineImageType): Flowable<List<Long>> = (offlineImageDao as OfflineImageDaoImpl).observeImageSizeByReferenceId(referenceId,referenceType) as Flowable<List<Long>>

    fun deleteByReferenceIds(referenceIds: List<String>, referenceType: OfflineImageType): Completable = (offlineImageDao as OfflineImageDaoImpl).deleteByReferenceIds(referenceIds,referenceType)

    /**
     * Covers several reference ids of the same type in one call.
     */
    fun getOfflineImagesSizeByRefIdsFlowable(referenceIds: List<String>, referenceType: OfflineImageType): Flowable<List<Long>> =
        (offlineImageDao as OfflineImageDaoImpl).observeImageSizesByReferenceIds(referenceIds, referenceType) as Flowable<List<Long>>

    /**
     * Counterpart to deleteByReferenceIds for a single reference.
     */
    fun removeOfflineImages(referenceId : String, referenceType: OfflineImageType): Completable = (offlineImageDao as OfflineImageDaoImpl).deleteByReferenceId(referenceId,referenceType)

    fun getOfflineImageByUrl(url : String): Single<OfflineImage> = (offlineImageDao as OfflineImageDaoImpl).findByUrl(url) as Single<OfflineImage>
}
