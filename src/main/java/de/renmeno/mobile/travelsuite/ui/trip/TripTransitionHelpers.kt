/*
 * Restores the shared-element return transition when a trip screen comes back from the gallery.
 * The public Activity and Fragment entry points pass in postpone and start actions, and the
 * private helper does the work. It reads the trip id, the selected image and the transition names
 * from the result intent. It finds the matching row in the list and scrolls that row's gallery to
 * the image. The enter transition is postponed first, and it is started again once the gallery is
 * laid out, or right away if nothing can be restored.
 */
package de.renmeno.mobile.travelsuite.ui.trip

import app.ui.adapter.DelegateAdapter
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItemSmall
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripListItemSmallVH
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripsListItemVH
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import app.util.onNextLayout

fun FragmentActivity.handleTripActivityReenter(
    data: Intent?,
    rvList: RecyclerView?,
    sharedElementCallback: CustomSharedElementCallback?
) {
    // The exit callback is installed before the transition is postponed, so it is already in place
    // when the shared elements are mapped.
    sharedElementCallback?.let { this.setExitSharedElementCallback(it) }
    handleTripActivityReenter(
        data,
        rvList,
        onPostponeTransition = { this.postponeEnterTransition() },
        onStartTransition = { this.startPostponedEnterTransition() }
    )
}

private fun handleTripActivityReenter(
    data: Intent?,
    rvList: RecyclerView?,
    onPostponeTransition: () -> Unit,
    onStartTransition: () -> Unit
) {
    // The trip id, the image and the transition names come back as serializable extras. A missing
    // extra, or one of the wrong type, yields null.
    val currentTripId = data?.getSerializableExtra("TRIP_ID_EXTRA") as? String
    val currentTripImage =
        data?.getSerializableExtra("TRIP_SELECTED_IMAGE_EXTRA") as? MediaItem
    val transitionNames =
        data?.getSerializableExtra("GALLERY_TRANSITION_NAMES_EXTRA") as? GalleryTransitionNames

    // Both the id and the image are needed. Without either one nothing is postponed, so the
    // default transition runs unchanged.
    if (currentTripId != null && currentTripImage != null) {
        // Only a DelegateAdapter is handled. Any other adapter, or a null list, returns before
        // anything is postponed.
        val adapter = rvList?.adapter as? DelegateAdapter ?: return
        // An empty or null data list skips the whole step, so a postpone is never left without a
        // matching start.
        if (adapter.data?.isNotEmpty() == true) {
            onPostponeTransition.invoke()
            var restored = false
            // Restore the shared element transition on the gallery of the returned trip
            adapter.data.forEachIndexed { index, item ->
                if ((item is TripModelData && item.refId == currentTripId)
                    || (item is TripListItem && item.data.refId == currentTripId)
                    || (item is TripListItemSmall && item.data.refId == currentTripId)
                ) {
                    // This returns null for rows that are not currently laid out. For those rows
                    // binding stays null and restored remains false.
                    val vh = rvList?.findViewHolderForAdapterPosition(index)
                    val binding =
                        (vh as? TripsListItemVH)?.binding?.gallery
                            ?: (vh as? TripListItemSmallVH)?.binding?.uiGallery

                    binding?.let {
                        restored = true
                        it.fadeInIndicator()
                        // The transition names are set on the current gallery item only after the
                        // next layout, so the scroll has settled before the transition starts.
                        it.onNextLayout { _ ->
                            transitionNames?.let { galleryTransitionNames ->
                                it.setTransitionNamesOnCurrentItem(galleryTransitionNames)
                            }
                            onStartTransition.invoke()
                            it.fadeInShadows()
                        }
                        // When scrollToItem returns false, the transition and the shadows are
                        // started here instead of being left to the layout callback.
                        if (!it.scrollToItem(currentTripImage, true)) {
                            onStartTransition.invoke()
                            it.fadeInShadows()
                        }
                    }
                }
            }
            // If no visible row matched, the postponed transition is still started. A postponed
            // enter transition waits until it is explicitly started.
            if (!restored) onStartTransition.invoke()
        }
    }
}

/**
 * Delegates to the hosting activity. It does nothing when the fragment is not attached.
 */
fun Fragment.handleTripActivityReenter(
    data: Intent?,
    rvList: RecyclerView?,
    sharedElementCallback: CustomSharedElementCallback?
) {
    (this.activity)?.handleTripActivityReenter(data, rvList, sharedElementCallback)
}
