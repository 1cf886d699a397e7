/*
 * Holds one lazily built Room database, stored under the name trips-database, and hands out its
 * DAOs for trip segments, offline images and points of interest. Callers reach it through
 * getInstance, which builds it on first use and returns that same instance afterwards.
 */
package de.renmeno.mobile.travelsuite.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import de.renmeno.mobile.travelsuite.data.offlineImage.OfflineImageDao
import de.renmeno.mobile.travelsuite.data.poi.local.PoisDao
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDao

abstract class TripsAppDatabase : RoomDatabase() {

    abstract fun offlineTripSegmentDao(): OfflineTripSegmentDao
    abstract fun offlineImageDao(): OfflineImageDao
    abstract fun poisDao(): PoisDao

    companion object {
        /**
         * This is volatile so that a reference written inside the synchronized block is seen by
         * threads that read it without taking the lock.
         */
        @Volatile
        private var instance: TripsAppDatabase? = null
        fun getInstance(context: Context): TripsAppDatabase {
            // This is double-checked locking. The unlocked read skips locking once the database is
            // built, and the second check inside the lock stops two threads that both saw null
            // from building two databases.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(
                    context
                ).also { instance = it }
            }
        }

        /**
         * No migrations or other options are set on the builder.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, TripsAppDatabase::class.java, "trips-database")
                .build()
    }
}
