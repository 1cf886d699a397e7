/*
 * Room queries that look up, measure and delete stored images by reference or by url; the Flowable
 * queries emit again whenever the offline_image table changes.
 */
package de.renmeno.mobile.travelsuite.data.offlineImage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface OfflineImageDao {

    @Query("SELECT * FROM offline_image WHERE referenceId = :referenceId AND referenceType = :referenceType")
    fun getByReference(referenceId: String, referenceType: OfflineImageType): Flowable<List<OfflineImage>>

    /**
     * Room signals an error on this Single when no row has the url.
     */
    @Query("SELECT * FROM offline_image WHERE url = :url")
    fun getImageByUrl(url: String): Single<OfflineImage>

    /**
     * A row whose imageId already exists replaces the old row; rows with imageId 0 get fresh ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg offlineImage: OfflineImage): Completable

    /**
     * Emits one byte length per matching row rather than a total; summing them gives the stored
     * size.
     */
    @Query("SELECT length(bytearray) from offline_image WHERE referenceId = :referenceId AND referenceType = :referenceType")
    fun getImageSizeByReference(referenceId: String, referenceType: OfflineImageType): Flowable<List<Long>>

    @Query("DELETE FROM offline_image WHERE referenceId = :referenceId AND referenceType = :referenceType")
    fun deleteByReference(referenceId: String, referenceType: OfflineImageType): Completable

    /**
     * Room expands the list into one placeholder per id; an empty list matches no rows.
     */
    @Query("SELECT length(bytearray) from offline_image WHERE referenceId IN (:referenceIds) AND referenceType = :referenceType")
    fun getImageSizeByRefIdsFlowable(
        referenceIds: List<String>,
        referenceType: OfflineImageType
    ): Flowable<List<Long>>

    @Query("DELETE FROM offline_image WHERE referenceId IN (:referenceIds) AND referenceType = :referenceType")
    fun deleteByReferenceIds(
        referenceIds: List<String>,
        referenceType: OfflineImageType
    ): Completable
}
