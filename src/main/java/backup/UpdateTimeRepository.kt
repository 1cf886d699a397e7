/*
 * Joins the zip-based update time source with a preference-backed value that is built from the
 * shared preferences and that same source.
 */
package backup

import android.content.SharedPreferences
import app.auth.PreferenceWithDefault

/**
 * @property [lastKnownUpdateTime] Backed by the preference store [SharedPreferences].
 */
class UpdateTimeRepository(
    provider: LastUpdateTimeProvider,
    sharedPreferences: SharedPreferences
) : PreferencesStore, PolicyStore {
    override val lastUpdateTimeProvider: LastUpdateTimeSource = provider

    /**
     * Built from both the preferences and the provider, so the stored value and the zip-derived
     * time share one source.
     */
    override val lastKnownUpdateTime = PreferenceWithDefault(
        sharedPreferences,
        provider
    )
}
