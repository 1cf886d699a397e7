/*
 * Hands back the PoiDetailsActivity it was built with as a TripsAppBaseActivity, each time it is
 * called.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity

internal class BookmarkActivityProvider(private val activity: PoiDetailsActivity) : () -> TripsAppBaseActivity<*> {
    override fun invoke(): TripsAppBaseActivity<*> {
        return activity
    }
}
