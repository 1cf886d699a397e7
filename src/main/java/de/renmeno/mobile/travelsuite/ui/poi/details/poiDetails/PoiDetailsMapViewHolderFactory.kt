/*
 * Inflates the POI details map card, looks up its map, routing and status views, and throws if any
 * of them is absent. The root and the views the card uses go into a MapCardBinding.
 * PoiDetailsMapVH gets that binding together with the activity, the activity's mapPluginViewModel,
 * and map and GPX route actions built from the same activity. The finished holder is adapted to a
 * BaseViewHolder for the adapter.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.MapCardBinding
import androidutil.AbstractServiceLocator
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsMapVH

/**
 * Keeps a PoiDetailsActivity because every holder it builds needs that activity, its view model
 * and actions created from it.
 */
class PoiDetailsMapViewHolderFactory(
    itemClass: Class<*>?,
    private val activity: PoiDetailsActivity,
) : ViewHolderFactory(itemClass) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        // Passing parent supplies the parent's layout params, while false leaves attaching the
        // card to the caller.
        val root = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.element_poi_details_map, parent, false)

        // Every lookup runs before any check, so a layout lacking several views reports only the
        // first one in the check order below.
        val mapView = AbstractServiceLocator.findDescendantView(root, ViewIds.mapView) as AdacMapView?

        val routingCard = AbstractServiceLocator.findDescendantView(root, ViewIds.routingCard) as ConstraintLayout?

        val uiCardHighlight: View? = AbstractServiceLocator.findDescendantView(root, ViewIds.uiCardHighlight)

        // uiClickable is kept as a plain View, so any view class fits; the other views are cast,
        // and a found view of an incompatible class throws ClassCastException.
        val uiClickable: View? = AbstractServiceLocator.findDescendantView(root, ViewIds.uiClickable)

        val uiDurationDistance = AbstractServiceLocator.findDescendantView(root, ViewIds.uiDurationDistance) as TextView?

        val uiGpsIcon = AbstractServiceLocator.findDescendantView(root, ViewIds.uiGpsIcon) as ImageView?

        val uiLocationStatusText = AbstractServiceLocator.findDescendantView(root, ViewIds.uiLocationStatusText) as TextView?

        val uiRouteButton = AbstractServiceLocator.findDescendantView(root, ViewIds.uiRouteButton) as ImageView?

        val uiRouteButtonContainer = AbstractServiceLocator.findDescendantView(root, ViewIds.uiRouteButtonContainer) as LinearLayoutCompat?

        val uiRouteStartText = AbstractServiceLocator.findDescendantView(root, ViewIds.uiRouteStartText) as TextView?
        if (mapView == null) throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.mapView)}")
        // Each message turns the integer ID into its resource name so the missing view can be
        // identified.
        if (routingCard == null) throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.routingCard)}")
        if (uiCardHighlight == null) throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.uiCardHighlight)}")
        if (uiClickable == null) throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.uiClickable)}")
        if (uiDurationDistance == null) throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.uiDurationDistance)}")
        if (uiGpsIcon == null) throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.uiGpsIcon)}")
        if (uiLocationStatusText == null) throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.uiLocationStatusText)}")
        if (uiRouteButton == null) throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.uiRouteButton)}")
        if (uiRouteButtonContainer == null) throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.uiRouteButtonContainer)}")
        if (uiRouteStartText == null) throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.uiRouteStartText)}")
        // New PoiMapAction and GpxRouteAction objects are created for each holder built, and
        // mapPluginViewModel is read from the activity at build time; the root cast needs a
        // ConstraintLayout root.
        return asBaseViewHolder(PoiDetailsMapVH(
            MapCardBinding(
                root as ConstraintLayout,
                mapView,
                routingCard,
                uiClickable,
                uiDurationDistance,
                uiGpsIcon,
                uiLocationStatusText,
                uiRouteButton
            ),
            activity.mapPluginViewModel,
            activity,
            PoiMapAction(activity),
            GpxRouteAction(activity)
        ))
    }
}
