/*
 * Lets a missing or null string list deserialize as an empty list.
 */
package de.renmeno.mobile.travelsuite.data.base

import com.squareup.moshi.FromJson

class OptionalAdapter {

    @FromJson
    fun fromJson(notPresent: List<String>?) : List<String> {
        return notPresent ?: emptyList()
    }
}
