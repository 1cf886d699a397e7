/*
 * Builds the DelegateAdapter for the explore list by chaining one ViewHolderFactory per item class
 * into an AdapterBuilder and calling build() once at the end. Each factory's build(parent)
 * inflates a view binding with the parent's inflater and wraps it in a view holder. It also hands
 * that holder only the dependencies it needs, such as the time provider, repository, permission
 * helper or launcher. The onViewHolderEvent callback is shared by most holders, so their events
 * reach one handler. The listStates map and sharedViewPool are single instances created or
 * received per call, so every horizontal container built by this adapter reads and writes the same
 * state and recycles views through the same pool.
 */
package de.renmeno.mobile.travelsuite.ui.explore.elements

import android.content.Intent
import android.os.Parcelable
import recycler.asBaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher

import de.renmeno.mobile.travelsuite.ui.explore.survey.SurveyBannerItem
import de.renmeno.mobile.travelsuite.ui.offlineMode.elements.OfflineContentsItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PopularDestinationPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.AdBannerItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.CountryInfoVHDataWrapper
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptyStateItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptyStateVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.HorizontalShowMoreButton
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.LocationUnavailableItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.MainListTitleHeaderItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.PoisHorizontalContainer
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.ProfilingHintItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.SmallWeatherSummeryWidgetWrapper

import java.util.UUID

import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider

import countryinfo2.CountryInfoRepository

import location.LocationPermissionHelper

import app.ui.binding.ActionCardBinding
import app.ui.binding.ActionButtonsBinding
import app.ui.binding.PoiLargeListItemBinding
import app.ui.binding.ButtonContainerBinding
import app.ui.binding.SpaceBinding
import app.ui.binding.EmptyStateBinding
import app.ui.binding.AdBannerBinding
import app.ui.binding.DetailHeaderBinding
import app.ui.binding.DoubleRecyclerBinding
import app.ui.binding.ElementPopularDestinationItemBinding
import app.ui.binding.ElementLocationUnavailableBinding
import app.ui.binding.ActionButtonBinding
import app.ui.binding.TwoButtonsBinding
import app.ui.binding.MainListTitleHeaderBinding

import app.ui.binding2.WeatherWidgetSmallBinding

import de.renmeno.mobile.travelsuite.databinding.ElementSectionListSeparatorBinding
import de.renmeno.mobile.travelsuite.databinding.ExploreListItemBinding

import app.listing.ListSectionDividerItem
import app.listing.ListItemViewHolder
import app.listing.ExploreListItem

import androidx.recyclerview.widget.RecyclerView.RecycledViewPool

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory

import builder.AdapterBuilder

