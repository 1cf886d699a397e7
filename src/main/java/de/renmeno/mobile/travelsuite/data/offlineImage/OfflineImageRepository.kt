package de.renmeno.mobile.travelsuite.data.offlineImage

import app.modules.rx.extensions.ioMain

/**
 * Repository for offline images
 */
class OfflineImageRepository(@JvmField val offlineImageDao: OfflineImageDao) {

    /**
     * Get flow of images by reference id and type
     *
     * @param referenceId   string which references the typed entity
     * @param referenceType type of entity
     * @return flowable with all images for this reference
     */
    fun getOfflineImagesByRef(referenceId: String, referenceType: OfflineImageType) =
        offlineImageDao.getByReference(referenceId, referenceType).ioMain()

    /**
     * Get offline image by url
     *
     * @param url   The url of the image to be retrieved
     * @return Single with the image
     */
    fun getOfflineImageByUrl(url: String) = offlineImageDao.getImageByUrl(url).ioMain()

    /**
     * Insert offline images
     */
    fun insertOfflineImages(vararg offlineImages: OfflineImage) =
        offlineImageDao.insertAll(*offlineImages).ioMain()

    /**
     * Remove offline images
     *
     * @param referenceId string which references the typed entity
     * @param referenceType type of entity
     */
    fun removeOfflineImages(referenceId: String, referenceType: OfflineImageType) =
        offlineImageDao.deleteByReference(referenceId, referenceType).ioMain()


    /**
     * Remove offline images
     *
     * @param referenceIds strings which reference the typed entities
     * @param referenceType type of entity
     */
    fun deleteByReferenceIds(referenceIds: List<String>, referenceType: OfflineImageType) =
        offlineImageDao.deleteByReferenceIds(referenceIds, referenceType).ioMain()

    /**
     * Returns the byte size of each stored image for the reference, not a total. For example,
     * images of 1200 and 800 bytes give [1200, 800], which sums to 2000.
     */
    fun getOfflineImagesSizeByRef(referenceId: String, referenceType: OfflineImageType) =
        offlineImageDao.getImageSizeByReference(referenceId, referenceType).ioMain()

    /**
     * Gives the same per-image sizes across several references of one type. An empty id list
     * matches no rows.
     */
    fun getOfflineImagesSizeByRefIdsFlowable(
        referenceIds: List<String>,
        referenceType: OfflineImageType
    ) =
        offlineImageDao.getImageSizeByRefIdsFlowable(referenceIds, referenceType).ioMain()
}
