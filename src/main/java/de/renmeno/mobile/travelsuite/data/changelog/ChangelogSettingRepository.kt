/*
 * Stores in a Preferences DataStore the last changelog version shown and per-feature flags
 * recording that an intro was shown. Reads take the first emitted snapshot; writes go through
 * edit.
 */
package de.renmeno.mobile.travelsuite.data.changelog

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.Preferences.Key
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.firstOrNull
import androidx.datastore.core.DataStore

class ChangelogSettingRepository(private val dataStore: DataStore<Preferences>) {

    suspend fun getLastShownChangelogVersion(): Int? {
        // Null when no version was ever saved or the data flow ends without emitting.
        return dataStore.data.firstOrNull()?.get(keyLastShownChangelog)
    }

    suspend fun saveLastShownChangelogVersion(version: Int) {
        dataStore.edit {
            it[keyLastShownChangelog] = version
        }
    }

    suspend fun isFeatureIntroAlreadyShown(dataStoreKey: Key<Boolean>): Boolean {
        return dataStore.data.firstOrNull()
            ?.get(dataStoreKey) ?: false
    }

    suspend fun setFeatureIntroAsShown(dataStoreKey: Key<Boolean>) {
        dataStore.edit {
            // Flags are only ever set to true here; no method resets them.
            it[dataStoreKey] = true
        }
    }

    companion object {
        private val keyLastShownChangelog = intPreferencesKey("LAST_SHOWN_CHANGELOG")
    }
}
