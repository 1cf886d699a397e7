/*
 * Converts a single CategoryProductline to JSON text and back with Moshi, so a null value stays
 * null in both directions.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.models.CategoryProductline
import java.io.IOException

internal class CategoryProductlineConverter {
    private val moshi = Moshi.Builder().build()

    fun toJson(l: CategoryProductline?): String? {
        return if (l != null) moshi.adapter(
            CategoryProductline::class.java
        ).toJson(l) else null
    }

    @Throws(IOException::class)
    fun fromJson(contactString: String?): CategoryProductline? {
        // Only non-null text reaches the parser. Parse errors from the adapter propagate to the
        // caller, as the Throws annotation declares.
        return if (contactString != null) moshi.adapter(
            CategoryProductline::class.java
        )
            .fromJson(contactString) else null
    }
}
