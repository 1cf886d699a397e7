/*
 * Stores and observes, in a Preferences DataStore, whether each ad type is hidden, keyed by that
 * type's own preference key.
 */
package de.renmeno.mobile.travelsuite.data.ads

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import de.renmeno.mobile.travelsuite.data.ads.model.AdType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AdsSettingRepository(private val app: Application, private val dataStore: DataStore<Preferences>) {

    fun getAdTypeHiddenState(adType: AdType): Flow<Boolean> {
        // Emits again on every store change, and gives false when the type has no key or nothing
        // has been stored yet.
        return dataStore.data.map { pref ->
                adType.sharedPrefKeyHiddenState?.let { pref[it] ?: false}
                    ?: false
            }
    }

    suspend fun updateAdTypeSetting(adType: AdType, hide: Boolean) {
        // Types without a key are skipped with no write; edit applies the change atomically.
        adType.sharedPrefKeyHiddenState?.let { safeSharedPrefKey ->
            dataStore.edit { settings ->
                settings[safeSharedPrefKey] = hide
            }
        }
    }
}
