package lib.common.feature.breakdown.ui.request

import android.os.Bundle
import de.renmeno.mobile.pannenhilfe.model.LocationInfo
import de.renmeno.mobile.pannenhilfe.model.ReverseGeocodeResult
import de.renmeno.mobile.pannenhilfe.ui.userdata.UserDataParcel

/** The location the flow collected: its country. */
data class MapParcel(val countryCodeIso2: String?)

/** Reads what the breakdown flow has collected in its extras. */
class RequestBuilder(extras: Bundle) {
    val mapParcel: MapParcel? = (extras.getParcelable<ReverseGeocodeResult>("EXTRA_REVERSE_GEOCODE_RESULT")?.iso2
        ?: extras.getParcelable<LocationInfo>("EXTRA_LOCATION")?.countryCode)?.let { MapParcel(it) }

    val userDataParcel: UserDataParcel? = extras.getParcelable("EXTRA_USER_DATA")
}
