/*
 * Shows map POIs in a bottom-sheet list. A delegate adapter pairs each list item class with a
 * view-binding holder. setupComponentViews starts a coroutine that collects the view model's
 * bottomSheetItems and submits each loaded list to that adapter. Sort choices from the header row
 * go back to the view model, with a location permission request added first when bookmark POIs are
 * sorted by distance without permission. The outcome of each load is reported through the optional
 * poiItemsCallback, while the map plugin, sheet behavior and permission helpers come from the base
 * class.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList

import androidutil.AbstractServiceLocator
import androidx.appcompat.widget.ContentFrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

import app.ui.adapter.DelegateAdapter
import builder.AdapterBuilder
import recycler.registerViewBindingHolder
import app.ui.binding.DividerBinding
import de.renmeno.mobile.travelsuite.databinding.ElementFavoritesNewCustomPoiItemBinding
import app.ui.binding.EmptyStateBinding
import app.ui.binding.ErrorBannerBinding
import app.ui.binding.PoiListItemBinding
import app.ui.binding.SortSwitchBinding
import app.diff.DelegatingViewHolder
import errorlist.ErrorListItem
import app.listing.ExploreListItem
import app.listing.ListItemViewHolder
import de.renmeno.mobile.travelsuite.databinding.ExploreListItemBinding
import location.LocationPermissionHelper
import location.LocationStateManager
import resources.R
import state.MapEvent.MapCleared
import state.MapEvent.MapDataLoaded
import androidutil.AbstractServiceLocator.Companion.submitItems

import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.MapOverviewType
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapUiPlugin
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.elements.MapPoiListHeaderItem
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.elements.MapPoiListHeaderVH
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.AbstractMapPoisUiComponent
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements.CarouselPoisView
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.InitialMapPosition
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.elements.NewCustomPoiListItemVH
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.BookmarkToTripSegmentListener
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiSmallListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.NewCustomPoiListItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptyStateItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptyStateVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.ErrorStateVH
import de.renmeno.mobile.travelsuite.ui.sorting.BookmarksSortType

class MapPoiListUiComponent(
    private val viewModel: MapPoiListViewModel,
    private val bookmarkViewModel: ManageBookmarkViewModel,
    baseActivity: FragmentActivity,
    locationManager: LocationStateManager,
    locationPermissionManager: LocationPermissionHelper,
    lifecycleOwner: LifecycleOwner,
    mapUiPlugin: MapUiPlugin,
    bottomSheet: ContentFrameLayout,
    carouselPoisView: CarouselPoisView,
    rvBottomSheet: RecyclerView,
    uiBottomSheetHandle: BottomSheetHandle
) : AbstractMapPoisUiComponent(
    viewModel,
    bookmarkViewModel,
    baseActivity,
    locationManager,
    locationPermissionManager,
    lifecycleOwner,
    mapUiPlugin,
    bottomSheet,
    carouselPoisView,
    rvBottomSheet,
    uiBottomSheetHandle
) {

    /**
     * Nullable, and every use goes through a safe call, so load results, empty and error signals,
     * and create-custom-POI clicks raised while it is null are not delivered anywhere.
     */
    var poiItemsCallback: PoiListItemsCallback? = null
    /**
     * Registers seven item classes, each with its binding inflater and holder factory. The factory
     * lambdas run only when the adapter creates a holder, not while this property is initialised.
     */
    override val bottomSheetAdapter: DelegateAdapter = AdapterBuilder(4).apply {
        registerViewBindingHolder<MapPoiListHeaderItem, SortSwitchBinding>(
            SortSwitchBinding::inflate
        ) { binding ->
            createBottomSheetHeader(binding)
        }
        registerViewBindingHolder<GenericSmallPoiItem, PoiListItemBinding>(
            PoiListItemBinding::inflate
        ) { binding ->
            createPoiSmallListItem(binding)
        }
        registerViewBindingHolder<EmptyStateItem, EmptyStateBinding>(
            EmptyStateBinding::inflate
        ) { binding ->
            EmptyStateVH(binding)
        }
        registerViewBindingHolder<ErrorListItem, ErrorBannerBinding>(
            ErrorBannerBinding::inflate
        ) { binding ->
            ErrorStateVH(binding) { }
        }
        registerViewBindingHolder<ExploreListItem, ExploreListItemBinding>(
            ExploreListItemBinding::inflate
        ) { binding ->
            DelegatingViewHolder(ListItemViewHolder(binding))
        }
        registerViewBindingHolder<DividerItem, DividerBinding>(
            DividerBinding::inflate
        ) { binding ->
            DelegatingViewHolder(DividerVH(binding))
        }
        registerViewBindingHolder<NewCustomPoiListItem, ElementFavoritesNewCustomPoiItemBinding>(
            ElementFavoritesNewCustomPoiItemBinding::inflate
        ) { binding ->
            DelegatingViewHolder(
                NewCustomPoiListItemVH(binding) {
                    // The callback is read at click time, so a callback assigned after this holder
                    // was created is still reached.
                    poiItemsCallback?.createCustomPoiClicked()
                }
            )
        }
    }.build()

    /**
     * Bookmark POIs sorted by distance without location permission take a detour. The header
     * switches to DISTANCE without sorting, then a grant sorts with locationJustGranted = true,
     * and a denial reverts the switch. Any other combination, such as DISTANCE on another overview
     * type, sorts at once.
     */
    private fun createBottomSheetHeader(
        binding: SortSwitchBinding
    ): DelegatingViewHolder =
        DelegatingViewHolder(
            MapPoiListHeaderVH(binding) { selectedSortType ->
                if (
                    viewModel.overviewType == MapOverviewType.BOOKMARK_POIS_LIST &&
                        selectedSortType == BookmarksSortType.DISTANCE &&
                        !isLocationPermissionReady()
                ) {
                    // precondition: location permission not granted
                    viewModel.switchSortTypeViewWithoutSorting(selectedSortType)
                    // request permission
                    askForLocationPermission(
                        onGranted = {
                            viewModel.applySortingTypeAndSortPois(selectedSortType, locationJustGranted = true)
                        },
                        onDenied = {
                            viewModel.revertSortTypeViewSwitch()
                        }
                    )
                } else {
                    // Covers every case outside the permission detour, including DISTANCE when
                    // permission is already ready.
                    viewModel.applySortingTypeAndSortPois(selectedSortType)
                }
            }
        )

    /**
     * The click handler is taken from callback when the holder is built, so holders created while
     * callback is null get a null onClick even if callback is set later.
     */
    private fun createPoiSmallListItem(
        binding: PoiListItemBinding
    ): DelegatingViewHolder =
        DelegatingViewHolder(
            PoiSmallListItemVH(
                binding = binding,
                eventTrackingData = eventTrackingData,
                onClick = callback?.let { it::onBottomSheetPoiClicked },
                onBookmarkClicked = BookmarkToTripSegmentListener(bookmarkViewModel)
            )
        )

    /**
     * Sets the top inset to zero and calls done synchronously, so whatever waits on the inset
     * continues immediately.
     */
    override fun applyTopInsetToMapView(done: () -> Unit) {
        mapUiPlugin.setMapInsetsDp(top = 0)
        done()
    }

    /**
     * Only POI carousel items change the selection. Other carousel item types are ignored.
     */
    override fun onSnapPositionChanged(carouselItem: CarouselItem) {
        if (carouselItem is CarouselPoiItem) {
            viewModel.selectPoi(carouselItem.poiData.id)
        }
    }

    /**
     * The nested launch runs as a child of the lifecycle scope, so collection stops when that
     * scope is cancelled. Each call starts one more collector.
     */
    private fun setupObservers() {
        lifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.bottomSheetItems.collect { event ->
                    when (event) {
                        is MapDataLoaded -> {
                            // A load with null data is treated like an empty list, so callbacks
                            // still fire and the adapter is cleared.
                            val items = event.data ?: emptyList()
                            poiItemsCallback?.onItemsLoaded(items)
                            // onItemsLoaded runs before this check. A list holding only a header
                            // and a divider has neither explore nor small POI items, so
                            // onPoisEmpty fires and that list is still submitted.
                            if (items.filterIsInstance<ExploreListItem>().isEmpty() &&
                                items.filterIsInstance<GenericSmallPoiItem>().isEmpty()
                            ) {
                                poiItemsCallback?.onPoisEmpty()
                            }
                            // An empty list is submitted too, so no rows of an earlier load stay.
                            AbstractServiceLocator.submitItems(bottomSheetAdapter, items)
                        }
                        is MapCleared -> {
                            // Only the error is forwarded here. The adapter is not resubmitted, so
                            // rows from the last load stay visible.
                            poiItemsCallback?.onError(event.error)
                        }
                    }
                }
            }
        }
    }

    fun setData(initialMapPosition: InitialMapPosition) {
        // Only stores the position in the inherited field. Nothing in this class reads it.
        this.initialMapPosition = initialMapPosition
    }

    override fun setupComponentViews() {
        // The base setup runs first so the sheet and its behavior exist before observers start and
        // the peek height is set.
        super.setupComponentViews()
        setupObservers()

        val peekHeightDimen = R.dimen.bottom_sheet_map_pois_list_peek_height
        // Converts the dimension resource to whole pixels using the activity's resources before
        // passing it to the sheet behavior.
        bottomSheetBehavior.setPeekHeight(activity.resources.getDimensionPixelSize(peekHeightDimen))
    }
}
