/*
 * Pairs shared preferences with a lazily computed default value.
 */
package app.auth

import android.content.SharedPreferences

class PreferenceWithDefault(
    val sharedPreferences: SharedPreferences,
    val defaultValue: () -> Any
)
