/*
 * Copies values from SharedPreferences into a DataStore preferences snapshot without overwriting
 * anything already there. migrate collects shared entries, limited to keysToMigrate when that set
 * is non-null, and drops keys already present in currentState. It writes the rest with typed keys
 * onto a copy of the current state and returns a new MutablePreferences built from that copy.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import preferences.PreferencesKey
import sharedprefs.SharedPreferencesView

class PreferencesMigration(
    val prefs: SharedPreferencesView,
    val currentState: Preferences
) {

    suspend fun migrate(): MutablePreferences {

        val preferenceKeys =
            currentState
                .asMap()
                .keys
                .map { it.name }

        // Without an explicit key set every shared preference is migrated.
        val filteredPrefs =
            prefs.sharedPreferences
                .all
                .filter { prefs.keysToMigrate?.contains(it.key) ?: true }
                .mapValues { if (it.value is Set<*>) (it.value as Set<*>).toSet() else it.value }
                .filter { it.key !in preferenceKeys }

        // Works on a copy of the current state's map, so currentState itself is not changed.
        val mutablePreferences = MutablePreferences(currentState.asMap().toMutableMap(), false)

        // Only Boolean, Float, Int, Long, String and Set values are written; any other value type
        // is skipped without notice, and Sets are cast unchecked to Set<String>.
        filteredPrefs
            .forEach { (key, value) ->
                when (value) {
                    is Boolean -> mutablePreferences.set(PreferencesKey(key), value)
                    is Float -> mutablePreferences.set(PreferencesKey(key), value)
                    is Int -> mutablePreferences.set(PreferencesKey(key), value)
                    is Long -> mutablePreferences.set(PreferencesKey(key), value)
                    is String -> mutablePreferences.set(PreferencesKey(key), value)
                    is Set<*> -> mutablePreferences.set(PreferencesKey(key), value as Set<String>)
                    else -> {
                    }
                }
            }
        // Returns a fresh instance built from the copy's map rather than the working copy itself.
        return MutablePreferences(
            mutablePreferences
                .asMap()
                .toMutableMap(),
            true
        )
    }
}
