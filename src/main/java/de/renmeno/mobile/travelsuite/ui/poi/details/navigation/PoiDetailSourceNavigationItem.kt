/*
 * Describes where a navigation to POI details started, which intent extras to pass, and whether a
 * shared-element transition can run. Each of the three variants passes its own
 * PoiDetailSourceItemType to the base class. The large and small variants offer a
 * SharedTransitionView only when the item is fully visible and has a view. That wrapper hands
 * transition-name setup and shared-element lookup to the wrapped view or view holder. Callers read
 * getIntentArgs for extras and getSharedTransitionView for the transition, where null means none.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.navigation

import android.view.View

import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.SharedTransitionView
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.getAndApplyTransitionName

sealed class PoiDetailSourceNavigationItem(val itemType: PoiDetailSourceItemType) {

    /**
     * Both overriding getSharedTransitionView implementations check this flag before building a
     * transition view.
     */
    abstract val supportTransition: Boolean

    class CarouselItem : PoiDetailSourceNavigationItem(PoiDetailSourceItemType.Carousel) {
        /**
         * Overrides neither getIntentArgs nor getSharedTransitionView, so it yields empty extras
         * and a null transition view.
         */
        override val supportTransition = false
    }

    data class LargeItem(
        private val sharedImageView: GalleryItemVH<*, *>?,
        private val recommendationType: RecommendationType?,
        private val descriptionExpanded: Boolean,
        private val isCitySpecialPoiType: Boolean,
        private val isItemFullyVisible: Boolean
    ) : PoiDetailSourceNavigationItem(PoiDetailSourceItemType.Large) {

        /**
         * Fixed at construction: a partly visible item, or one without a view holder, gives false
         * and later no transition.
         */
        override val supportTransition = isItemFullyVisible && sharedImageView != null

        /**
         * The recommendationType value may be null and is passed as a null extra.
         */
        override fun getIntentArgs(): Set<Pair<String, Any?>> = setOf(
            "POI_DESCRIPTION_EXPANDED" to descriptionExpanded,
            "RECOMMENDATION_TYPE_EXTRA" to recommendationType,
            "IS_CITY_SPECIAL_POI_TYPE" to isCitySpecialPoiType
        )

        data class SharedTransition(private val galleryItemVH: GalleryItemVH<*, *>) :
            SharedTransitionView {

            override fun getAndApplyTransitionNames(galleryId: String) =
                galleryItemVH.getAndApplyTransitionNames(galleryId)

            override fun getSharedElementsForTransition(galleryId: String) =
                galleryItemVH.getSharedElementsForTransition(galleryId)
        }

        override fun getSharedTransitionView(): SharedTransitionView? =
            takeIf { supportTransition }?.let { SharedTransition(requireNotNull(sharedImageView)) }
    }

    data class SmallItem(
        private val isItemFullyVisible: Boolean,
        private val sharedImageView: View?
    ) : PoiDetailSourceNavigationItem(PoiDetailSourceItemType.Small) {

        override val supportTransition = isItemFullyVisible && sharedImageView != null

        data class SharedTransition(private val sharedImageView: View) : SharedTransitionView {

            override fun getAndApplyTransitionNames(galleryId: String) =
                sharedImageView.getAndApplyTransitionName(galleryId)

            override fun getSharedElementsForTransition(galleryId: String) =
                listOf(sharedImageView to sharedImageView.transitionName)
        }

        override fun getSharedTransitionView(): SharedTransitionView? =
            takeIf { supportTransition }?.let { SharedTransition(requireNotNull(sharedImageView)) }
    }

    /**
     * Intent extras for this item; empty by default
     */
    open fun getIntentArgs(): Set<Pair<String, Any?>> = setOf()

    /**
     * Null unless a variant overrides it.
     */
    open fun getSharedTransitionView(): SharedTransitionView? = null
}
