/*
 * Binds OfflineTrip and OfflineTripSegment entities into Room insert statements, so the DAO can
 * write both tables through one adapter class. The variant fixed at construction picks the SQL
 * from createQuery() and the matching branch in bind(). The converters of the passed
 * OfflineTripSegmentDaoImpl turn status, time and list fields into column values. Room prepares
 * the statement from createQuery() and then calls bind() once for each entity handed to insert.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import androidx.sqlite.db.SupportSQLiteStatement
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTrip
import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase

class OfflineTripInsertionAdapter(val OfflineTripSegmentDaoImpl: OfflineTripSegmentDaoImpl, database: RoomDatabase, val variant: Int):
    EntityInsertionAdapter<Any?>(database) {

    /**
     * Variant 0 targets OfflineTrip and every other value targets OfflineTripSegment. With INSERT
     * OR REPLACE, a row whose key conflicts with an existing row replaces that row instead of
     * failing.
     */
    override fun createQuery(): String =
        when (variant) {
            0 ->
                "INSERT OR REPLACE INTO `OfflineTrip` (`tripId`,`downloadStatus`) VALUES (?,?)"

            else ->
                "INSERT OR REPLACE INTO `OfflineTripSegment` (`tripId`,`tripSegmentId`,`lastUpdateTime`,`bookmarkPois`,`adacRecommendedPois`) VALUES (?,?,?,?,?)"
        }


    /**
     * Bind indices are 1-based and must follow the column order of the SQL returned by createQuery() for the
     * same variant.
     */
    override fun bind(statement: SupportSQLiteStatement, value: Any?) {
        when (variant) {
            0 -> {
                // The cast throws ClassCastException when a variant-0 adapter is handed anything
                // but an OfflineTrip; a segment adapter fails the same way at its own cast below.
                val trip: OfflineTrip = value as OfflineTrip

                if (trip.tripId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, trip.tripId)
                }

                // The converter's result is bound as a long with no null branch, unlike the
                // nullable segment columns below.
                val downloadStatus = OfflineTripSegmentDaoImpl.downloadStatusConverter.toJson(trip.downloadStatus)
                statement.bindLong(2, downloadStatus.toLong())


            } else ->{
                val segment: OfflineTripSegment = value as OfflineTripSegment

                if (segment.tripId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, segment.tripId)
                }

                if (segment.tripSegmentId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, segment.tripSegmentId)
                }

                val lastUpdateTimeValue = OfflineTripSegmentDaoImpl.instantTimeConverter.toJson(segment.lastUpdateTime)
                // If the time converter returns null, column 3 gets SQL NULL; any other value is
                // bound as an INTEGER.
                if (lastUpdateTimeValue == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, lastUpdateTimeValue)
                }


                val bookmarkPois = segment.bookmarkPois
                val bookmarkPoisString = OfflineTripSegmentDaoImpl.stringListConverter.toJson(bookmarkPois)


                if (bookmarkPoisString == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, bookmarkPoisString)
                }

                val adacRecommendedPoisString = OfflineTripSegmentDaoImpl.stringListConverter.toJson(segment.adacRecommendedPois)
                if (adacRecommendedPoisString == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, adacRecommendedPoisString)
                }
            }
        }
    }
}
