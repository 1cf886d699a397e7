/*
 * Gallery item contract whose diff identity is the thumbnail URL and whose content equality is the
 * item's own equals.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

import app.diff.ItemDiffCallback
import java.io.Serializable

interface MediaItem : ItemDiffCallback, Serializable {
    val previewThumbnailUrl: String
    fun createClone(): Any
    var showShadows: Boolean

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        // A non-MediaItem gives null, which never equals the non-null URL, so the result is false.
        return previewThumbnailUrl == (other as? MediaItem)?.previewThumbnailUrl
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }
}
