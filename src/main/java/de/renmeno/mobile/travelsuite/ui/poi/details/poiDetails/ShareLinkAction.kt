/*
 * Delegates to the activity's sharePoiLink each time it is invoked.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

class ShareLinkAction(private val activity: PoiDetailsActivity) : () -> Unit {
    override fun invoke() = activity.sharePoiLink()
}
