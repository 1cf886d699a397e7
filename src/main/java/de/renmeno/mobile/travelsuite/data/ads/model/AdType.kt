/*
 * Defines the ad placements as a sealed hierarchy. Each placement gives an optional permalink and
 * an optional preferences key name, and a boolean hidden-state key is derived from that key name.
 */
package de.renmeno.mobile.travelsuite.data.ads.model

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

sealed class AdType {
    abstract val permaLink: String?
    abstract val dataStoreKey: String?
    val sharedPrefKeyHiddenState: Preferences.Key<Boolean>?
        get() = dataStoreKey?.let { booleanPreferencesKey("${it}_hidden") }

    object Inland : AdType() {
        override val permaLink = "anzeige-inland"
        private val analyticsLabel = "inland"
        override val dataStoreKey = "key_ad_inland"
    }

    object Foreign : AdType() {
        override val permaLink = "anzeige-ausland"
        private val analyticsLabel = "ausland"
        override val dataStoreKey = "key_ad_ausland"
    }

    data class Country(val countryCode: String) : AdType() {
        /**
         * The code is lowercased, so DE yields trips_ad_de.
         */
        override val permaLink = ("trips_ad_" + countryCode.lowercase())
        private val analyticsLabel = countryCode
        override val dataStoreKey: Nothing? = null
    }

    object DTicket : AdType() {
        override val permaLink: Nothing? = null
        private val analyticsLabel: String = "d_ticket"
        override val dataStoreKey: String = "key_d_ticket"
    }

    companion object
}
