/*
 * Holds one tutorial entry as a list of localizations, and builds a TutorialVideo by looking up
 * string values by key through string. Only the URL is required: without it toTutorialVideo
 * returns null, so the caller skips the entry.
 */
package de.renmeno.mobile.travelsuite.data.tutorials.model

import androidx.annotation.Keep
import shared.core.db.couchbase.model.CouchbaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.db.CouchbaseLocalization

@Keep
@JsonClass(generateAdapter = true)
data class CouchbaseTutorialVideo(
    @Json(name = "localizations") override val localizations: List<CouchbaseLocalization>
) : CouchbaseModel() {

    fun toTutorialVideo(): TutorialVideo? {
        // Title, description and thumbnail may each be null; only a null URL rejects the entry.
        val url = string(URL_KEY) ?: return null

        return TutorialVideo(
            url = url,
            title = string(TITLE_KEY),
            description = string(DESCRIPTION_KEY),
            thumbnailUrl = string(THUMBNAIL_KEY)
        )
    }

    companion object {
        const val URL_KEY = "url"
        const val TITLE_KEY = "title"
        const val DESCRIPTION_KEY = "description"
        const val THUMBNAIL_KEY = "thumbnailUrl"
    }
}
