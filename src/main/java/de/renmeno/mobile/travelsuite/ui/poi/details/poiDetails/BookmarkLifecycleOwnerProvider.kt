package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import androidx.lifecycle.LifecycleOwner

/**
 * Supplies the activity itself as the LifecycleOwner on every call.
 */
internal class BookmarkLifecycleOwnerProvider(private val activity: PoiDetailsActivity) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return activity
    }
}
