/*
 * Describes one media entry, read from the JSON keys id, deeplink and pooledMedium, and turns it
 * into an ImageMediaItem for the gallery. The metadata is optional. toMediaItem localizes each of
 * its text fields and leaves them null when metadata is absent.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import localization.localized

@Keep
@JsonClass(generateAdapter = true)
data class PoiMedia(
    @Json(name = "id")
    val id: Int,
    @Json(name = "deeplink")
    val url: String,
    @Json(name = "pooledMedium")
    val metadata: PoiMediaMetadata?
) {
    /**
     * The deeplink value becomes the image URL. author and authorUrl are passed through
     * unlocalized.
     */
    fun toMediaItem(isWikiSource: Boolean): MediaItem = ImageMediaItem(
        imageUrl = this@PoiMedia.url,
        title = metadata?.title?.localized(),
        copyright = metadata?.copyright?.localized(),
        description = metadata?.description?.localized(),
        author = metadata?.author,
        authorUrl = metadata?.authorUrl,
        mediaLicense = metadata?.mediaLicense?.name?.localized(),
        isWikiSource = isWikiSource
    )
}
