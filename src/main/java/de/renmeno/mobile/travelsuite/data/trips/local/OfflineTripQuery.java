/*
 * Reads offline trips and their segments from a Room database, with one Callable serving several
 * queries picked by an integer type. call() routes the types: 0, 1, 3, 4 and 6 go to queryList(),
 * 5 and 7 to querySegment(), and 8 and 9 to queryFlag(), while type 2 and any unlisted type are
 * handled inline. Every path opens a cursor on the dao's database and closes it in a finally
 * block. Trip lists are built in two passes over one cursor, and between the passes the dao loads
 * segments into a map keyed by trip id. The query is released in finalize(), so it must not be run
 * after that.
 */
package de.renmeno.mobile.travelsuite.data.trips.local;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus;
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTrip;
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment;
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments;
import de.renmeno.mobile.travelsuite.db.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.Instant;

import androidx.collection.ArrayMap;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

/**
 * Each instance serves one query type for its whole life because queryType is final, and whichever
 * branch that type selects runs the same RoomSQLiteQuery.
 */
public final class OfflineTripQuery implements Callable<Object> {
    /**
     * Picks the branch in call(), queryList(), querySegment() and queryFlag(); a type that call()
     * does not list falls to its Integer-returning default.
     */
    public final int queryType;
    /**
     * Bound query run by every branch. Its SQL must return the columns the chosen branch reads, by
     * name or by position.
     */
    public final RoomSQLiteQuery query;
    /**
     * Supplies the database, the converters for instants, string lists and download status, and
     * loadSegmentsIntoTripMap for the trip paths.
     */
    public final OfflineTripSegmentDaoImpl dao;

