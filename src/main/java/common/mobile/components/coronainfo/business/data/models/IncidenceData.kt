package common.mobile.components.coronainfo.business.data.models

import android.os.Parcelable
import base.common.data.geo.location.GeoPoint
import kotlinx.parcelize.Parcelize

/** The place whose corona information the detail screen shows, as its starter hands it on. */
@Parcelize
data class IncidenceData(val longitude: Double, val latitude: Double) : Parcelable {
    val location: GeoPoint
        get() = GeoPoint(longitude, latitude)
}