// Registers one view holder factory per explore list item type; horizontal containers share one view pool.
fun exploreVHAdapter(
    timeProvider: TimeProvider,
    listStates: MutableMap<UUID, Parcelable>,
    countryInfoVHRepository: CountryInfoRepository,
    locationPermissionManager: LocationPermissionHelper,
    addTripLauncher: ActivityResultLauncher<Intent>,
    onViewHolderEvent: (ExploreViewHolderEvent) -> Unit,
): DelegateAdapter {
    // The pool is created once per exploreVHAdapter call and captured by the
    // PoisHorizontalContainer factory. Every container it builds therefore hands its inner list
    // the same pool, so item views scrolled out of one row can be reused by another instead of
    // each row inflating its own.
    val sharedViewPool = RecycledViewPool()
    // Each factory is keyed by the class literal passed to the ViewHolderFactory constructor.
    // Adding a new explore item type means adding another addFactory call before build(), with a
    // binding and holder for that class.
    return AdapterBuilder(4)
        .addFactory(object : ViewHolderFactory(MainListTitleHeaderItem::class.java) {
            // Taking the inflater from parent.context keeps the parent's theme on the inflated
            // views. Passing false as the attach flag leaves attaching to the RecyclerView, which
            // adds the view itself and would throw if it already had a parent.
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // The holder returned by mainListTitleHeaderVH goes through asBaseViewHolder to
                // meet this method's BaseViewHolder return type. Factories such as the
                // offline-mode one return their holder directly.
                return asBaseViewHolder(mainListTitleHeaderVH(MainListTitleHeaderBinding.inflate(inflater, parent, false)))
            }
        })
        .addFactory(object : ViewHolderFactory(ListSectionDividerItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // Section dividers and explore list items (next factory) share the
                // ListItemViewHolder class and differ only in the binding they inflate.
                return ListItemViewHolder(ElementSectionListSeparatorBinding.inflate(inflater, parent, false))
            }
        })
        .addFactory(object : ViewHolderFactory(ExploreListItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return ListItemViewHolder(ExploreListItemBinding.inflate(inflater, parent, false))
            }
        })
        .addFactory(object : ViewHolderFactory(EmptyStateItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return asBaseViewHolder(EmptyStateVH(EmptyStateBinding.inflate(inflater, parent, false)))
            }
        })
        .addFactory(object : ViewHolderFactory(EmptySpaceItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return asBaseViewHolder(EmptySpaceVH(SpaceBinding.inflate(inflater, parent, false)))
            }
        })
        .addFactory(object : ViewHolderFactory(ExploreOfflineModeItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // onViewHolderEvent is passed through, so user actions in this holder reach the
                // same handler given to exploreVHAdapter.
                return exploreOfflineModeVH(ButtonContainerBinding.inflate(inflater, parent, false), onViewHolderEvent)
            }
        })
        .addFactory(object : ViewHolderFactory(AdBannerItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return adBannerVH(AdBannerBinding.inflate(inflater, parent, false), onViewHolderEvent)
            }
        })
        .addFactory(object : ViewHolderFactory(ProfilingHintItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return profilingHintVH(ActionButtonBinding.inflate(
                    inflater,
                    parent,
                    false
                ))
            }
        })
        .addFactory(object : ViewHolderFactory(SmallWeatherSummeryWidgetWrapper::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // timeProvider is given only to the weather widget holder, and this binding is
                // inflated with the two-argument form.
                return smallWeatherSummeryWidgetVH(WeatherWidgetSmallBinding.inflate(inflater, parent), timeProvider, onViewHolderEvent)
            }
        })
        .addFactory(object : ViewHolderFactory(GenericLargePoiItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return poiLargeListItemVH(PoiLargeListItemBinding.inflate(
                    inflater,
                    parent
                ), onViewHolderEvent)
            }
        })
        .addFactory(object : ViewHolderFactory(SpecialLargePoiItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // The special large POI holder is the only one that receives addTripLauncher, next
                // to the shared event callback.
                return poiSpecialLargeListItemVH(DetailHeaderBinding.inflate(inflater, parent, false),
                    onViewHolderEvent,
                    addTripLauncher
                )
            }
        })
        .addFactory(object : ViewHolderFactory(PoisHorizontalContainer::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // Generic types are erased at runtime, so this cast performs no check and passes
                // the very same map object, not a copy. State the containers store under their
                // UUID keys is therefore visible to whoever owns listStates.
                @Suppress("UNCHECKED_CAST")
                return poisHorizontalContainerVH(DoubleRecyclerBinding.inflate(inflater, parent, false),
                    listStates as MutableMap<UUID, Parcelable?>,
                    sharedViewPool,
                    onViewHolderEvent
                )
            }
        })
        .addFactory(object : ViewHolderFactory(HorizontalShowMoreButton::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return horizontalShowMoreButtonVH(TwoButtonsBinding.inflate(inflater, parent, false), onViewHolderEvent)
            }
        })
        .addFactory(object : ViewHolderFactory(LocationUnavailableItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // locationPermissionManager goes only to the location-unavailable holder, together
                // with the shared event callback.
                return locationUnavailableVH(ElementLocationUnavailableBinding.inflate(inflater, parent, false),
                    locationPermissionManager,
                    onViewHolderEvent
                )
            }
        })
        .addFactory(object : ViewHolderFactory(CountryInfoVHDataWrapper::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                // Unlike the other factories, this one inflates nothing here; it passes the parent
                // ViewGroup itself plus the repository to countryInfoVH.
                return countryInfoVH(
                    parent,
                    countryInfoVHRepository
                )
            }
        })
        .addFactory(object : ViewHolderFactory(SurveyBannerItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // The survey banner holder gets an ActionCardBinding and reports through the
                // shared event callback.
                return surveyBannerVH(ActionCardBinding.inflate(inflater, parent, false), onViewHolderEvent)
            }
        })
        .addFactory(object : ViewHolderFactory(PopularDestinationPoiItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // Popular destination items use their own element binding and the shared callback.
                return popPopularDestinationVH(ElementPopularDestinationItemBinding.inflate(inflater, parent, false), onViewHolderEvent)
            }
        })
        .addFactory(object : ViewHolderFactory(OfflineContentsItem::class.java) {
            override fun build(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // OfflineContentsItem is the last registered type. Its holder uses an
                // ActionButtonsBinding and reports through onViewHolderEvent.
                return offlineContentsVH(ActionButtonsBinding.inflate(inflater, parent, false), onViewHolderEvent)
            }
        })
        .build()
}
