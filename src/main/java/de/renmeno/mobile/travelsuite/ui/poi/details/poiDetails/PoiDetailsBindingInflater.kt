/*
 * Builds the details screen's view binding by hand. It inflates the layout, finds each required
 * child view by id, and passes them to ActivityPoiDetailsBinding in the constructor's parameter
 * order. If any lookup finds nothing, it fails fast with an exception naming the missing id.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import de.renmeno.mobile.travelsuite.databinding.ActivityPoiDetailsBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import app.weather.res.IdRes
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import app.resources3.LayoutIds
import app.resources3.ViewIds

internal class PoiDetailsBindingInflater : (LayoutInflater) -> ActivityPoiDetailsBinding {
    override fun invoke(inflater: LayoutInflater): ActivityPoiDetailsBinding {
        // With a null parent and attachToRoot false, the inflated view is returned detached. The
        // caller is left to set it as content.
        val rootView = inflater.inflate(LayoutIds.activity_poi_details, null, false)
        // If the layout's root is not a ConstraintLayout, the cast throws ClassCastException. Each
        // child lookup returning null throws NullPointerException with the resource name. The
        // arguments must stay in the constructor's order, because several share view types only
        // loosely and a swap would compile into the wrong field.
        return ActivityPoiDetailsBinding(
            rootView as ConstraintLayout,
            ViewBindings.findChildViewById<AppBarLayout>(rootView, IdRes.appBarLayout)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(IdRes.appBarLayout)}"),
            ViewBindings.findChildViewById<CollapsingToolbarLayout>(rootView, ViewIds.collapsingToolbar)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.collapsingToolbar)}"),
            ViewBindings.findChildViewById<CoordinatorLayout>(rootView, ViewIds.coordinatorLayout)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.coordinatorLayout)}"),
            ViewBindings.findChildViewById<GalleryEmbedded>(rootView, ViewIds.embeddedGallery)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.embeddedGallery)}"),
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, ViewIds.ivUpperShadow)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.ivUpperShadow)}"),
            ViewBindings.findChildViewById<RecyclerView>(rootView, ViewIds.rvPoiDetails)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.rvPoiDetails)}"),
            ViewBindings.findChildViewById<MaterialToolbar>(rootView, ViewIds.toolbar)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(ViewIds.toolbar)}")
        )
    }
}
