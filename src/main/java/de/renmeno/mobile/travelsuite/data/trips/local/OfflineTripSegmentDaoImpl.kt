/*
 * Implements the offline-trip DAO on Room, reading and writing the OfflineTrip and
 * OfflineTripSegment tables. Write methods wrap adapter inserts, the update adapter or prepared
 * statements in a Callable, which runs its write inside a database transaction. They return that
 * Callable as a Completable, so nothing touches the database until the Completable is subscribed.
 * Read methods bind their arguments into a RoomSQLiteQuery and pass it, with a type code, to
 * OfflineTripQuery. RxRoom then turns that into a Single, or into a Flowable that queries again
 * when the listed tables change. loadSegmentsIntoTripMap fills lists supplied by the caller, one
 * per trip, from the segment rows.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import androidx.room.util.query
import android.database.Cursor
import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTrip
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments
import de.renmeno.mobile.travelsuite.db.DownloadStatusConverter
import de.renmeno.mobile.travelsuite.db.InstantTimeConverter
import de.renmeno.mobile.travelsuite.db.StringListConverter
import androidx.collection.ArrayMap
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.newStringBuilder
import java.util.concurrent.Callable
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.RxRoom
import androidx.room.RoomDatabase
import io.reactivex.rxjava3.core.Single

class OfflineTripSegmentDaoImpl(@JvmField val database: RoomDatabase): OfflineTripSegmentDao() {

    /**
     * OfflineTripInsertionAdapter also reads these converters directly, through its DAO parameter,
     * so they are exposed as plain fields.
     */
    @JvmField
    val downloadStatusConverter = DownloadStatusConverter()

    @JvmField
    val instantTimeConverter = InstantTimeConverter()

    @JvmField
    val stringListConverter = StringListConverter()

    val tripInsertionAdapter: OfflineTripInsertionAdapter

    val segmentInsertionAdapter: OfflineTripInsertionAdapter

    val segmentUpdateAdapter: EntityDeletionOrUpdateAdapter<OfflineTripSegment>

    @JvmField
    val segmentDeleteStatement: OfflineTripWriteStatement

    @JvmField
    val segmentTripDeleteStatement: OfflineTripWriteStatement

    @JvmField
    val tripDeleteStatement: OfflineTripWriteStatement



    /**
     * Properties initialise in declaration order, so the converters already exist when the
     * adapters, which reach them through this, are built. Adapter variant 0 writes trips and
     * variant 1 writes segments. Statement 0 sets a trip's status, 1 deletes a trip row and 2 the
     * segment rows of a trip.
     */
    init {
        this.tripInsertionAdapter = OfflineTripInsertionAdapter(this, database,0)

        this.segmentInsertionAdapter = OfflineTripInsertionAdapter(this, database,1)

        // The segment's two key fields are bound twice: at 1–2 to set them and at 6–7 to find the
        // row, so the matched row keeps the same keys. The !! on each converter result throws
        // NullPointerException when a converter returns null, whereas the insert adapter binds
        // NULL in that case.
        this.segmentUpdateAdapter = object : EntityDeletionOrUpdateAdapter<OfflineTripSegment>(database) {
            override fun createQuery() =
                "UPDATE OR REPLACE `OfflineTripSegment` SET `tripId` = ?,`tripSegmentId` = ?,`lastUpdateTime` = ?,`bookmarkPois` = ?,`adacRecommendedPois` = ? WHERE `tripId` = ? AND `tripSegmentId` = ?"

            override fun bind(statement: SupportSQLiteStatement, value: OfflineTripSegment) {
                statement.bindString(1, value.tripId)
                statement.bindString(2, value.tripSegmentId)
                statement.bindLong(3, instantTimeConverter.toJson(value.lastUpdateTime)!!)
                statement.bindString(4, stringListConverter.toJson(value.bookmarkPois)!!)
                statement.bindString(5, stringListConverter.toJson(value.adacRecommendedPois)!!)
                statement.bindString(6, value.tripId)
                statement.bindString(7, value.tripSegmentId)
            }
        }

        this.segmentDeleteStatement = OfflineTripWriteStatement(database, 0)

        this.segmentTripDeleteStatement =
            OfflineTripWriteStatement(database, 2)

        this.tripDeleteStatement = OfflineTripWriteStatement(database, 1)
    }

    /**
     * Appends to each list in segmentsByTripId the segments whose tripId equals that list's key.
     * The caller owns the lists and receives the results by mutation; nothing is returned.
     */
    fun loadSegmentsIntoTripMap(segmentsByTripId: ArrayMap<String, ArrayList<OfflineTripSegment>>) {
        val tripIds = segmentsByTripId.keys as Set<*>
        if (tripIds.isEmpty()) {
            return
        }
        // Large key maps are fetched in batches of 999 entries
        if (segmentsByTripId.size > 999) {
            val fetchBlock = OfflineTripInvoker(this)
            val batch = ArrayMap<String, ArrayList<OfflineTripSegment>>(999)
            val size = segmentsByTripId.size
            var index = 0
            var batchSize = 0
            // The same batch map is cleared and refilled after each call. With 2500 entries, for
            // example, the block receives 999, then 999, then the remaining 502 from the check
            // after the loop.
            while (index < size) {
                batch.put(segmentsByTripId.keyAt(index), segmentsByTripId.valueAt(index))
                index++
                if (++batchSize == 999) {
                    fetchBlock.invoke(batch)
                    batch.clear()
                    batchSize = 0
                }
            }
            if (batchSize > 0) {
                fetchBlock.invoke(batch)
            }
            return
        }
        val _stringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT `tripId`,`tripSegmentId`,`lastUpdateTime`,`bookmarkPois`,`adacRecommendedPois` FROM `OfflineTripSegment` WHERE `tripId` IN (")
        val _inputSize = tripIds.size
        // Adds one placeholder per key, so three keys give IN (?,?,?). Arguments are bound from
        // index 1 in key-set order.
        appendPlaceholders(_stringBuilder, _inputSize)
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize)
        var _argIndex = 1
        for (_item: String? in tripIds as Iterable<String?>) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        val _cursor: Cursor = query(database, _statement, false)
        try {
            val _tripIdIndex = getColumnIndex(_cursor, "tripId")
            // If the result lacks a tripId column, no rows are matched and the lists stay
            // unchanged; the finally block still closes the cursor.
            if (_tripIdIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tripId = if (_cursor.isNull(_tripIdIndex)) null else _cursor.getString(_tripIdIndex)
                if (_tripId != null) {
                    // Rows whose tripId is not a key of the map are skipped. A map key appears
                    // only once, so each row goes into at most one list.
                    val _segments = segmentsByTripId.getOrDefault(_tripId, null) as ArrayList<OfflineTripSegment>?
                    if (_segments != null) {
                        // Columns are read by position 0 to 4, which works because the SELECT
                        // above lists them in that order.
                        val _tmpTripId = if (_cursor.isNull(0)) null else _cursor.getString(0)
                        val _tmpTripSegmentId = if (_cursor.isNull(1)) null else _cursor.getString(1)
                        val _tmp = if (_cursor.isNull(2)) null else _cursor.getLong(2)
                        val _tmpLastUpdateTime = instantTimeConverter.fromJson(_tmp)
                        val _tmpBookmarkPois = stringListConverter.fromJson(if (_cursor.isNull(3)) null else _cursor.getString(3))
                        val _tmpAdacRecommendedPois = stringListConverter.fromJson(if (_cursor.isNull(4)) null else _cursor.getString(4))
                        // A NULL in any column, or a converter returning null, makes a !! throw
                        // NullPointerException. The exception propagates after the cursor is
                        // closed.
                        _segments.add(OfflineTripSegment(_tmpTripId!!, _tmpTripSegmentId!!, _tmpLastUpdateTime!!, _tmpBookmarkPois!!, _tmpAdacRecommendedPois!!))
                    }
                }
            }
        } finally {
            _cursor.close()
        }
    }

    override fun insertTrip(vararg trip: OfflineTrip): io.reactivex.rxjava3.core.Completable {
        // The transaction Callable is built here but runs only when the Completable is subscribed.
        // Each subscription inserts all given trips in one transaction, so one failing row rolls
        // back the whole batch.
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(inTransaction { tripInsertionAdapter.insert(trip.asList()) })
    }

    override fun insertAll(vararg segment: OfflineTripSegment): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(inTransaction { segmentInsertionAdapter.insert(segment.asList()) })
    }

    override fun updateOfflineTripSegment(segment: OfflineTripSegment): io.reactivex.rxjava3.core.Completable {
        // handle returns the affected row count, which is discarded, so updating a segment that
        // has no row completes without error.
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(inTransaction { segmentUpdateAdapter.handle(segment) })
    }

    override fun deleteSegmentsByIds(segmentIds: List<String>): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(Callable {
            val _stringBuilder = newStringBuilder()
            _stringBuilder.append("DELETE FROM OfflineTripSegment WHERE tripSegmentId IN (")
            appendPlaceholders(_stringBuilder, segmentIds.size)
            _stringBuilder.append(")")
            // Placeholders match the list size: two ids give IN (?,?), with the first id at index
            // 1. The statement is compiled before the transaction begins.
            val _statement = database.compileStatement(_stringBuilder.toString())
            segmentIds.forEachIndexed { index, id -> _statement.bindString(index + 1, id) }
            database.beginTransaction()
            try {
                _statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            null
        })
    }

    override fun removeOfflineTrip(tripId: String): io.reactivex.rxjava3.core.Completable {
        // Both removal methods go through OfflineTripStatementCallable; the mode argument (0 here,
        // 1 below) is the only difference.
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(OfflineTripStatementCallable(this,tripId,0))
    }

    override fun deleteSegmentsByTripId(tripId: String): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(OfflineTripStatementCallable(this,tripId,1))
    }

    override fun updateOfflineTripState(tripId: String, status: DownloadStatus): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(Callable {
            // Binds the converted status at 1 and the trip id at 2. The outer finally releases the
            // shared statement back to segmentDeleteStatement on every path, including when the
            // transaction throws.
            val _statement = segmentDeleteStatement.acquire()
            _statement.bindLong(1, downloadStatusConverter.toJson(status).toLong())
            _statement.bindString(2, tripId)
            try {
                database.beginTransaction()
                try {
                    _statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                segmentDeleteStatement.release(_statement)
            }
            null
        })
    }

    override fun get(tripSegmentId: String): Single<OfflineTripSegment> {
        val _sql = "SELECT * FROM OfflineTripSegment WHERE tripSegmentId = ?"
        // createSingle runs the query once per subscription. The type code passed to query selects
        // which callable OfflineTripQuery builds for this statement.
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (tripSegmentId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripSegmentId)
        }
        return RxRoom.createSingle(query(_statement, 5))
    }

    override fun getByTripIdFlowable(tripId: String): io.reactivex.rxjava3.core.Flowable<List<OfflineTripSegment>> {
        val _sql= "SELECT * FROM OfflineTripSegment WHERE tripId = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (tripId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripId)
        }

        // Only OfflineTripSegment is observed, so the Flowable runs the query again and emits
        // after writes to that table.
        return RxRoom.createFlowable(database, false, arrayOf("OfflineTripSegment"),
            query(_statement, 4))
    }

    override fun getSegmentById(tripSegmentId: String): Single<OfflineTripSegment> {
        val _sql = "SELECT * FROM OfflineTripSegment WHERE tripSegmentId = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (tripSegmentId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripSegmentId)
        }
        // Uses the same SQL as get, but passes type code 7 instead of 5.
        return RxRoom.createSingle(query(_statement, 7))
    }

    override fun getSegmentsByIds(segmentIds: List<String>): Single<List<OfflineTripSegment>> {
        val _stringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM OfflineTripSegment WHERE tripSegmentId in (")
        val _inputSize = segmentIds.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        // The argument count equals the list size, so ["a","b"] gives IN (?,?) with a bound at 1
        // and b at 2.
        val _statement = RoomSQLiteQuery.acquire(_sql, _inputSize)
        var _argIndex = 1
        for (_item: String? in segmentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        return RxRoom.createSingle(query(_statement, 6))
    }

    override fun getAll(): Single<List<OfflineTripSegment>> {
        val _sql = "SELECT `OfflineTripSegment`.`tripId` AS `tripId`, `OfflineTripSegment`.`tripSegmentId` AS `tripSegmentId`, `OfflineTripSegment`.`lastUpdateTime` AS `lastUpdateTime`, `OfflineTripSegment`.`bookmarkPois` AS `bookmarkPois`, `OfflineTripSegment`.`adacRecommendedPois` AS `adacRecommendedPois` FROM OfflineTripSegment"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Explicit column aliases give a fixed five-column result, with no bound arguments.
        return RxRoom.createSingle(query(_statement, 3))
    }

    override fun getAllTripsWithSegments(): Single<List<OfflineTripWithSegments>> {
        val _sql = "SELECT `OfflineTrip`.`tripId` AS `tripId`, `OfflineTrip`.`downloadStatus` AS `downloadStatus` FROM OfflineTrip"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // Reads only the two OfflineTrip columns and emits once per subscription, unlike the
        // Flowable trip queries below.
        return RxRoom.createSingle(query(_statement, 1))
    }

    override fun getTripsWithSegmentsByIdFlowable(tripId: String): io.reactivex.rxjava3.core.Flowable<OfflineTripWithSegments> {
        val _sql = "SELECT * FROM OfflineTrip where tripId = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (tripId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripId)
        }

        // Both tables are observed, so a change to either segments or trips runs this single-trip
        // query again.
        return RxRoom.createFlowable(database, false, arrayOf("OfflineTripSegment", "OfflineTrip"),query(_statement, 2))
    }

    override fun getAllTripsWithSegmentsFlowableByStatus(status: DownloadStatus): io.reactivex.rxjava3.core.Flowable<List<OfflineTripWithSegments>> {
        val _sql = "SELECT * FROM OfflineTrip WHERE downloadStatus = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        val _tmp = downloadStatusConverter.toJson(status)
        // The status is bound as the converter's integer value, the same encoding
        // OfflineTripInsertionAdapter writes into downloadStatus.
        _statement.bindLong(_argIndex, _tmp.toLong())

        return RxRoom.createFlowable(database, false, arrayOf("OfflineTripSegment", "OfflineTrip"),query(_statement, 0))
    }

    override fun doesTripSegmentExist(tripSegmentId: String): io.reactivex.rxjava3.core.Flowable<Boolean> {
        val _sql = "SELECT EXISTS(SELECT * FROM OfflineTripSegment WHERE tripSegmentId = ?)"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (tripSegmentId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripSegmentId)
        }

        // EXISTS yields one row holding 0 or 1, emitted again whenever OfflineTripSegment changes.
        return RxRoom.createFlowable(database, false, arrayOf("OfflineTripSegment"),query(_statement, 9))
    }

    override fun doesTripExist(tripId: String): io.reactivex.rxjava3.core.Flowable<Boolean> {
        val _sql = "SELECT EXISTS(SELECT * FROM OfflineTripSegment WHERE tripId = ?)"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (tripId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, tripId)
        }
        // Checks for segment rows with this tripId rather than for an OfflineTrip row, and
        // observes only the segment table.
        return RxRoom.createFlowable(database, false, arrayOf("OfflineTripSegment"),query(_statement, 8))
    }

    override fun getNumOfOfflineTrips(status: DownloadStatus): io.reactivex.rxjava3.core.Flowable<Int> {
        val _sql = "SELECT COUNT(tripId) FROM OfflineTrip WHERE downloadStatus = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        val _tmp = downloadStatusConverter.toJson(status)
        _statement.bindLong(_argIndex, _tmp.toLong())

        // COUNT(tripId) counts the rows with a non-null tripId in that status. The count is
        // emitted again after any OfflineTrip write.
        return RxRoom.createFlowable(database, false, arrayOf("OfflineTrip"),query(_statement, 10))
    }

    /** Runs one write in a transaction of the database, for a Completable that yields no value. */
    private fun inTransaction(write: () -> Unit) = Callable<Any?> {
        database.beginTransaction()
        try {
            // An exception from write skips setTransactionSuccessful, so endTransaction rolls the
            // write back and the exception reaches the Completable as an error.
            write()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        null
    }

    /** The query callable of [type] for this statement, typed as its caller reads the result. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> query(statement: RoomSQLiteQuery, type: Int) = OfflineTripQuery(this, statement, type) as Callable<T?>
}
