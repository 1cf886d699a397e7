/*
 * Forwards an ActivityResult to the activity's galleryFullscreenCallback, so the result can be
 * handled outside this class.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import androidx.activity.result.ActivityResult

internal class GalleryFullscreenCallbackRef(private val activity: PoiDetailsActivity) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        activity.galleryFullscreenCallback(result)
    }
}
