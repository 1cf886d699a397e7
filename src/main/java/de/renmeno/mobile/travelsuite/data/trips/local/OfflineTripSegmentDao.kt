/*
 * Room DAO that exposes RxJava reads and writes over the offline_trips and offline_trip_segments
 * tables, with segments linked to their trip through the tripId column. Flowable queries keep
 * emitting as the tables change, while Single and Completable calls run once. removeOfflineTrip
 * deletes only from offline_trips, so a trip's segment rows are removed separately through
 * deleteSegmentsByTripId.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Update
import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus
import de.renmeno.mobile.travelsuite.db.DownloadStatusConverter
import de.renmeno.mobile.travelsuite.db.InstantTimeConverter
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTrip
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * The converters apply to every query in this DAO, which is what lets the DownloadStatus
 * parameters be bound in the status comparisons below.
 */
@Dao
@TypeConverters(value = [InstantTimeConverter::class, DownloadStatusConverter::class])
abstract class OfflineTripSegmentDao {

    @Transaction
    @Query("SELECT * FROM offline_trips WHERE status = :downloadStatus")
    abstract fun getAllTripsWithSegmentsFlowableByStatus(downloadStatus: DownloadStatus): Flowable<List<OfflineTripWithSegments>>

    /**
     * EXISTS yields 0 or 1, read as a Boolean; the stream emits false and then true once a
     * matching trip is inserted.
     */
    @Transaction
    @Query("SELECT EXISTS(SELECT * FROM offline_trips WHERE tripId = :tripId)")
    abstract fun doesTripExist(tripId: String): Flowable<Boolean>

    @Transaction
    @Query("SELECT EXISTS(SELECT * FROM offline_trip_segments WHERE tripSegmentId = :tripSegmentId)")
    abstract fun doesTripSegmentExist(tripSegmentId: String): Flowable<Boolean>


    @Transaction
    @Query("""
        SELECT * FROM offline_trips 
        WHERE tripId = :tripId
    """)
    /**
     * With a non-list Flowable result, Room emits nothing while no trip has this id.
     */
    abstract fun getTripsWithSegmentsByIdFlowable(tripId: String): Flowable<OfflineTripWithSegments>


    @Transaction
    @Query("""
        SELECT * FROM offline_trips 
        WHERE status != "UNKNOWN"
    """)
    /**
     * Emits the current list once; it is empty when no rows match.
     */
    abstract fun getAllTripsWithSegments(): Single<List<OfflineTripWithSegments>>

    /**
     * REPLACE deletes a row that clashes on a unique key and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTrip(vararg offlineTrip: OfflineTrip): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(vararg segments: OfflineTripSegment): Completable

    @Query("SELECT * FROM offline_trip_segments")
    abstract fun getAll(): Single<List<OfflineTripSegment>>

    @Query("SELECT * FROM offline_trip_segments WHERE tripId = :tripId")
    abstract fun getByTripIdFlowable(tripId: String): Flowable<List<OfflineTripSegment>>

    /**
     * Runs the same query as getSegmentById; the Single fails with Room's EmptyResultSetException
     * when no segment matches.
     */
    @Query("SELECT * FROM offline_trip_segments WHERE tripSegmentId = :tripSegmentId")
    abstract fun get(tripSegmentId: String): Single<OfflineTripSegment>

    @Query("SELECT * FROM offline_trip_segments WHERE tripSegmentId = :tripSegmentId")
    abstract fun getSegmentById(tripSegmentId: String): Single<OfflineTripSegment>

    @Query("DELETE FROM offline_trips WHERE tripId = :tripId")
    abstract fun removeOfflineTrip(tripId: String): Completable

    @Query("DELETE FROM offline_trip_segments WHERE tripId = :tripId")
    abstract fun deleteSegmentsByTripId(tripId: String): Completable

    /**
     * Room expands the list into one bind parameter per id, so an empty list deletes nothing.
     */
    @Query("DELETE FROM offline_trip_segments WHERE tripSegmentId IN(:tripSegmentIds)")
    abstract fun deleteSegmentsByIds(tripSegmentIds: List<String>): Completable

    @Query("SELECT * FROM offline_trip_segments WHERE tripSegmentId IN(:tripSegmentIds)")
    abstract fun getSegmentsByIds(tripSegmentIds: List<String>): Single<List<OfflineTripSegment>>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateOfflineTripSegment(offlineTripSegment: OfflineTripSegment): Completable

    /**
     * Only the status column changes; an unknown tripId affects no rows and still completes.
     */
    @Query("UPDATE offline_trips SET status = :downloadStatus WHERE tripId = :tripId")
    abstract fun updateOfflineTripState(tripId: String, downloadStatus: DownloadStatus): Completable

    /**
     * The count is emitted again whenever offline_trips changes, for example 2 then 3 after
     * another trip reaches this status.
     */
    @Query("SELECT COUNT(*) FROM offline_trips WHERE status = :downloadStatus")
    abstract fun getNumOfOfflineTrips(downloadStatus: DownloadStatus): Flowable<Int>
}
