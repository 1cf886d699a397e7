/*
 * Builds the country info screens with their argument Bundles already set. Four screens carry only
 * the ISO code under one key; the topic screen adds its CountryTopic under a second key.
 */
package app.datastore

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import countryinfo.CountryInfoFuelFragment
import countryinfo.CountryInfoHubFragment
import countryinfo.CountryInfoPhoneNumbersFragment
import countryinfo.CountryInfoSpeedLimitsFragment
import countryinfo.CountryInformationTopicFragment
import countryinfo.CountryTopic

/**
 * Makes the country info screens for one country; each reads the ISO code (and the topic screen
 * its topic) from its arguments.
 */
class CountryInfoFragmentFactory {

    fun createCountryInfoHubFragment(countryCodeIso: String): Fragment =
        withCountry(CountryInfoHubFragment(), countryCodeIso)

    fun createCountryInfoSpeedLimitsFragment(countryCodeIso: String): Fragment =
        withCountry(CountryInfoSpeedLimitsFragment(), countryCodeIso)

    fun createCountryInfoPhoneNumbersFragment(countryCodeIso: String): Fragment =
        withCountry(CountryInfoPhoneNumbersFragment(), countryCodeIso)

    fun createCountryInfoFuelFragment(countryCodeIso: String): Fragment =
        withCountry(CountryInfoFuelFragment(), countryCodeIso)

    fun createCountryInformationTopicFragment(countryCodeIso: String, topic: CountryTopic): Fragment =
        CountryInformationTopicFragment().apply {
            // bundleOf stores the topic by its runtime type, so CountryTopic must be a type a
            // Bundle can hold; otherwise bundleOf throws.
            arguments = bundleOf(COUNTRY_CODE to countryCodeIso, "COUNTRY_INFO_TOPIC_EXTRA" to topic)
        }

    /**
     * apply sets the arguments on the given fragment and returns that same instance, replacing any
     * arguments it had.
     */
    private fun withCountry(fragment: Fragment, countryCodeIso: String): Fragment =
        fragment.apply { arguments = bundleOf(COUNTRY_CODE to countryCodeIso) }

    private companion object {
        const val COUNTRY_CODE = "COUNTRY_CODE_ISO_EXTRA"
    }
}
