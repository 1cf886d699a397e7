/*
 * Keeps an Instant as whole epoch seconds in an integer column. Null passes through unchanged in
 * both directions.
 */
package de.renmeno.mobile.travelsuite.db

import androidx.room.TypeConverter
import org.threeten.bp.Instant

class InstantTimeConverter {

    @TypeConverter
    fun fromJson(value: Long?): Instant? {
        return value?.let {
            Instant.ofEpochSecond(it, 0)
        }
    }

    @TypeConverter
    fun toJson(value: Instant?): Long? {
        // Nanoseconds are dropped. For example, 1.9 s after the epoch stores 1 and reads back as
        // exactly 1 s.
        return value?.epochSecond
    }

}
