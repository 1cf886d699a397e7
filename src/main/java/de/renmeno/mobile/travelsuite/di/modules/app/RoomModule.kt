/*
 * Exposes the trips database and three of its DAOs to Dagger. The database comes from
 * TripsAppDatabase.getInstance, and each DAO provider asks that database for its accessor.
 */
package de.renmeno.mobile.travelsuite.di.modules.app

import android.content.Context
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageDao
import de.renmeno.mobile.travelsuite.data.poi.local.PoisDao
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDao
import de.renmeno.mobile.travelsuite.db.TripsAppDatabase

@Module
object RoomModule {

    @Provides
    fun provideTripsAppDatabase(context: Context): TripsAppDatabase {
        return TripsAppDatabase.getInstance(context)
    }

    @Provides
    fun providePoisDao(database: TripsAppDatabase): OfflineImageDao {
        return database.offlineImageDao()
    }

    @Provides
    fun provideTripsDao(database: TripsAppDatabase): PoisDao {
        return database.poisDao()
    }

    @Provides
    fun provideOfflineTripSegmentDao(database: TripsAppDatabase): OfflineTripSegmentDao {
        return database.offlineTripSegmentDao()
    }
}
