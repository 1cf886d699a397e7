package de.renmeno.mobile.travelsuite.data.changelog.model

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * A feature that gets an intro dialog once: the app versions that offer it and the data-store flag
 * that records that it was shown.
 */
enum class FeatureIntroType(
    val versionNamesToShowIntro: List<String>,
    val dataStoreKey: Preferences.Key<Boolean>
) {
    DTicket(listOf("4.5.2"), booleanPreferencesKey("FEATURE_INTRO_D_TICKET_SHOWN"));

    companion object {
        /** The feature that the current version introduces (the D-Ticket, see MainActivity). */
        fun getCurrentFeature(): FeatureIntroType = DTicket
    }
}
