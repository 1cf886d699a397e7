package de.renmeno.mobile.travelsuite.data.trips.local

import androidx.room.util.DBUtil as j0_2
import android.database.Cursor
import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTrip
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.db.DownloadStatusConverter
import de.renmeno.mobile.travelsuite.db.InstantTimeConverter
import de.renmeno.mobile.travelsuite.db.StringListConverter
import ui.coachmark.c_2
import androidx.collection.ArrayMap as b_2
import app.holder.r_2
import androidx.room.RoomSQLiteQuery as b0_2
import androidx.room.rxjava3.RxRoom as e0_2
import androidx.room.RoomDatabase as y_2
import io.reactivex.rxjava3.core.Single as u_2

/**
 * Owns the converters shared by its adapters and query callables, so values are converted the same
 * way when written and when read.
 */
class OfflineTripSegmentDaoImpl(val database: y_2): OfflineTripSegmentDao() {

    val downloadStatusConverter = DownloadStatusConverter()

    val instantTimeConverter = InstantTimeConverter()

    val stringListConverter = StringListConverter()

    val tripInsertionAdapter: OfflineTripInsertionAdapter

    val segmentInsertionAdapter: OfflineTripInsertionAdapter

    val segmentUpdateAdapter: r_2

    val segmentDeleteStatement: OfflineTripWriteStatement

    val segmentTripDeleteStatement: OfflineTripWriteStatement

    val tripDeleteStatement: OfflineTripWriteStatement



    /**
     * Properties initialise in declaration order, so the converters already exist when the
     * adapters, which reach them through this, are built. Adapter variant 0 writes trips and
     * variant 1 writes segments.
     */
    init {
        this.tripInsertionAdapter = OfflineTripInsertionAdapter(this, database,0)

        this.segmentInsertionAdapter = OfflineTripInsertionAdapter(this, database,1)

        this.segmentUpdateAdapter = r_2(this,database,3)

        this.segmentDeleteStatement = OfflineTripWriteStatement(database, 0)

        this.segmentTripDeleteStatement =
            OfflineTripWriteStatement(database, 1)

        this.tripDeleteStatement = OfflineTripWriteStatement(database, 2)
    }

