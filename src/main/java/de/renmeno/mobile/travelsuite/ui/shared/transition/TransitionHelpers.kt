/*
 * Restores shared-element return transitions when a trip or POI screen hands back the selected
 * gallery image in a result Intent. The Fragment and FragmentActivity wrappers install an optional
 * exit callback. They forward the activity's postpone and start methods as lambdas to plain
 * functions that do the work. Those functions postpone the enter transition and look for the
 * matching row in the RecyclerView's DelegateAdapter. They scroll that row's embedded gallery to
 * the image and start the transition from a layout callback, or start it at once when no scroll
 * happens.
 */
package de.renmeno.mobile.travelsuite.ui.shared.transition

import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.SharedElementCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.ui.adapter.DelegateAdapter

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.util.extensions.load
import de.renmeno.mobile.travelsuite.util.extensions.onLayoutCallback
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl

/**
 * Does nothing when the fragment is not attached to an activity.
 */
fun Fragment.handleTripActivityReenter(
    data: Intent?,
    view: RecyclerView?,
    sharedElementCallback: SharedElementCallback?
) {
    activity?.let {
        it.handleTripActivityReenter(
            data,
            view,
            sharedElementCallback
        )
    }
}

fun FragmentActivity.handleTripActivityReenter(
    data: Intent?,
    view: RecyclerView?,
    sharedElementCallback: SharedElementCallback?
) {
    // The exit callback is replaced only when one is given; a null argument keeps whatever
    // callback the activity already has.
    sharedElementCallback?.also { setExitSharedElementCallback(it) }
    handleTripActivityReenter(
        data = data,
        view = view,
        postponedEnterTransition = { postponeEnterTransition() },
        startPostponedEnterTransition = { startPostponedEnterTransition() }
    )
}

fun handleTripActivityReenter(
    data: Intent?,
    view: RecyclerView?,
    postponedEnterTransition: () -> Unit,
    startPostponedEnterTransition: () -> Unit
) {
    // Extras whose type does not match are cast to null, which counts as missing.
    val tripId = data?.getSerializableExtra("TRIP_ID_EXTRA") as? String
    val imageData = data?.getSerializableExtra("TRIP_SELECTED_IMAGE_EXTRA") as? MediaItem
    val transitionNames =
        data?.getSerializableExtra("GALLERY_TRANSITION_NAMES_EXTRA") as? GalleryTransitionNames

    // Returns before postponing, so the transition runs unchanged when the trip id or image is
    // missing.
    if (tripId == null || imageData == null) {
        return
    }
    val adapter = view?.adapter as? DelegateAdapter

    adapter?.also {
        // Also returns before postponing, so an empty adapter never leaves the transition
        // postponed.
        if (it.data.isNullOrEmpty()) {
            return
        }

        // From here every path must reach startPostponedEnterTransition, otherwise the returning
        // transition stays postponed.
        postponedEnterTransition()

        // The labelled run block lets return@loop leave forEachIndexed early and skip the fallback
        // start after the loop.
        run loop@{
            adapter.data.forEachIndexed { pos, anyData ->
                if (anyData is TripModelData && (anyData.refId == tripId)) {
                    // Returns null when the row is not laid out. galleryItems and scrolled then
                    // become null, and the transition starts immediately below.
                    val viewHolder = view?.findViewHolderForAdapterPosition(pos)
                    val galleryItems =
                        viewHolder?.itemView?.findViewById<GalleryEmbedded>(R.id.rvTripGallery)

                    galleryItems?.fadeInIndicator()
                    // Registered before scrolling. When the callback fires, the returned
                    // transition names go onto the gallery's current item, and only then does the
                    // postponed transition start.
                    galleryItems?.onLayoutCallback {
                        transitionNames?.also { names ->
                            galleryItems.setTransitionNamesOnCurrentItem(names)
                        }

                        startPostponedEnterTransition()
                        galleryItems.fadeInShadows()
                    }
                    val scrolled = galleryItems?.scrollToItem(imageData, true)
                    // Covers both a missing gallery (null) and a scroll reported as false; neither
                    // waits for the layout callback.
                    if (scrolled != true) {
                        startPostponedEnterTransition()
                        galleryItems?.fadeInShadows()
                    }
                    return@loop
                }
            }
            // Reached only when no TripModelData row matches the trip id.
            startPostponedEnterTransition()
        }
    }
}

