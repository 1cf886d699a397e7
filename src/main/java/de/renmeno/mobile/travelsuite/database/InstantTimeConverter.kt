/*
 * Maps an Instant to whole epoch seconds and back, with null passing through unchanged.
 */
package de.renmeno.mobile.travelsuite.database

import org.threeten.bp.Instant

internal class InstantTimeConverter {
    fun toJson(instant: Instant?): Long? {
        // The fraction of a second is dropped: an instant 1.5 s after the epoch is stored as 1 and
        // read back as exactly 1 s.
        return if (instant != null) instant.epochSecond else null
    }

    fun fromJson(instantInSeconds: Long?): Instant? {
        return if (instantInSeconds != null) Instant.ofEpochSecond(
            instantInSeconds
        ) else null
    }
}
