/*
 * Restores a shared-element return transition when a point-of-interest screen hands control back
 * to a list of such items. The activity and fragment extensions set the optional exit callback and
 * pass postpone and start lambdas to a private worker. The worker reads the item, selected image
 * and transition names from the Intent extras, postpones the enter transition, then walks the
 * list's rows. Gallery rows scroll to the image and start after their next layout, and a matching
 * small row loads the image and takes the transition name.
 */
package de.renmeno.mobile.travelsuite.ui.poi

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import app.ui.adapter.DelegateAdapter
import app.util.ViewUtils
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiLargeListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiSmallListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiSpecialLargeListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import app.ui.binding.DetailHeaderBinding
import app.ui.binding.PoiLargeListItemBinding
import app.ui.binding.PoiListItemBinding

fun FragmentActivity.handlePoiActivityReenter(
    data: Intent?,
    rvList: RecyclerView?,
    sharedElementCallback: CustomSharedElementCallback?
) {
    // A null callback leaves the activity's current exit callback unchanged.
    sharedElementCallback?.let { setExitSharedElementCallback(it) }
    handlePoiActivityReenter(
        data,
        rvList,
        onPostponeTransition = { postponeEnterTransition() },
        onStartTransition = { startPostponedEnterTransition() })
}

fun Fragment.handlePoiActivityReenter(
    data: Intent?,
    rvList: RecyclerView?,
    sharedElementCallback: CustomSharedElementCallback?
) {
    // When the fragment has no activity, nothing happens.
    activity?.handlePoiActivityReenter(data, rvList, sharedElementCallback)
}

private fun handlePoiActivityReenter(
    data: Intent?,
    rvList: RecyclerView?,
    onPostponeTransition: () -> Unit,
    onStartTransition: () -> Unit,
) {

    val poiInfo = data?.getSerializableExtra("POI_INFO_EXTRA") as? DefaultPoiItem
    val selectedImage = data?.getSerializableExtra("POI_SELECTED_IMAGE_EXTRA") as? MediaItem
    val transitionNames = data?.getSerializableExtra("GALLERY_TRANSITION_NAMES_EXTRA") as? GalleryTransitionNames

    // Transition names are optional; without them no transition name is set on the gallery or the
    // row.
    if (poiInfo == null || selectedImage == null) return
    // These returns come before postponing, so the default transition runs unchanged.
    val adapter = rvList?.adapter as? DelegateAdapter ?: return
    val itemList = adapter.data
    if (itemList.isNullOrEmpty()) return

    // Every later path must reach onStartTransition, or the screen stays postponed.
    onPostponeTransition()
    var transitionHandled = false

    // findViewHolderForAdapterPosition returns null for rows with no attached view, which then
    // match neither branch.
    itemList.forEachIndexed { index, any ->
        val vh = rvList.findViewHolderForAdapterPosition(index)

        val gallery: GalleryEmbedded? = when (vh) {
            is PoiLargeListItemVH -> (vh.binding as PoiLargeListItemBinding).rvPoiMediaGallery
            is PoiSpecialLargeListItemVH -> (vh.binding as DetailHeaderBinding).rvPoiMediaGallery
            else -> null
        }

        // Scroll to item in gallery
        gallery?.apply {
            fadeInIndicator()
            transitionHandled = true
            // Starting waits for the gallery's next layout so the scrolled-to view exists when the
            // transition begins.
            ViewUtils.onNextLayout({
                if (transitionNames != null) {
                    setTransitionNamesOnCurrentItem(transitionNames)
                }

                onStartTransition()

                fadeInShadows()
            }, gallery)

            // If scrolling fails, the transition starts now; the next-layout callback may call
            // start again.
            if (!scrollToItem(selectedImage, true)) {
                // Gallery did not scroll to the image: start transition now
                onStartTransition()
                fadeInShadows()
            }
        }

        // A small row joins only if its item is a GenericSmallPoiItem whose id matches the
        // returned item's id.
        when (vh) {
            is PoiSmallListItemVH -> if (any is GenericSmallPoiItem && any.poiData.id == poiInfo.id) {

                (vh.binding as PoiListItemBinding).poiImage.apply {
                    // The selected image's thumbnail is shown, with the item's fallback image as
                    // backup.
                    load(selectedImage.previewThumbnailUrl, any.fallbackImage)

                    transitionName = transitionNames?.transitionName
                }
                transitionHandled = true
                onStartTransition()
            }
        }

    }

    // No visible row took part, so the postponed transition is started here.
    if (!transitionHandled) {
        onStartTransition()
    }
}
