/*
 * Points the receiver intent at a coordinate and launches it through a system chooser. The intent
 * is changed in place: it gets the view action and a geo: URI. A second intent with the route
 * app's custom scheme exists only to check whether something handles it and to lend its URI. If it
 * is handled, a bottom sheet records the user's pick and may swap the URI before the chooser
 * opens.
 */
package de.renmeno.mobile.travelsuite.ui.mainMap

import android.content.Intent
import android.net.Uri
import de.renmeno.mobile.travelsuite.data.tracking.EventCategory
import app.resources3.StringIds
import app.resources3.ViewIds
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog
import androidx.appcompat.app.AppCompatActivity
import geo.GeoCoordinate

fun Intent.openMap(activity: AppCompatActivity, geoPoint: GeoCoordinate, label: String? = null) {
    action = Intent.ACTION_VIEW

    val poiLat = geoPoint.latitude
    val poiLon = geoPoint.longitude

    // For latitude 52.5 and longitude 13.4 this gives geo:52.5,13.4.
    var data = String.format("geo:%s,%s", poiLat, poiLon);

    if (label != null) {
        // Uri.encode leaves parentheses as they are, so they are escaped by hand to keep the
        // label's own brackets from closing the (label) group early.
        data += String.format("?q=%s,%s(%s)", poiLat, poiLon, Uri.encode(label).replace("(", "%28").replace(")", "%29"))
    }

    val adacRouteAppIntent = Intent().apply { this.data = Uri.parse("adac-maps://location?lat=$poiLat&lon=$poiLon" + (if (label != null) "&name=${Uri.encode(label)}" else ""))
    }

    setData(Uri.parse(data))

    // Let the user choose between the ADAC route app and other map apps when the former is installed
    if (activity.packageManager.queryIntentActivities(adacRouteAppIntent, 0).size > 0)  {
        val options = mutableListOf<BottomSheetItem>(
            BottomSheetActionItem.ADAC_ROUTE_OPTION,
            BottomSheetActionItem.OTHER_ROUTE_OPTION,
        )
        ListBottomSheetDialog.show(activity.supportFragmentManager, options) { item ->
            when(item.itemId) {
                ViewIds.bottom_sheet_adac_route_option -> {
                    de.renmeno.mobile.travelsuite.data.tracking.BaseCategoryTracker.trackEvent(EventCategory.RoutingLink, activity.getString(BottomSheetActionItem.ADAC_ROUTE_OPTION.text), "Route | link_click")
                    // Only this option swaps in the custom-scheme URI; every other pick keeps the
                    // geo: URI.
                    setData(adacRouteAppIntent.data)
                }
                else -> de.renmeno.mobile.travelsuite.data.tracking.BaseCategoryTracker.trackEvent(EventCategory.RoutingLink, "Others", "Route | link_click")
            }
            // The chooser starts from inside the selection callback, after the URI has been
            // settled.
            activity.startActivity(android.content.Intent.createChooser(this, activity.getString(StringIds.poiDetail_contact_button_directions)))
        }
    } else {
        activity.startActivity(android.content.Intent.createChooser(this, activity.getString(StringIds.poiDetail_contact_button_directions)))
    }
}
