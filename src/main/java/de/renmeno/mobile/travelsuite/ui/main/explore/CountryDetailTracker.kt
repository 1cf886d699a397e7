/*
 * A function object over country info sections: each call records a country detail event and
 * leaves the passed section unused.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import core.app.feature.country.info.CountryInfoSection
import de.renmeno.mobile.travelsuite.data.tracking.ExploreTracker

object CountryDetailTracker : (CountryInfoSection) -> Unit {
    override fun invoke(countryInfoSection: CountryInfoSection) {
        ExploreTracker.trackExploreCountryDetail()
    }
}
