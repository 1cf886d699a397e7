package app.datastore

import androidx.datastore.preferences.core.Preferences

class KeysAbsentCheck(val keys: Set<*>) {

    // True when all keys are requested or any requested key is not stored yet.
    suspend fun check(state: Preferences): Boolean {
        val preferenceKeys =
            state
                .asMap()
                .keys
                .map { it.name }
        // This is a reference check against allKeys, so an equal but separate set is treated as an
        // explicit key list. Every key must be a String, or the cast throws.
        return keys === NavigationServiceHolder.allKeys ||
            keys.any { it as String !in preferenceKeys }
    }
}
