package de.renmeno.mobile.travelsuite.util.extensions

import android.content.Context
import de.renmeno.tourset.R

// The receiver is a distance in kilometres; below 1 km it is shown in metres.
fun Double.toDistance(context: Context): String =
    when {
        // Example: 0.25 km is passed as 250 metres, 3.4 km uses the decimal format and 12 km the
        // whole-km format.
        this < 1 -> context.getString(R.string.poiInfo_distance_m_format, this * 1000)
        this < 10 -> context.getString(R.string.poiInfo_distance_km_decimal_format, this)
        else -> context.getString(R.string.poiInfo_distance_km_format, this)
    }
