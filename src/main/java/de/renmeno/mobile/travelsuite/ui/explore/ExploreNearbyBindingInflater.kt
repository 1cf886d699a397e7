/*
 * Builds the view binding for the explore-nearby screen by inflating its layout, looking up six
 * required child views and failing fast if any of them is absent. The object itself is the
 * (LayoutInflater, ViewGroup?, Boolean) function, so it can be passed wherever such an inflater
 * factory is expected. Attachment to the parent is done by hand after inflation rather than by the
 * inflater.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.shared.ui.shared.viewElements.ErrorView
import de.renmeno.mobile.travelsuite.databinding.FragmentExploreNearbyBinding
import de.renmeno.mobile.travelsuite.ui.explore.filter.ExploreFilterBar
import de.renmeno.mobile.travelsuite.ui.search.elements.PoiSearchBar
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar
import util.ViewUtils

object ExploreNearbyBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentExploreNearbyBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentExploreNearbyBinding {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than the parent, which the CoordinatorLayout cast below relies on.
        val inflate =
            inflater.inflate(app.resources3.R.layout.fragment_explore_nearby, parent, false)
        if (attachToParent) {
            // Asking for attachment with a null parent throws here through the non-null assertion.
            parent!!.addView(inflate)
        }

        // The layout root must be a CoordinatorLayout; any other root type throws
        // ClassCastException.
        val root: CoordinatorLayout = inflate as CoordinatorLayout

        val poiSearch = ViewUtils.findChildViewById(inflate, app.resources3.R.id.poiSearch) as PoiSearchBar?
        val rvNearby = ViewUtils.findChildViewById(inflate, app.resources3.R.id.rvNearby) as RecyclerView?
        val toolbar = ViewUtils.findChildViewById(inflate, app.resources3.R.id.toolbar) as MainToolbar?
        val uiErrorView = ViewUtils.findChildViewById(inflate, app.resources3.R.id.uiErrorView) as ErrorView?
        val uiFilterBar = ViewUtils.findChildViewById(inflate, app.resources3.R.id.uiFilterBar) as ExploreFilterBar?
        val uiTopBar = ViewUtils.findChildViewById(inflate, app.resources3.R.id.uiTopBar) as LinearLayoutCompat?

        if (poiSearch == null || rvNearby == null || toolbar == null || uiErrorView == null || uiFilterBar == null || uiTopBar == null) {
            // Only the first missing view is reported, checked in the order poiSearch, rvNearby,
            // toolbar, uiErrorView, uiFilterBar, with uiTopBar as the fallback because the outer
            // check guarantees one is null; for example, if both rvNearby and toolbar are absent,
            // the message names rvNearby.
            val missingId = when {
                poiSearch == null -> root.resources.getResourceName(app.resources3.R.id.poiSearch)
                rvNearby == null -> root.resources.getResourceName(app.resources3.R.id.rvNearby)
                toolbar == null -> root.resources.getResourceName(app.resources3.R.id.toolbar)
                uiErrorView == null -> root.resources.getResourceName(app.resources3.R.id.uiErrorView)
                uiFilterBar == null -> root.resources.getResourceName(app.resources3.R.id.uiFilterBar)
                else -> root.resources.getResourceName(app.resources3.R.id.uiTopBar)
            }
            throw NullPointerException("Missing required view with ID: $missingId")
        }


        // The root is supplied twice, filling both of the first two constructor parameters.
        return FragmentExploreNearbyBinding(
            root,
            root,
            poiSearch,
            rvNearby,
            toolbar,
            uiErrorView,
            uiFilterBar,
            uiTopBar
        )
    }
}