fun Fragment.handlePoiActivityReenter(
    data: Intent?,
    view: RecyclerView?,
    sharedElementCallback: SharedElementCallback?
) {
    // Does nothing when the fragment is not attached to an activity.
    activity?.let { it.handlePoiActivityReenter(data, view, sharedElementCallback) }
}

fun FragmentActivity.handlePoiActivityReenter(
    data: Intent?,
    view: RecyclerView?,
    sharedElementCallback: SharedElementCallback?
) {
    sharedElementCallback?.also { setExitSharedElementCallback(it) }
    handlePoiActivityReenter(
        data = data,
        view = view,
        postponedEnterTransition = { postponeEnterTransition() },
        startPostponedEnterTransition = { startPostponedEnterTransition() }
    )
}

fun handlePoiActivityReenter(
    data: Intent?,
    view: RecyclerView?,
    postponedEnterTransition: () -> Unit,
    startPostponedEnterTransition: () -> Unit
) {
    val poiItemData = data?.getSerializableExtra("POI_INFO_EXTRA") as? PoiItemData
    val imageData = data?.getSerializableExtra("POI_SELECTED_IMAGE_EXTRA") as? MediaItem
    val transitionNames =
        data?.getSerializableExtra("GALLERY_TRANSITION_NAMES_EXTRA") as? GalleryTransitionNames

    // Returns before postponing when the POI data or image is missing or has the wrong type.
    if (poiItemData == null || imageData == null) {
        return
    }
    val adapter = view?.adapter as? DelegateAdapter

    adapter?.also {
        if (it.data.isNullOrEmpty()) {
            return
        }

        postponedEnterTransition()

        run loop@{
            adapter.data.forEachIndexed { pos, anyData ->

                if (anyData is LargePoiItem || anyData is SpecialLargePoiItem) {
                    val isLargePoi = (anyData as? LargePoiItem)?.poiData?.id == poiItemData.id
                    val isSpecialLargePoi =
                        (anyData as? SpecialLargePoiItem)?.poiData?.id == poiItemData.id
                    if (isLargePoi || isSpecialLargePoi) {
                        val viewHolder = view?.findViewHolderForAdapterPosition(pos)
                        val galleryItems =
                            viewHolder?.itemView?.findViewById<GalleryEmbedded>(R.id.rvPoiMediaGallery)

                        galleryItems?.fadeInIndicator()

                        galleryItems?.onLayoutCallback {
                            transitionNames?.also { names ->
                                galleryItems.setTransitionNamesOnCurrentItem(names)
                            }

                            startPostponedEnterTransition()
                            galleryItems.fadeInShadows()
                        }
                        val scrolled = galleryItems?.scrollToItem(imageData, true)

                        // A null gallery or a scroll reported as false starts the transition right
                        // away.
                        if (scrolled != true) {
                            startPostponedEnterTransition()
                            galleryItems?.fadeInShadows()
                        }
                        return@loop
                    }
                }
                // Small rows have no gallery. Their icon loads the selected image's thumbnail and
                // takes the returned transition name, so the transition can land on it.
                if (anyData is SmallPoiItem && anyData.poiData.id == poiItemData.id) {
                    val viewHolder = view?.findViewHolderForAdapterPosition(pos)
                    val poiIcon = viewHolder?.itemView?.findViewById<AppCompatImageView>(R.id.ivPoiIcon)

                    poiIcon?.load(ScaledImageUrl(imageData.previewThumbnailUrl, ScaledImageQuality.THUMBNAIL))
                    // Set to null when no transition names were returned.
                    poiIcon?.transitionName = transitionNames?.transitionName

                    startPostponedEnterTransition()
                    return@loop
                }
            }
            // Fallback when no large, special large or small row carries the POI id.
            startPostponedEnterTransition()
        }
    }
}
