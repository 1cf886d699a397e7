/*
 * Declares the Room database that holds offline POIs, images and trip segments, and exposes one
 * DAO for each. Callers reach it through getInstance, which builds a single shared instance the
 * first time it is asked for.
 */
package de.renmeno.mobile.travelsuite.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageDao
import de.renmeno.mobile.travelsuite.data.poi.local.PoisDao
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDao

abstract class TripsAppDatabase : RoomDatabase() {

    abstract fun poisDao(): PoisDao

    abstract fun offlineImageDao(): OfflineImageDao

    abstract fun offlineTripSegmentDao(): OfflineTripSegmentDao

    companion object {

        @Volatile
        private var instance: TripsAppDatabase? = null

        /**
         * This is double-checked locking. The unlocked read serves every later call, and the
         * second check inside synchronized stops two concurrent first callers from each building a
         * database.
         */
        fun getInstance(context: Context): TripsAppDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        private fun buildDatabase(context: Context): TripsAppDatabase {
            // A version change with no matching migration drops and recreates every table. Stored
            // offline data is then lost instead of the open failing.
            return Room.databaseBuilder(context, TripsAppDatabase::class.java, "trips-database")
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
