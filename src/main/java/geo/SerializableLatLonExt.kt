package geo

import app.maps.LatLon
import de.renmeno.mobile.shared.data.location.SerializableLatLon

/** The same point as a [SerializableLatLon]. */
fun LatLon.toSerializableLatLon(): SerializableLatLon = SerializableLatLon(latitude, longitude)

/** The same point as a [SerializableLatLon], or null for no point. */
fun LatLon?.toSerializableLatLonOrNull(): SerializableLatLon? = this?.toSerializableLatLon()
