/*
 * Defines the fixed set of actions and state changes that explore-screen rows report upward, each
 * case carrying only the values its handler needs. The class is sealed, so any exhaustive when
 * over it must gain a branch whenever a case is added. Cases without a payload are singleton
 * objects, while the rest are data classes whose instances are equal when their fields are equal.
 */
package de.renmeno.mobile.travelsuite.ui.explore.elements

import android.os.Parcelable
import android.view.View
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyDetail
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PopularDestinationPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.AdBannerItem
import geo.GeoCoordinate
import location.LocationReason
import java.util.UUID

sealed class ExploreViewHolderEvent {
    data class OnTabSwitch(val tab: MainActivityPage) : ExploreViewHolderEvent()
    data class OnShowWeatherDetailClicked(val coordinates: GeoCoordinate) : ExploreViewHolderEvent()

    object OnOfflineTicketsClicked : ExploreViewHolderEvent()
    data class OnConfirmSurveyClicked(val surveyDetail: SurveyDetail) : ExploreViewHolderEvent()
    object OnCancelSurveyClicked : ExploreViewHolderEvent()

    data class OnAdBannerClicked(val adBannerItem: AdBannerItem) : ExploreViewHolderEvent()
    data class OnAdBannerRemoveClicked(val adBannerItem: AdBannerItem) : ExploreViewHolderEvent()


    data class OnHorizontalShowMoreButtonClicked(val type: RecommendationType) : ExploreViewHolderEvent()
    data class OnLoadMore(
        val recommendationType: RecommendationType
    ) : ExploreViewHolderEvent()

    /**
     * Gallery image, gallery view holder and transitions are nullable for callers without them,
     * and recommendationType defaults to null. Equality and hashing for this event include the
     * View and view-holder references.
     */
    data class OnPoiLargeItemClicked(
        val data: GenericLargePoiItem,
        val galleryItem: MediaItem?,
        val galleryView: GalleryItemVH<*, *>?,
        val isSpecialPoiType: Boolean,
        val descriptionExpanded: Boolean,
        val transitions: List<Pair<View, String>>?,
        val recommendationType: RecommendationType? = null
    ): ExploreViewHolderEvent()

    data class OnPoiLargeItemNotRecommendClicked(val data: GenericLargePoiItem) :
        ExploreViewHolderEvent()

    data class OnPopularDestinationItemClicked(
        val data: PopularDestinationPoiItem,
    ) : ExploreViewHolderEvent()

    data class OnGrantedLocationPermission(
        val reason: LocationReason
    ) : ExploreViewHolderEvent()

    data class OnReloadEvent(val isForce: Boolean) : ExploreViewHolderEvent()
    /**
     * Keys a recycler's saved Parcelable state by a UUID, so saved states from several lists can
     * be stored side by side.
     */
    data class OnRecyclerStateSaved(val uuid: UUID, val recyclerSavedState: Parcelable) : ExploreViewHolderEvent()


}
