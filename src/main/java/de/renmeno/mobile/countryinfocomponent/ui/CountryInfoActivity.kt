/*
 * Shows one country-info screen under a toolbar. Two intent extras pick what to show: the ISO
 * country code, which defaults to DE, and a screen key, which defaults to hub. onCreate makes the
 * toolbar the action bar with an up arrow. It then asks the injected factory for the fragment that
 * matches the key, and any unknown key falls back to the hub.
 */
package de.renmeno.mobile.countryinfocomponent.ui

import app.datastore.CountryInfoFragmentFactory
import android.os.Bundle
import androidx.fragment.app.commit
import com.google.android.material.appbar.MaterialToolbar
import extras.intentExtra
import logging.log
import app.resources.R
import ui.base.InjectingLayoutActivity
import javax.inject.Inject
import app.resources2.Navigator
import countryinfo.CountryTopic

class CountryInfoActivity : InjectingLayoutActivity(R.layout.country_info_activity), Navigator {

    val countryCodeIso: String
            by intentExtra("COUNTRY_CODE_ISO_EXTRA", default = "DE")

    private val screenToOpen: String
            by intentExtra("COUNTRY_INFO_SCREEN", default = "hub")

    @Inject
    lateinit var countryInfoFragmentFactory: CountryInfoFragmentFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<MaterialToolbar>(R.id.countryInfoToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After recreation the fragment manager restores the earlier fragment into the container,
        // so adding another here would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.countryInfoContainer) == null) {

            // Keys are compared exactly; for example, "fuel " with a trailing space reaches the
            // else branch and opens the hub.
            val fragment = when (screenToOpen) {
                "speed limits" -> {
                    countryInfoFragmentFactory.createCountryInfoSpeedLimitsFragment(
                        countryCodeIso
                    )
                }

                "tolls_and_vignette" -> {
                    // Tolls and vignette use the generic topic fragment with a topic constant
                    // rather than a dedicated factory method.
                    countryInfoFragmentFactory.createCountryInformationTopicFragment(
                        countryCodeIso,
                        CountryTopic.CUSTOM_TOLLS_AND_VIGNETTE
                    )
                }

                "phone_numbers" -> {
                    countryInfoFragmentFactory.createCountryInfoPhoneNumbersFragment(
                        countryCodeIso
                    )
                }

                "fuel" -> {
                    countryInfoFragmentFactory.createCountryInfoFuelFragment(countryCodeIso)
                }

                else -> countryInfoFragmentFactory.createCountryInfoHubFragment(countryCodeIso)
            }

            supportFragmentManager.commit {
                add(R.id.countryInfoContainer, fragment)
            }
        }

        // Runs on every creation, including recreation after a configuration change, not just the
        // first open.
        log("Opened CountryInfo screen for ISO country code: $countryCodeIso")
    }

    /**
     * Delegates to back handling and returns true to mark up navigation as handled, so the toolbar
     * arrow acts like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
