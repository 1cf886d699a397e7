/*
 * Describes the stored profiling document: its id, a fixed reference id and type, the per-category
 * weightings, deleted demo trip ids, a timestamp for the last weighting change and a revision.
 * Every constructor parameter has a default, so JSON that lacks any of these keys can still be
 * read.
 */
package de.renmeno.mobile.travelsuite.data.profiling.model

import androidx.annotation.Keep

import dl.DrawableResolver

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.ZonedDateTime

@Keep
@JsonClass(generateAdapter = true)
data class Profile(
    @Json(name = "id") var docId: String = DrawableResolver.newId(),
    @Json(name = "refId") var refId: String = PROFILING_REF_ID,

    @Json(name = "weightings") val weightings: Map<ProfilingCategory, Int> = emptyMap(),
    @Json(name = "deleted_demo_trips") val deletedDemoTrips: Set<String> = emptySet(),
    @Json(name = "weightingsUpdatedAt") val weightingsUpdatedAt: ZonedDateTime? = null,

    @Json(name = "rev") var revision: String? = null,
    @Json(name = "type") val type: String = TYPE_KEY
) {
    /**
     * False until some weighting is stored, as with a profile built on the default empty map.
     */
    val hasDefinedWeightings: Boolean
        get() = weightings.isNotEmpty()

    companion object {
        const val PROFILING_REF_ID = "profiling_data"
        const val TYPE_KEY = "trips_profile"

        // Builds a fresh map of twelve categories on each access; this class never copies it into
        // weightings.
        val defaultWeightings: Map<ProfilingCategory, Int>
            get() = mapOf(
                ProfilingCategory.A1 to 50,
                ProfilingCategory.A2 to 50,
                ProfilingCategory.A3 to 50,
                ProfilingCategory.A4 to 50,
                ProfilingCategory.B1 to 50,
                ProfilingCategory.B2 to 50,
                ProfilingCategory.C1 to 20,
                ProfilingCategory.C2 to 20,
                ProfilingCategory.D1 to 50,
                ProfilingCategory.D2 to 20,
                ProfilingCategory.E1 to 50,
                ProfilingCategory.E2 to 20
            )
    }
}
