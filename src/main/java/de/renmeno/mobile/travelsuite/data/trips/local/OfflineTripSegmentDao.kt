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
import de.renmeno.mobile.travelsuite.db.InstantTimeConverter as DateConverter
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTrip
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Flowable as g_2
import io.reactivex.rxjava3.core.Single as u_2

/**
 * The converters let Date and DownloadStatus values be used as query parameters and columns.
 */
@Dao
@TypeConverters(value = [DateConverter::class, DownloadStatusConverter::class])
abstract class OfflineTripSegmentDao {

    /**
     * OfflineTripWithSegments loads its segments in a second query, so the transaction keeps both
     * reads consistent.
     */
    @Transaction
    @Query("SELECT * FROM offline_trips WHERE status = :downloadStatus")
    abstract fun getAllTripsWithSegmentsFlowableByStatus(downloadStatus: DownloadStatus): g_2<List<OfflineTripWithSegments>>

    @Transaction
    @Query("SELECT EXISTS(SELECT * FROM offline_trips WHERE tripId = :tripId)")
    abstract fun doesTripExist(tripId: String): g_2<Boolean>

    @Transaction
    @Query("SELECT EXISTS(SELECT * FROM offline_trip_segments WHERE tripSegmentId = :tripSegmentId)")
    abstract fun doesTripSegmentExist(tripSegmentId: String): g_2<Boolean>


    @Transaction
    @Query("""
        SELECT * FROM offline_trips 
        WHERE tripId = :tripId
    """)
    abstract fun getTripsWithSegmentsByIdFlowable(tripId: String): g_2<OfflineTripWithSegments>


    /**
     * Returns every trip whose status is not UNKNOWN, with its segments.
     */
    @Transaction
    @Query("""
        SELECT * FROM offline_trips 
        WHERE status != "UNKNOWN"
    """)
    abstract fun getAllTripsWithSegments(): u_2<List<OfflineTripWithSegments>>

    /**
     * With REPLACE, a trip whose key already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTrip(vararg offlineTrip: OfflineTrip): a_2

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(vararg segments: OfflineTripSegment): a_2

    @Query("SELECT * FROM offline_trip_segments")
    abstract fun getAll(): u_2<List<OfflineTripSegment>>

    @Query("SELECT * FROM offline_trip_segments WHERE tripId = :tripId")
    abstract fun getByTripIdFlowable(tripId: String): g_2<List<OfflineTripSegment>>

    /**
     * Same query as getSegmentById.
     */
    @Query("SELECT * FROM offline_trip_segments WHERE tripSegmentId = :tripSegmentId")
    abstract fun get(tripSegmentId: String): u_2<OfflineTripSegment>

    @Query("SELECT * FROM offline_trip_segments WHERE tripSegmentId = :tripSegmentId")
    abstract fun getSegmentById(tripSegmentId: String): u_2<OfflineTripSegment>

    /**
     * Only the trip row is deleted; its segments need deleteSegmentsByTripId.
     */
    @Query("DELETE FROM offline_trips WHERE tripId = :tripId")
    abstract fun removeOfflineTrip(tripId: String): a_2

    @Query("DELETE FROM offline_trip_segments WHERE tripId = :tripId")
    abstract fun deleteSegmentsByTripId(tripId: String): a_2

    /**
     * An empty ID list matches no rows.
     */
    @Query("DELETE FROM offline_trip_segments WHERE tripSegmentId IN(:tripSegmentIds)")
    abstract fun deleteSegmentsByIds(tripSegmentIds: List<String>): a_2

    @Query("SELECT * FROM offline_trip_segments WHERE tripSegmentId IN(:tripSegmentIds)")
    abstract fun getSegmentsByIds(tripSegmentIds: List<String>): u_2<List<OfflineTripSegment>>

    /**
     * Rows are matched by primary key; if no row has that key, nothing changes.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateOfflineTripSegment(offlineTripSegment: OfflineTripSegment): a_2

    @Query("UPDATE offline_trips SET status = :downloadStatus WHERE tripId = :tripId")
    abstract fun updateOfflineTripState(tripId: String, downloadStatus: DownloadStatus): a_2

    /**
     * Counts only trips with exactly this status.
     */
    @Query("SELECT COUNT(*) FROM offline_trips WHERE status = :downloadStatus")
    abstract fun getNumOfOfflineTrips(downloadStatus: DownloadStatus): g_2<Int>
}
