package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTrip
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments
import scheduling.scheduleOnDiskExecutor
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Flowable as g_2
import io.reactivex.rxjava3.core.Single as u_2

/**
 * Wraps OfflineTripSegmentDao and applies scheduleOnDiskExecutor to the streams it returns.
 */
class OfflineTripDataSource(private val offlineTripSegmentDao: OfflineTripSegmentDao) {

    fun getAllOfflineTripSegments(): u_2<List<OfflineTripSegment>> {
        return offlineTripSegmentDao.getAll().scheduleOnDiskExecutor()
    }

    fun getSegmentsByFlowable(tripId: String): g_2<List<OfflineTripSegment>> {
        return offlineTripSegmentDao.getByTripIdFlowable(tripId).scheduleOnDiskExecutor()
    }

    /**
     * The ids are passed through unchanged, so an empty list is handled by the DAO query.
     */
    fun getSegmentsByIds(tripSegmentIds: List<String>): u_2<List<OfflineTripSegment>> {
        return offlineTripSegmentDao.getSegmentsByIds(tripSegmentIds).scheduleOnDiskExecutor()
    }

    fun deleteSegmentsByTripId(tripId: String): a_2 {
        return offlineTripSegmentDao.deleteSegmentsByTripId(tripId).scheduleOnDiskExecutor()
    }

    fun deleteSegmentsByIds(tripSegmentIds: List<String>): a_2 {
        return offlineTripSegmentDao.deleteSegmentsByIds(tripSegmentIds).scheduleOnDiskExecutor()
    }

    fun getOfflineTripSegment(tripSegmentId: String): u_2<OfflineTripSegment> {
        return offlineTripSegmentDao.get(tripSegmentId).scheduleOnDiskExecutor()
    }

    fun getSegmentById(tripSegmentId: String): u_2<OfflineTripSegment> {
        return offlineTripSegmentDao.getSegmentById(tripSegmentId).scheduleOnDiskExecutor()
    }

    fun addOfflineTripSegments(segments: List<OfflineTripSegment>): a_2 {
        // The list is spread into a vararg array; an empty list passes an empty array.
        return offlineTripSegmentDao.insertAll(*segments.toTypedArray()).scheduleOnDiskExecutor()
    }

    fun updateOfflineTripSegment(offlineTripSegment: OfflineTripSegment): a_2 {
        return offlineTripSegmentDao.updateOfflineTripSegment(offlineTripSegment).scheduleOnDiskExecutor()
    }

    fun getAllOfflineTripsWithSegments(): u_2<List<OfflineTripWithSegments>> {
        return offlineTripSegmentDao.getAllTripsWithSegments().scheduleOnDiskExecutor()
    }

    fun getTripWithSegmentsByIdFlowable(tripId: String): g_2<OfflineTripWithSegments> {
        return offlineTripSegmentDao.getTripsWithSegmentsByIdFlowable(tripId)
            .scheduleOnDiskExecutor()
    }

    /**
     * Both the list and its entries are nullable, so callers must handle null entries.
     */
    fun getAllOfflineTripsWithSegmentsFlowableByStatus(downloadStatus: DownloadStatus): g_2<List<OfflineTripWithSegments>> {
        return offlineTripSegmentDao.getAllTripsWithSegmentsFlowableByStatus(downloadStatus)
            .scheduleOnDiskExecutor()
    }

    fun doesOfflineTripExist(tripId: String): g_2<Boolean> {
        return offlineTripSegmentDao.doesTripExist(tripId).scheduleOnDiskExecutor()
    }

    /**
     * Unlike doesOfflineTripExist, this yields a nullable Boolean.
     */
    fun doesOfflineTripSegmentExist(tripSegmentId: String): g_2<Boolean> {
        return offlineTripSegmentDao.doesTripSegmentExist(tripSegmentId).scheduleOnDiskExecutor()
    }

    fun addOfflineTrip(offlineTrip: OfflineTrip): a_2 {
        return offlineTripSegmentDao.insertTrip(offlineTrip).scheduleOnDiskExecutor()
    }

    /**
     * Changes only the stored download status for tripId.
     */
    fun updateOfflineTrip(tripId: String, downloadStatus: DownloadStatus): a_2 {
        return offlineTripSegmentDao.updateOfflineTripState(tripId, downloadStatus)
            .scheduleOnDiskExecutor()
    }

    fun removeOfflineTrip(tripId: String): a_2 {
        return offlineTripSegmentDao.removeOfflineTrip(tripId).scheduleOnDiskExecutor()
    }

    fun getNumOfOfflineTrips(downloadStatus: DownloadStatus): g_2<Int> {
        return offlineTripSegmentDao.getNumOfOfflineTrips(downloadStatus)
    }
}
