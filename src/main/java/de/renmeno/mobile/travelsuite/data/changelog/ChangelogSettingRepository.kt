package de.renmeno.mobile.travelsuite.data.changelog

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.Preferences.Key as f_2
import androidx.datastore.preferences.core.Preferences as h_2
import kotlinx.coroutines.flow.firstOrNull as firstValue
import androidx.datastore.core.DataStore as j_2

class ChangelogSettingRepository(private val dataStore: j_2<h_2>) {

    suspend fun getLastShownChangelogVersion(): Int? {
        // Returns null until a version has been saved.
        return dataStore.data.firstValue()?.get(keyLastShownChangelog)
    }

    suspend fun saveLastShownChangelogVersion(version: Int) {
        dataStore.edit {
            it[keyLastShownChangelog] = version
        }
    }

    suspend fun isFeatureIntroAlreadyShown(dataStoreKey: f_2<Boolean>): Boolean {
        // A key that was never written counts as not shown.
        return dataStore.data.firstValue()
            ?.get(dataStoreKey) ?: false
    }

    suspend fun setFeatureIntroAsShown(dataStoreKey: f_2<Boolean>) {
        dataStore.edit {
            it[dataStoreKey] = true
        }
    }

    companion object {
        /**
         * This name keys the persisted value, so renaming it loses the saved version.
         */
        private val keyLastShownChangelog = intPreferencesKey("LAST_SHOWN_CHANGELOG")
    }
}
