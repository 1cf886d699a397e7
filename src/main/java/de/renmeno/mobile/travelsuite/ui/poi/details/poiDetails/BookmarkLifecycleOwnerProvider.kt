package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import androidx.lifecycle.LifecycleOwner as v_2

/**
 * Supplies the activity itself as the v_2 on every call.
 */
internal class BookmarkLifecycleOwnerProvider(private val activity: PoiDetailsActivity) : () -> v_2 {
    override fun invoke(): v_2 {
        return activity
    }
}
