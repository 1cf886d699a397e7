/*
 * Exposes offline trip and trip segment storage as RxJava types by forwarding each call to
 * OfflineTripSegmentDao. Every method except getNumOfOfflineTrips passes the DAO result through
 * scheduleOnDiskExecutor before returning it. Single and Completable results serve one-off reads
 * and writes, while Flowable results serve callers that stay subscribed for further values.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTrip
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments
import scheduling.scheduleOnDiskExecutor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Holds no state of its own; the wrapped DAO is its only dependency.
 */
class OfflineTripDataSource(private val offlineTripSegmentDao: OfflineTripSegmentDao) {

    fun getAllOfflineTripSegments(): Single<List<OfflineTripSegment>> {
        return offlineTripSegmentDao.getAll().scheduleOnDiskExecutor()
    }

    fun getSegmentsByFlowable(tripId: String): Flowable<List<OfflineTripSegment>> {
        return offlineTripSegmentDao.getByTripIdFlowable(tripId).scheduleOnDiskExecutor()
    }

    fun getSegmentsByIds(tripSegmentIds: List<String>): Single<List<OfflineTripSegment>> {
        return offlineTripSegmentDao.getSegmentsByIds(tripSegmentIds).scheduleOnDiskExecutor()
    }

    /**
     * Deletes segments by their owning trip id; deleteSegmentsByIds below deletes by the segments'
     * own ids.
     */
    fun deleteSegmentsByTripId(tripId: String): Completable {
        return offlineTripSegmentDao.deleteSegmentsByTripId(tripId).scheduleOnDiskExecutor()
    }

    fun deleteSegmentsByIds(tripSegmentIds: List<String>): Completable {
        return offlineTripSegmentDao.deleteSegmentsByIds(tripSegmentIds).scheduleOnDiskExecutor()
    }

    /**
     * Reads one segment through the DAO's get method, while getSegmentById below reads through the
     * DAO's getSegmentById.
     */
    fun getOfflineTripSegment(tripSegmentId: String): Single<OfflineTripSegment> {
        return offlineTripSegmentDao.get(tripSegmentId).scheduleOnDiskExecutor()
    }

    fun getSegmentById(tripSegmentId: String): Single<OfflineTripSegment> {
        return offlineTripSegmentDao.getSegmentById(tripSegmentId).scheduleOnDiskExecutor()
    }

    fun addOfflineTripSegments(segments: List<OfflineTripSegment>): Completable {
        // The spread turns the list into the DAO's vararg array, so an empty list makes a call
        // with no segments.
        return offlineTripSegmentDao.insertAll(*segments.toTypedArray()).scheduleOnDiskExecutor()
    }

    fun updateOfflineTripSegment(offlineTripSegment: OfflineTripSegment): Completable {
        return offlineTripSegmentDao.updateOfflineTripSegment(offlineTripSegment).scheduleOnDiskExecutor()
    }

    fun getAllOfflineTripsWithSegments(): Single<List<OfflineTripWithSegments>> {
        return offlineTripSegmentDao.getAllTripsWithSegments().scheduleOnDiskExecutor()
    }

    fun getTripWithSegmentsByIdFlowable(tripId: String): Flowable<OfflineTripWithSegments> {
        return offlineTripSegmentDao.getTripsWithSegmentsByIdFlowable(tripId)
            .scheduleOnDiskExecutor()
    }

    fun getAllOfflineTripsWithSegmentsFlowableByStatus(downloadStatus: DownloadStatus): Flowable<List<OfflineTripWithSegments>> {
        return offlineTripSegmentDao.getAllTripsWithSegmentsFlowableByStatus(downloadStatus)
            .scheduleOnDiskExecutor()
    }

    /**
     * Both existence checks return Flowable<Boolean> streams, not single answers.
     */
    fun doesOfflineTripExist(tripId: String): Flowable<Boolean> {
        return offlineTripSegmentDao.doesTripExist(tripId).scheduleOnDiskExecutor()
    }

    fun doesOfflineTripSegmentExist(tripSegmentId: String): Flowable<Boolean> {
        return offlineTripSegmentDao.doesTripSegmentExist(tripSegmentId).scheduleOnDiskExecutor()
    }

    /**
     * Stores the trip record only; its segments are added separately through
     * addOfflineTripSegments.
     */
    fun addOfflineTrip(offlineTrip: OfflineTrip): Completable {
        return offlineTripSegmentDao.insertTrip(offlineTrip).scheduleOnDiskExecutor()
    }

    /**
     * The DAO call takes only the trip id and a status, so this sets the download status of that
     * one trip.
     */
    fun updateOfflineTrip(tripId: String, downloadStatus: DownloadStatus): Completable {
        return offlineTripSegmentDao.updateOfflineTripState(tripId, downloadStatus)
            .scheduleOnDiskExecutor()
    }

    fun removeOfflineTrip(tripId: String): Completable {
        return offlineTripSegmentDao.removeOfflineTrip(tripId).scheduleOnDiskExecutor()
    }

    /**
     * Counts the trips in the given download status and returns the count as a Flowable<Int>.
     */
    fun getNumOfOfflineTrips(downloadStatus: DownloadStatus): Flowable<Int> {
        return offlineTripSegmentDao.getNumOfOfflineTrips(downloadStatus)
    }
}
