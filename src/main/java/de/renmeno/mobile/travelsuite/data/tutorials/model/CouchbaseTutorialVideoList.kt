/*
 * Top-level shape of the tutorials document, with its "video_tutorials" array decoded into
 * CouchbaseTutorialVideo entries.
 */
package de.renmeno.mobile.travelsuite.data.tutorials.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CouchbaseTutorialVideoList(
    @param:Json(name = "video_tutorials") val tutorialVideos: List<CouchbaseTutorialVideo>
)
