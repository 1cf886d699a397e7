/*
 * Supplies the explore-nearby list adapter, building a fresh one on every call, with one
 * view-holder factory per item class it can show. Each registerHolder call ties an item type,
 * given as the type argument, to a lambda that builds the holder from the lambda's argument.
 * Seventeen item classes are registered here, and each class appears once.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import countryinfo2.CountryInfoVHData
import de.renmeno.mobile.coronainfocomponent.business.widget.CoronaInfo
import common.base.modules.travel.corona.items.CoronaLocationPermission
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.registerHolder
import de.renmeno.mobile.travelsuite.logic.main.LoadMoreRecommendationsItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.EmptyStateItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.ListSectionDividerItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LocationUnavailableItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.MainListTitleHeaderItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.OfflineModeItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.ProfilingHintItem
import de.renmeno.mobile.weathercomponent.business.widget.LargeWeatherWidget
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget

/**
 * The fragment is kept for the factory's whole lifetime and is handed to every holder whose
 * constructor takes it, so all those holders share one fragment instance.
 */
class ExploreNearbyAdapterFactory(private val fragment: ExploreNearbyFragment) : () -> TypedViewHolderAdapter<Any> {
    /**
     * invoke returns the built adapter, typed on Any so that items of unrelated classes can sit in
     * one list.
     */
    override fun invoke() = TypedViewHolderAdapter.Builder<Any>().apply {
        registerHolder<MainListTitleHeaderItem> { MainListTitleHeaderViewHolder(it) }
        registerHolder<ListSectionDividerItem> { ListSectionDividerViewHolder(it) }
        registerHolder<LoadingItem> { LoadingViewHolder(it) }
        registerHolder<EmptyStateItem> { EmptyStateViewHolder(it) }
        registerHolder<EmptySpaceItem> { EmptySpaceViewHolder(it) }
        // Eleven of the seventeen holders receive the fragment, while the MainListTitleHeader,
        // ListSectionDivider, Loading, EmptyState, EmptySpace and CoronaInfo holders get only the
        // lambda's argument.
        registerHolder<OfflineModeItem> { OfflineModeViewHolder(it, fragment) }
        registerHolder<GeneralNoticeItem> { GeneralNoticeViewHolder(it, fragment) }
        registerHolder<CoronaInfo> { CoronaInfoViewHolder(it) }
        registerHolder<CoronaLocationPermission> { CoronaLocationPermissionViewHolder(it, fragment) }
        registerHolder<ProfilingHintItem> { ProfilingHintViewHolder(it, fragment) }
        registerHolder<LargeWeatherWidget> { LargeWeatherWidgetViewHolder(it, fragment) }
        registerHolder<SmallWeatherSummeryWidget> { SmallWeatherSummeryWidgetViewHolder(it, fragment) }
        registerHolder<LargePoiItem> { LargePoiViewHolder(it, fragment) }
        registerHolder<SpecialLargePoiItem> { SpecialLargePoiViewHolder(it, fragment) }
        registerHolder<LoadMoreRecommendationsItem> { LoadMoreRecommendationsViewHolder(it, fragment) }
        registerHolder<LocationUnavailableItem> { LocationUnavailableViewHolder(it, fragment) }
        registerHolder<CountryInfoVHData> { CountrySelectionItemViewHolder(it, fragment) }
    }.build()
}
