/*
 * Dagger module that exposes the Room database and its DAOs: the database comes from
 * TripsAppDatabase.getInstance with the injected Context, and each DAO provider takes that
 * database and returns one of its accessors.
 */
package de.renmeno.mobile.travelsuite.di.modules.database

import android.content.Context

import dagger.Module
import dagger.Provides

import de.renmeno.mobile.travelsuite.data.offlineImage.OfflineImageDao
import de.renmeno.mobile.travelsuite.data.poi.local.PoisDao
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDao
import de.renmeno.mobile.travelsuite.database.TripsAppDatabase

@Module
class RoomModule {

    @Provides
    fun provideOfflineTripSegmentDao(database: TripsAppDatabase): OfflineTripSegmentDao =
        database.offlineTripSegmentDao()

    /**
     * Dagger matches this binding by its OfflineImageDao return type, not by the method name.
     */
    @Provides
    fun providePoisDao(database: TripsAppDatabase): OfflineImageDao =
        database.offlineImageDao()

    /**
     * This binding has no scope annotation, so every request calls getInstance; whether one
     * database is shared depends on that method.
     */
    @Provides
    fun provideTripsAppDatabase(context: Context): TripsAppDatabase =
        TripsAppDatabase.getInstance(context)

    @Provides
    fun provideTripsDao(database: TripsAppDatabase): PoisDao =
        database.poisDao()
}