    /**
     * Nothing checks that queryType suits the SQL in query, so a mismatch only shows up as a
     * missing column or wrongly mapped values when the query runs.
     */
    public OfflineTripQuery(OfflineTripSegmentDaoImpl dao, RoomSQLiteQuery query, int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Maps the first row of the result to one segment by column name and ignores any later rows.
     * Types 5 and 7 from call() land here, and both branches do the same work.
     */
    public final OfflineTripSegment querySegment() {
        OfflineTripSegment offlineTripSegmentObj = null;
        switch (this.queryType) {
            case 5: {
                RoomDatabase roomDatabase = dao.database;
                StringListConverter tmpStringListConverter = dao.stringListConverter;
                // Passes false, as the paths that scan the cursor once do; the paths that rewind
                // and scan twice pass true.
                Cursor cursor = DBUtil.query(roomDatabase, query, false);
                try {
                    // Looking columns up by name lets the SELECT list them in any order, and
                    // getColumnIndexOrThrow throws if any of the five is missing, before any row
                    // is read.
                    int rowColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tripId");
                    int segmentColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tripSegmentId");
                    int updateTimeColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
                    int bookmarkPoisColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkPois");
                    int adacRecommendedPoisColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "adacRecommendedPois");
                    if (cursor.moveToFirst()) {
                        String rowKey;
                        if (cursor.isNull(rowColumnId)) {
                            rowKey = null;
                        } else {
                            rowKey = cursor.getString(rowColumnId);
                        }
                        // The segment id, the time and both POI lists may each be NULL, and each
                        // is read only after an isNull check, so a NULL arrives as a Java null
                        // rather than as a default value.
                        String tmpTripSegmentId = null;
                        if (!cursor.isNull(segmentColumnId)) {
                            tmpTripSegmentId = cursor.getString(segmentColumnId);
                        }
                        Long tmpLastUpdateTime;
                        if (cursor.isNull(updateTimeColumnId)) {
                            tmpLastUpdateTime = null;
                        } else {
                            tmpLastUpdateTime = cursor.getLong(updateTimeColumnId);
                        }
                        // A NULL time column reaches the converter as a null Long, and the
                        // converter decides what Instant that gives.
                        Instant tmpLastUpdateInstant = dao.instantTimeConverter.fromJson(tmpLastUpdateTime);
                        String bookmarkPoisJson;
                        if (cursor.isNull(bookmarkPoisColumnId)) {
                            bookmarkPoisJson = null;
                        } else {
                            bookmarkPoisJson = cursor.getString(bookmarkPoisColumnId);
                        }
                        // Both POI columns hold JSON text that the same StringListConverter turns
                        // into id lists; NULL text is handed to it as null.
                        List<String> tmpBookmarkPoiIds = tmpStringListConverter.fromJson(bookmarkPoisJson);
                        String adacRecommendedPoisJson;
                        if (cursor.isNull(adacRecommendedPoisColumnId)) {
                            adacRecommendedPoisJson = null;
                        } else {
                            adacRecommendedPoisJson = cursor.getString(adacRecommendedPoisColumnId);
                        }
                        List<String> adacRecommendedPoiIds = tmpStringListConverter.fromJson(adacRecommendedPoisJson);
                        // Argument order: trip id, segment id, update instant, bookmark ids,
                        // recommended ids. The positional read in queryList() case 3 maps its
                        // columns 0 to 4 onto the same order.
                        offlineTripSegmentObj = new OfflineTripSegment(rowKey, tmpTripSegmentId, tmpLastUpdateInstant, tmpBookmarkPoiIds, adacRecommendedPoiIds);
                    }
                    if (offlineTripSegmentObj != null) {
                        return offlineTripSegmentObj;
                    }
                    // An empty result throws, with the text plus query.getSql() as the message, instead
                    // of returning null. This differs from case 2 of call(), which returns null.
                    throw new androidx.room.EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                } finally {
                    cursor.close();
                }
            }

            // Type 7 from call() arrives here, and the body matches case 5 line for line, so the
            // two stay in step only if both are edited together.
            default: {
                RoomDatabase roomDatabase = dao.database;
                StringListConverter tmpStringListConverter = dao.stringListConverter;
                Cursor cursor = DBUtil.query(roomDatabase, query, false);
                try {
                    int rowColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tripId");
                    int segmentColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tripSegmentId");
                    int updateTimeColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
                    int bookmarkPoisColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkPois");
                    int adacRecommendedPoisColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "adacRecommendedPois");
                    if (cursor.moveToFirst()) {
                        String rowKey;
                        if (cursor.isNull(rowColumnId)) {
                            rowKey = null;
                        } else {
                            rowKey = cursor.getString(rowColumnId);
                        }
                        String tmpTripSegmentId = null;
                        if (!cursor.isNull(segmentColumnId)) {
                            tmpTripSegmentId = cursor.getString(segmentColumnId);
                        }
                        Long tmpLastUpdateTime;
                        if (cursor.isNull(updateTimeColumnId)) {
                            tmpLastUpdateTime = null;
                        } else {
                            tmpLastUpdateTime = cursor.getLong(updateTimeColumnId);
                        }
                        Instant tmpLastUpdateInstant = dao.instantTimeConverter.fromJson(tmpLastUpdateTime);
                        String bookmarkPoisJson;
                        if (cursor.isNull(bookmarkPoisColumnId)) {
                            bookmarkPoisJson = null;
                        } else {
                            bookmarkPoisJson = cursor.getString(bookmarkPoisColumnId);
                        }
                        List<String> tmpBookmarkPoiIds = tmpStringListConverter.fromJson(bookmarkPoisJson);
                        String adacRecommendedPoisJson;
                        if (cursor.isNull(adacRecommendedPoisColumnId)) {
                            adacRecommendedPoisJson = null;
                        } else {
                            adacRecommendedPoisJson = cursor.getString(adacRecommendedPoisColumnId);
                        }
                        List<String> tmpAdacRecommendedPoiIds = tmpStringListConverter.fromJson(adacRecommendedPoisJson);
                        offlineTripSegmentObj = new OfflineTripSegment(rowKey, tmpTripSegmentId, tmpLastUpdateInstant, tmpBookmarkPoiIds, tmpAdacRecommendedPoiIds);
                    }
                    if (offlineTripSegmentObj != null) {
                        return offlineTripSegmentObj;
                    }
                    throw new androidx.room.EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Turns column 0 of the first row into a Boolean: any non-zero int is true and 0 is false,
     * while no row or a NULL value gives null. For example, a stored 2 yields true. Types 8 and 9
     * arrive here, and both branches do the same work.
     */
    public final Boolean queryFlag() {
        Boolean _result = null;
        switch (this.queryType) {
            case 8: {
                // Column 0 is read by position, so the query must select the flag first.
                Cursor cursor = DBUtil.query(dao.database, query, false);
                try {
                    if (cursor.moveToFirst()) {
                        Integer flag;
                        if (cursor.isNull(0)) {
                            flag = null;
                        } else {
                            flag = cursor.getInt(0);
                        }
                        // A NULL value leaves _result null, so callers can tell it apart from a
                        // stored 0.
                        if (flag != null) {
                            _result = flag != 0;
                        }
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            // Reached by type 9 from call(); same logic as case 8.
            default: {
                Cursor cursor = DBUtil.query(dao.database, query, false);
                try {
                    if (cursor.moveToFirst()) {
                        Integer flag;
                        if (cursor.isNull(0)) {
                            flag = null;
                        } else {
                            flag = cursor.getInt(0);
                        }
                        if (flag != null) {
                            _result = flag != 0;
                        }
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns either trips with their segments (types 0 and 1) or flat segment lists (types 3 and
     * 4, and type 6 via default). Types 0 and 4 and the default find columns by name, while types
     * 1 and 3 read them by position, so their SQL must select columns in the order the code reads
     * them.
     */
    public final ArrayList queryList() {
        switch (this.queryType) {
            case 0: {
                // Passes true, unlike the single-scan paths, because this cursor is scanned,
                // rewound and scanned again.
                Cursor cursor = DBUtil.query(dao.database, query, true);
                try {
                    int rowColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tripId");
                    int statusColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadStatus");
                    // Keys are trip ids and values are segment lists, and duplicate ids share one
                    // list. With rows A, B, A the map gets two keys and the result gets three
                    // entries, where the first and third hold the same list object.
                    ArrayMap segmentsByTripId = new ArrayMap();
                    // First pass: collect the trip ids whose segments get loaded in one go.
                    while (cursor.moveToNext()) {
                        String rowKey;
                        if (cursor.isNull(rowColumnId)) {
                            rowKey = null;
                        } else {
                            rowKey = cursor.getString(rowColumnId);
                        }
                        // Null ids are skipped here, and in the second pass they get a fresh empty
                        // list instead of a lookup.
                        if (rowKey != null && !segmentsByTripId.containsKey(rowKey)) {
                            segmentsByTripId.put(rowKey, new ArrayList<>());
                        }
                    }
                    // Rewinds to before the first row. Without this the second moveToNext loop
                    // would start past the end and return an empty list.
                    cursor.moveToPosition(-1);
                    // Must run between the passes, because the second pass attaches whatever lists
                    // the map holds after this call.
                    dao.loadSegmentsIntoTripMap(segmentsByTripId);
                    // Capacity matches the row count, since each row adds exactly one entry.
                    ArrayList<OfflineTripWithSegments> _result = new ArrayList<>(cursor.getCount());
                    // Second pass: one OfflineTripWithSegments per row, in cursor order.
                    while (cursor.moveToNext()) {
                        String tripId;
                        if (cursor.isNull(rowColumnId)) {
                            tripId = null;
                        } else {
                            tripId = cursor.getString(rowColumnId);
                        }
                        // downloadStatus is read with getInt and no null check, unlike tripId, and
                        // is then mapped by the dao's converter.
                        DownloadStatus tmpDownloadStatus = dao.downloadStatusConverter.fromJson(cursor.getInt(statusColumnId));
                        OfflineTrip tmpOfflineTrip = new OfflineTrip(tripId, tmpDownloadStatus);
                        ArrayList tmpOfflineTripSegments;
                        String segmentKey;
                        // Reads the tripId column again, this time as the key for the segment
                        // lookup.
                        if (cursor.isNull(rowColumnId)) {
                            segmentKey = null;
                        } else {
                            segmentKey = cursor.getString(rowColumnId);
                        }
                        if (segmentKey != null) {
                            // Every non-null id was put into the map in the first pass, so this
                            // lookup finds the list registered for it there.
                            tmpOfflineTripSegments = (ArrayList) segmentsByTripId.getOrDefault(segmentKey, null);
                        } else {
                            // A null trip id gets its own new empty list, never shared with
                            // another row.
                            tmpOfflineTripSegments = new ArrayList();
                        }
                        _result.add(new OfflineTripWithSegments(tmpOfflineTrip, tmpOfflineTripSegments));
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            // Same two-pass build as case 0 but by position: column 0 must be the trip id and
            // column 1 the download status.
            case 1: {
                Cursor cursor = DBUtil.query(dao.database, query, true);
                try {
                    ArrayMap segmentsByTripId = new ArrayMap();
                    // First pass: collect the trip ids whose segments get loaded in one go.
                    while (cursor.moveToNext()) {
                        String rowKey;
                        if (cursor.isNull(0)) {
                            rowKey = null;
                        } else {
                            rowKey = cursor.getString(0);
                        }
                        if (rowKey != null && !segmentsByTripId.containsKey(rowKey)) {
                            segmentsByTripId.put(rowKey, new ArrayList<>());
                        }
                    }
                    cursor.moveToPosition(-1);
                    dao.loadSegmentsIntoTripMap(segmentsByTripId);
                    ArrayList<OfflineTripWithSegments> _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String tripId;
                        if (cursor.isNull(0)) {
                            tripId = null;
                        } else {
                            tripId = cursor.getString(0);
                        }
                        // Column 1 is taken as the download status, so a SELECT in another order
                        // would map the wrong values.
                        DownloadStatus tmpDownloadStatus = dao.downloadStatusConverter.fromJson(cursor.getInt(1));
                        OfflineTrip tmpOfflineTrip = new OfflineTrip(tripId, tmpDownloadStatus);
                        ArrayList tmpOfflineTripSegments;
                        String segmentKey;
                        if (cursor.isNull(0)) {
                            segmentKey = null;
                        } else {
                            segmentKey = cursor.getString(0);
                        }
                        if (segmentKey != null) {
                            tmpOfflineTripSegments = (ArrayList) segmentsByTripId.getOrDefault(segmentKey, null);
                        } else {
                            tmpOfflineTripSegments = new ArrayList();
                        }
                        _result.add(new OfflineTripWithSegments(tmpOfflineTrip, tmpOfflineTripSegments));
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            // Flat segment list read by position: columns 0 to 4 must be the trip id, segment id,
            // update time, bookmark POI JSON and recommended POI JSON, in that order.
            case 3: {
                RoomDatabase roomDatabase = dao.database;
                StringListConverter _stringListConverter = dao.stringListConverter;
                // One pass only, so there is no rewind and the flag is false.
                Cursor cursor = DBUtil.query(roomDatabase, query, false);
                try {
                    // An empty result gives an empty list rather than null or an exception as in
                    // querySegment().
                    ArrayList<OfflineTripSegment> arrayList = new ArrayList<>(cursor.getCount());
                    // Each row yields one segment, and rows stay in cursor order with duplicates
                    // kept.
                    while (cursor.moveToNext()) {
                        String rowKey;
                        if (cursor.isNull(0)) {
                            rowKey = null;
                        } else {
                            rowKey = cursor.getString(0);
                        }
                        String tmpTripSegmentId = null;
                        if (!cursor.isNull(1)) {
                            tmpTripSegmentId = cursor.getString(1);
                        }
                        Long tmpLastUpdateTime;
                        if (cursor.isNull(2)) {
                            tmpLastUpdateTime = null;
                        } else {
                            tmpLastUpdateTime = cursor.getLong(2);
                        }
                        Instant tmpLastUpdateInstant = dao.instantTimeConverter.fromJson(tmpLastUpdateTime);
                        String bookmarkPoisJson;
                        if (cursor.isNull(3)) {
                            bookmarkPoisJson = null;
                        } else {
                            bookmarkPoisJson = cursor.getString(3);
                        }
                        List<String> tmpBookmarkPoiIds = _stringListConverter.fromJson(bookmarkPoisJson);
                        String adacRecommendedPoisJson;
                        if (cursor.isNull(4)) {
                            adacRecommendedPoisJson = null;
                        } else {
                            adacRecommendedPoisJson = cursor.getString(4);
                        }
                        List<String> tmpAdacRecommendedPoiIds = _stringListConverter.fromJson(adacRecommendedPoisJson);

                        OfflineTripSegment tmpOfflineTripSegment = new OfflineTripSegment(rowKey, tmpTripSegmentId, tmpLastUpdateInstant, tmpBookmarkPoiIds, tmpAdacRecommendedPoiIds);
                        arrayList.add(tmpOfflineTripSegment);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // Same mapping as case 3 but by column name, so the column order in the SQL does not
            // matter.
            case 4: {
                RoomDatabase roomDatabase = dao.database;
                StringListConverter stringListConverter = dao.stringListConverter;
                Cursor cursor = DBUtil.query(roomDatabase, query, false);
                try {
                    int rowColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tripId");
                    int segmentColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tripSegmentId");
                    int updateTimeColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
                    int bookmarkPoisColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkPois");
                    int adacRecommendedPoisColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "adacRecommendedPois");
                    ArrayList<OfflineTripSegment> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String rowKey;
                        if (cursor.isNull(rowColumnId)) {
                            rowKey = null;
                        } else {
                            rowKey = cursor.getString(rowColumnId);
                        }
                        String tmpTripSegmentId = null;
                        if (!cursor.isNull(segmentColumnId)) {
                            tmpTripSegmentId = cursor.getString(segmentColumnId);
                        }
                        Long tmpLastUpdateTime;
                        if (cursor.isNull(updateTimeColumnId)) {
                            tmpLastUpdateTime = null;
                        } else {
                            tmpLastUpdateTime = cursor.getLong(updateTimeColumnId);
                        }
                        Instant tmpLastUpdateInstant = dao.instantTimeConverter.fromJson(tmpLastUpdateTime);
                        String bookmarkPoisJson;
                        if (cursor.isNull(bookmarkPoisColumnId)) {
                            bookmarkPoisJson = null;
                        } else {
                            bookmarkPoisJson = cursor.getString(bookmarkPoisColumnId);
                        }
                        List<String> tmpBookmarkPoiIds = stringListConverter.fromJson(bookmarkPoisJson);
                        String adacRecommendedPoisJson;
                        if (cursor.isNull(adacRecommendedPoisColumnId)) {
                            adacRecommendedPoisJson = null;
                        } else {
                            adacRecommendedPoisJson = cursor.getString(adacRecommendedPoisColumnId);
                        }
                        List<String> tmpAdacRecommendedPoiIds = stringListConverter.fromJson(adacRecommendedPoisJson);

                        OfflineTripSegment tmpOfflineTripSegment = new OfflineTripSegment(rowKey, tmpTripSegmentId, tmpLastUpdateInstant, tmpBookmarkPoiIds, tmpAdacRecommendedPoiIds);
                        arrayList.add(tmpOfflineTripSegment);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // Reached by type 6 from call(). It is identical to case 4: named columns, and an
            // empty list when there are no rows.
            default: {
                RoomDatabase roomDatabase = dao.database;
                StringListConverter stringListConverter = dao.stringListConverter;
                Cursor cursor = DBUtil.query(roomDatabase, query, false);
                try {
                    int rowColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tripId");
                    int segmentColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tripSegmentId");
                    int updateTimeColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
                    int bookmarkPoisColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkPois");
                    int adacRecommendedPoisColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "adacRecommendedPois");
                    ArrayList<OfflineTripSegment> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String rowKey;
                        if (cursor.isNull(rowColumnId)) {
                            rowKey = null;
                        } else {
                            rowKey = cursor.getString(rowColumnId);
                        }
                        String tmpTripSegmentId = null;
                        if (!cursor.isNull(segmentColumnId)) {
                            tmpTripSegmentId = cursor.getString(segmentColumnId);
                        }
                        Long tmpLastUpdateTime;
                        if (cursor.isNull(updateTimeColumnId)) {
                            tmpLastUpdateTime = null;
                        } else {
                            tmpLastUpdateTime = cursor.getLong(updateTimeColumnId);
                        }
                        Instant tmpLastUpdateInstant = dao.instantTimeConverter.fromJson(tmpLastUpdateTime);
                        String bookmarkPoisJson;
                        if (cursor.isNull(bookmarkPoisColumnId)) {
                            bookmarkPoisJson = null;
                        } else {
                            bookmarkPoisJson = cursor.getString(bookmarkPoisColumnId);
                        }
                        List<String> tmpBookmarkPoiIds = stringListConverter.fromJson(bookmarkPoisJson);
                        String adacRecommendedPoisJson;
                        if (cursor.isNull(adacRecommendedPoisColumnId)) {
                            adacRecommendedPoisJson = null;
                        } else {
                            adacRecommendedPoisJson = cursor.getString(adacRecommendedPoisColumnId);
                        }
                        List<String> tmpAdacRecommendedPoiIds = stringListConverter.fromJson(adacRecommendedPoisJson);

                        OfflineTripSegment tmpOfflineTripSegment = new OfflineTripSegment(rowKey, tmpTripSegmentId, tmpLastUpdateInstant, tmpBookmarkPoiIds, tmpAdacRecommendedPoiIds);
                        arrayList.add(tmpOfflineTripSegment);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    // Runs the query variant this callable was created for.
    @Override
    public final Object call() {
        // Type 2 and unlisted types are handled inline; the rest delegate, and each helper
        // switches on queryType again to pick its branch.
        switch (this.queryType) {
            case 0:
                return queryList();
            case 1:
                return queryList();
            // Single trip with segments: the same first pass and segment load as queryList() case
            // 0, but only the first row becomes the result, and no row gives null.
            case 2: {
                Cursor cursor = DBUtil.query(dao.database, query, true);
                try {
                    int rowColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tripId");
                    int statusColumnId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadStatus");
                    ArrayMap segmentsByTripId = new ArrayMap();
                    // First pass: collect the trip ids whose segments get loaded in one go.
                    while (cursor.moveToNext()) {
                        String rowKey;
                        if (cursor.isNull(rowColumnId)) {
                            rowKey = null;
                        } else {
                            rowKey = cursor.getString(rowColumnId);
                        }
                        if (rowKey != null && !segmentsByTripId.containsKey(rowKey)) {
                            segmentsByTripId.put(rowKey, new ArrayList<>());
                        }
                    }
                    cursor.moveToPosition(-1);
                    // Segments are loaded for the ids of every row, even though only the first row
                    // is turned into a result.
                    dao.loadSegmentsIntoTripMap(segmentsByTripId);
                    OfflineTripWithSegments _result = null;
                    // moveToFirst positions on row 0 wherever the first pass left the cursor.
                    if (cursor.moveToFirst()) {
                        String tripId;
                        if (cursor.isNull(rowColumnId)) {
                            tripId = null;
                        } else {
                            tripId = cursor.getString(rowColumnId);
                        }
                        DownloadStatus tmpDownloadStatus = dao.downloadStatusConverter.fromJson(cursor.getInt(statusColumnId));
                        OfflineTrip tmpOfflineTrip = new OfflineTrip(tripId, tmpDownloadStatus);
                        String tmpRowKey;
                        if (cursor.isNull(rowColumnId)) {
                            tmpRowKey = null;
                        } else {
                            tmpRowKey = cursor.getString(rowColumnId);
                        }
                        ArrayList tmpOfflineTripSegments;
                        if (tmpRowKey != null) {
                            // The first row's id was registered in the first pass, so the lookup
                            // returns that trip's list.
                            tmpOfflineTripSegments = (ArrayList) segmentsByTripId.getOrDefault(tmpRowKey, null);
                        } else {
                            tmpOfflineTripSegments = new ArrayList();
                        }
                        _result = new OfflineTripWithSegments(tmpOfflineTrip, tmpOfflineTripSegments);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }
            case 3:
                return queryList();
            case 4:
                return queryList();
            case 5:
                return querySegment();
            case 6:
                return queryList();
            case 7:
                return querySegment();
            case 8:
                return queryFlag();
            case 9:
                return queryFlag();
            // Any type outside 0 to 9 ends here and returns column 0 of the first row as an
            // Integer, or null when there is no row or the value is NULL. A first-row value of 3
            // gives Integer 3.
            default: {
                // A single-row read, so the flag is false and nothing is rewound.
                Cursor cursor = DBUtil.query(dao.database, query, false);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Every type, listed or not, releases the query, so the callable must not run it afterwards.
     * This runs when the object is garbage-collected, not when call() returns.
     */
    @Override
    public final void finalize() {
        switch (this.queryType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                query.release();
                return;
            default:
                query.release();
        }
    }
}