    fun fetchSegmentsForTrips(segmentsByTripId: b_2) {
        val tripIds = segmentsByTripId.keys as Set<*>
        // An empty key set returns before any SQL is built, so no IN list without arguments is
        // ever produced.
        if (tripIds.isEmpty()) {
            return
        }
        // Large key maps are fetched in batches of 999 entries
        if (segmentsByTripId.e > 999) {
            val fetchBlock = OfflineTripSegmentFetchBlock(this)
            val batch: androidx.collection.SimpleArrayMap = b_2(999)
            val size = segmentsByTripId.e
            var index = 0
            var batchSize = 0
            while (index < size) {
                batch.put(segmentsByTripId.h(index), segmentsByTripId.l(index))
                index++
                if (++batchSize == 999) {
                    fetchBlock.invoke(batch)
                    batch.clear()
                    batchSize = 0
                }
            }
            // A partial last batch is still sent after the loop. For example, 2500 entries run as
            // batches of 999, 999 and 502.
            if (batchSize > 0) {
                fetchBlock.invoke(batch)
            }
            // The batched path ends here, so the single query below only runs for 999 or fewer
            // keys.
            return
        }
        val _stringBuilder = c_2.p("SELECT `tripId`,`tripSegmentId`,`lastUpdateTime`,`bookmarkPois`,`adacRecommendedPois` FROM `OfflineTripSegment` WHERE `tripId` IN (")
        val _inputSize = tripIds.size
        dl.a_2.a(_stringBuilder, _inputSize)
        // One argument per trip id, bound from index 1 in key iteration order.
        val _statement = b0_2.acquire(_stringBuilder.append(")").toString(), _inputSize)
        var _argIndex = 1
        for (_item: String? in tripIds as Iterable<String?>) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        val _cursor: Cursor = j0_2.query(database, _statement, false)
        try {
            val _tripIdIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "tripId")
            // Without a tripId column no row can be matched to a key, so the maps are left
            // unchanged.
            if (_tripIdIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tripId = if (_cursor.isNull(_tripIdIndex)) null else _cursor.getString(_tripIdIndex)
                if (_tripId != null) {
                    // Rows whose trip id is not a key are skipped. Results are appended to the
                    // list already stored under the key, so callers must put a list there
                    // beforehand.
                    val _segments = segmentsByTripId.getOrDefault(_tripId, null) as ArrayList<OfflineTripSegment>?
                    if (_segments != null) {
                        // These columns are read by position, so this order must match the SELECT
                        // list above. Only the tripId lookup goes by name.
                        val _tmpTripId = if (_cursor.isNull(0)) null else _cursor.getString(0)
                        val _tmpTripSegmentId = if (_cursor.isNull(1)) null else _cursor.getString(1)
                        val _tmp = if (_cursor.isNull(2)) null else _cursor.getLong(2)
                        val _tmpLastUpdateTime = instantTimeConverter.fromJson(_tmp)
                        val _tmpBookmarkPois = stringListConverter.fromJson(if (_cursor.isNull(3)) null else _cursor.getString(3))
                        val _tmpAdacRecommendedPois = stringListConverter.fromJson(if (_cursor.isNull(4)) null else _cursor.getString(4))
                        _segments.add(OfflineTripSegment(_tmpTripId, _tmpTripSegmentId, _tmpLastUpdateTime, _tmpBookmarkPois, _tmpAdacRecommendedPois))
                    }
                }
            }
        } finally {
            // Runs on the early return and on exceptions, so the cursor is always closed.
            _cursor.close()
        }
    }

    override fun insertTrip(vararg trip: OfflineTrip): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(f4.j_2(9, this, trip))
    }

    override fun insertAll(vararg segment: OfflineTripSegment): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(f4.j_2(10, this, segment))
    }

    override fun updateOfflineTripSegment(segment: OfflineTripSegment): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(f4.j_2(11, this, segment))
    }

    override fun deleteSegmentsByIds(segmentIds: List<String>): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(f4.j_2(8, this, segmentIds))
    }

    override fun removeOfflineTrip(tripId: String): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(OfflineTripStatementCallable(this,tripId,0))
    }

    override fun deleteSegmentsByTripId(tripId: String): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(OfflineTripStatementCallable(this,tripId,1))
    }

    override fun updateOfflineTripState(tripId: String, status: DownloadStatus): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(oh.b_2(2, this, status, tripId))
    }

    override fun get(tripSegmentId: String?): u_2 {
        val _sql = "SELECT * FROM OfflineTripSegment WHERE tripSegmentId = ?"
        val _statement = b0_2.acquire(_sql, 1)
        var _argIndex = 1
        if (tripSegmentId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripSegmentId)
        }
        return e0_2.createSingle(OfflineTripQuery(this, _statement,5))
    }

    override fun getByTripIdFlowable(tripId: String?): io.reactivex.rxjava3.core.Flowable {
        val _sql= "SELECT * FROM OfflineTripSegment WHERE tripId = ?"
        val _statement = b0_2.acquire(_sql, 1)
        var _argIndex = 1
        if (tripId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripId)
        }

        return e0_2.createFlowable(database, false, arrayOf("OfflineTripSegment"),
            OfflineTripQuery(this, _statement,4))
    }

    override fun getSegmentById(tripSegmentId: String?): u_2 {
        val _sql = "SELECT * FROM OfflineTripSegment WHERE tripSegmentId = ?"
        val _statement = b0_2.acquire(_sql, 1)
        var _argIndex = 1
        if (tripSegmentId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripSegmentId)
        }
        return e0_2.createSingle(OfflineTripQuery(this, _statement,7))
    }

    override fun getSegmentsByIds(segmentIds: List<String>): u_2 {
        val _stringBuilder = c_2.p("SELECT * FROM OfflineTripSegment WHERE tripSegmentId in (")
        val _inputSize = segmentIds.size
        dl.a_2.a(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _statement = b0_2.acquire(_sql, _inputSize)
        var _argIndex = 1
        // Ids are bound in list order, starting at index 1.
        for (_item: String? in segmentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        return e0_2.createSingle(OfflineTripQuery(this, _statement,6))
    }

    override fun getAll(): u_2 {
        val _sql = "SELECT `OfflineTripSegment`.`tripId` AS `tripId`, `OfflineTripSegment`.`tripSegmentId` AS `tripSegmentId`, `OfflineTripSegment`.`lastUpdateTime` AS `lastUpdateTime`, `OfflineTripSegment`.`bookmarkPois` AS `bookmarkPois`, `OfflineTripSegment`.`adacRecommendedPois` AS `adacRecommendedPois` FROM OfflineTripSegment"
        val _statement = b0_2.acquire(_sql, 0)
        return e0_2.createSingle(OfflineTripQuery(this, _statement,3))
    }

    override fun getAllTripsWithSegments(): u_2 {
        val _sql = "SELECT `OfflineTrip`.`tripId` AS `tripId`, `OfflineTrip`.`downloadStatus` AS `downloadStatus` FROM OfflineTrip"
        val _statement = b0_2.acquire(_sql, 0)
        return e0_2.createSingle(OfflineTripQuery(this, _statement,1))
    }

    override fun getTripsWithSegmentsByIdFlowable(tripId: String?): io.reactivex.rxjava3.core.Flowable {
        val _sql = "SELECT * FROM OfflineTrip where tripId = ?"
        val _statement = b0_2.acquire(_sql, 1)
        var _argIndex = 1
        if (tripId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripId)
        }

        return e0_2.createFlowable(database, false, arrayOf("OfflineTripSegment", "OfflineTrip"),OfflineTripQuery(this, _statement,2))
    }

    override fun getAllTripsWithSegmentsFlowableByStatus(status: DownloadStatus): io.reactivex.rxjava3.core.Flowable {
        val _sql = "SELECT * FROM OfflineTrip WHERE downloadStatus = ?"
        val _statement = b0_2.acquire(_sql, 1)
        var _argIndex = 1
        // This uses the same converter as the insert adapter, so the bound value matches the
        // stored form of the status.
        val _tmp = downloadStatusConverter.toJson(status)
        _statement.bindLong(_argIndex, _tmp)

        return e0_2.createFlowable(database, false, arrayOf("OfflineTripSegment", "OfflineTrip"),OfflineTripQuery(this, _statement,0))
    }

    override fun doesTripSegmentExist(tripSegmentId: String?): io.reactivex.rxjava3.core.Flowable {
        val _sql = "SELECT EXISTS(SELECT * FROM OfflineTripSegment WHERE tripSegmentId = ?)"
        val _statement = b0_2.acquire(_sql, 1)
        var _argIndex = 1
        if (tripSegmentId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripSegmentId)
        }

        return e0_2.createFlowable(database, false, arrayOf("OfflineTripSegment"),OfflineTripQuery(this, _statement,9))
    }

    override fun doesTripExist(tripId: String?): io.reactivex.rxjava3.core.Flowable {
        // Only OfflineTripSegment rows are checked, so a trip with no segment rows reports as
        // absent.
        val _sql = "SELECT EXISTS(SELECT * FROM OfflineTripSegment WHERE tripId = ?)"
        val _statement = b0_2.acquire(_sql, 1)
        var _argIndex = 1
        if (tripId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripId)
        }
        return e0_2.createFlowable(database, false, arrayOf("OfflineTripSegment"),OfflineTripQuery(this, _statement,8))
    }

    override fun getNumOfOfflineTrips(status: DownloadStatus): io.reactivex.rxjava3.core.Flowable {
        // COUNT(tripId) leaves out rows whose tripId is null.
        val _sql = "SELECT COUNT(tripId) FROM OfflineTrip WHERE downloadStatus = ?"
        val _statement = b0_2.acquire(_sql, 1)
        var _argIndex = 1
        val _tmp = downloadStatusConverter.toJson(status)
        _statement.bindLong(_argIndex, _tmp)

        return e0_2.createFlowable(database, false, arrayOf("OfflineTrip"),OfflineTripQuery(this, _statement,10))
    }
}
