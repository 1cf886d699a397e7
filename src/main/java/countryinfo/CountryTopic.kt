package countryinfo

import androidx.annotation.StringRes
import countryinfocomponent.R

/**
 * A topic of a country's information, with the toolbar title its screen shows. The order matters:
 * the country info lookup picks the traffic, entry, customs and general entries by ordinal.
 */
enum class CountryTopic(@StringRes val titleResId: Int) {
    TRAFFIC_REGULATIONS(R.string.country_info_traffic_toolbar_title),
    ENTRY_REGULATIONS(R.string.country_info_entry_regulations_toolbar_title),
    CUSTOM_REGULATIONS(R.string.country_info_customs_toolbar_title),
    CUSTOM_TOLLS_AND_VIGNETTE(R.string.country_info_tolls_and_vignette)
}
