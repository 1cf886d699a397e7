/*
 * Builds the Preferences DataStores for user settings and changelog settings. Each method creates
 * a preferencesDataStore delegate and reads it at once with getValue instead of using it as a
 * property delegate. That call needs a property reference, which NonSensePropertyInterface
 * supplies.
 */
package de.renmeno.mobile.travelsuite.di.modules.app

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class DataStoreModule {
    fun provideUserSettingDataStore(context: Context): DataStore<Preferences> {
        return preferencesDataStore(name = "datastore-user-settings")
            .getValue(context, NonSensePropertyInterface::nonSenseProperty)
    }

    /**
     * Migrates the former "CHANGELOG_PREFERENCES" shared preferences into the changelog settings datastore.
     */
    fun provideChangelogSettingDataStore(context: Context): DataStore<Preferences> {
        // The migration list is built lazily and runs before the first read of this store.
        return preferencesDataStore(
            name = "datastore-changelog-settings",
            produceMigrations = {
                listOf(
                    SharedPreferencesMigration(it, "CHANGELOG_PREFERENCES")
                )
            }
        ).getValue(context, NonSensePropertyInterface::nonSenseProperty)
    }

    companion object

    /**
     * Only supplies the property reference the datastore delegates are read with.
     */
    interface NonSensePropertyInterface {
        /**
         * Never read; only its reference is passed to getValue, which ignores the property itself.
         */
        val nonSenseProperty: DataStore<Preferences>
    }
}
