package de.renmeno.mobile.travelsuite.ui.shared.map

import app.maps.LatLon
import core.common.domain.interactor.BaseInteractor
import core.base.ui.adapter.TypedViewHolderAdapter
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.tracking.EventCategory
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.ui.search.PoiSearchBar

/**
 * Interface for a map fragment with poi search functionality.
 */
interface MapUiInteractor : BaseInteractor {

    /**
     * Setup the fragment.
     *
     * @param callback The parent fragments [PoiItemsCallback] where state changes should be informed.
     */
    fun setup(callback: PoiItemsCallback? = null)

    /**
     * Setup the map functionality combined with a [TripSegment].
     *
     * @param latLon The location of the destination where this fragment can search for pois.
     * @param locationName The name of the destination.
     * @param mapBoundingBox The bounding box describing the area where this fragment can search for pois.
     * @param tripSegment The [TripSegment] describing the trip this item was selected from.
     */
    fun setupWithTripSegment(latLon: LatLon, locationName: String, mapBoundingBox: BoundingBox, tripSegment: TripSegment)

    /**
     * Integrate a [PoiSearchBar] into a view.
     *
     * @param searchBar The [PoiSearchBar] which you want integrated.
     * @param position The position the search bar should be placed in.
     * @param listeners The [MapSearchListeners] handling the value changes of the search bar.
     */
    fun integrateSearchBar(searchBar: PoiSearchBar, position: Int, listeners: MapSearchListeners)

    /**
     * Integrate a [AdacButton] into a view.
     * This button will be used to perform searches in the viewport.
     *
     * @param searchButton The pre-built [AdacButton] for this function.
     */
    fun integrateSearchHere(searchButton: AdacButton)

    /**
     * Set or override a listener to trigger various actions of a map item.
     *
     * @param listeners The listeners which should be registered.
     */
    fun setListeners(listeners: ItemActionListeners)

    /**
     * The adapter related to the fragments bottom sheet.
     *
     * @return The [TypedViewHolderAdapter] containing the bottomsheets contents.
     */
    fun getBottomSheetAdapter(): TypedViewHolderAdapter<Any>

    /**
     * The selected productline of the recycler view.
     *
     * @return The selected [Productline].
     */
    fun getSelectedProductline(): Productline

    /**
     * Select the productline which will be used for the search.
     *
     * @param category The [Productline] which should be selected.
     */
    fun setSelectedProductline(category: Productline)

    /**
     * Search for items near the item given on setup.
     *
     * @param ignoreOffers Do not show current offers.
     */
    fun searchNearby(ignoreOffers: Boolean = false)

    /**
     * Search for items in the current viewport.
     *
     * @param ignoreOffers Do not show current offers.
     */
    fun searchAtCurrentBbox(ignoreOffers: Boolean = false)


    /**
     * Set a [MapOverviewState][case].
     *
     * @param case The new state.
     * @param onFinished Optional callback for when the state has been set.
     */
    fun setMapOverviewState(case: MapUiInteractorImpl.MapOverviewState, onFinished: (() -> Unit)? = null)

    /**
     * The current [MapOverviewState][state].
     *
     * @return MapOverviewState
     */
    fun getCurrentMapUiState(): MapUiInteractorImpl.MapOverviewState

    /**
     * The current bottom sheet state.
     *
     * @return The state of the bottom sheet.
     */
    fun getCurrentBottomSheetState(): Int

    /**
     * Called to inform the interactor about configuration changes.
     */
    fun onConfigurationChanged()

    /**
     * Clear the set location of the last search.
     */
    fun clearLocationSearch()

    /**
     * The last location data selected by the user from the [PoiSearchBar] of this fragment.
     *
     * @return PoiSearchItemData.
     */
    fun getLastSearchedLocation(): PoiSearchItemData?

    /**
     * Select the default productline.
     */
    fun selectTheDefaultProductLine()

    /**
     * Assign the parent fragments tracking category to perform correct tracking.
     *
     * @param category The tracking category of the parent fragment.
     */
    fun setFirebaseTrackingCategory(category: EventCategory)
}
