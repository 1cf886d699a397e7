/*
 * Reads bookmarkViewModel from the activity at each call rather than holding it, so callers get
 * the property's current value.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel

internal class BookmarkViewModelProvider(private val activity: PoiDetailsActivity) : () -> ManageBookmarkViewModel {
    override fun invoke(): ManageBookmarkViewModel {
        return activity.bookmarkViewModel
    }
}
