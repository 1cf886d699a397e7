package de.renmeno.mobile.geocodingcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Moshi matches constants by name, so renaming one changes the JSON it accepts.
 */
@JsonClass(generateAdapter = false)
@Keep
enum class Accuracy {
    ROOFTOP,
    PARCEL,
    POINT,
    INTERPOLATED,
    INTERSECTION,
    STREET;

    companion object {
        /** The constant named by the service's lower-case value, or null for none or an unknown one. */
        fun from(value: String?): Accuracy? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
