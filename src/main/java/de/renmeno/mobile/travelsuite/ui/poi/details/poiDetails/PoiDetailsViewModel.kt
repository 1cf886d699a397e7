/*
 * Backs a POI detail screen by loading a POI's details by id or permalink and combining them with
 * the device location and a weather forecast. The combined data goes to the delegate's
 * createPoiDetailItems, and the resulting rows are published through displayItems, with a separate
 * gallery LiveData. Rx subscriptions are bound into disposables and cleared in onCleared. GPX
 * download progress is sent on a coroutine channel exposed as a Flow. The opening-hours expansion
 * choice is kept in a field so rebuilt row lists preserve it.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import binding.Bindable
import com.google.common.base.Optional
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManager
import de.renmeno.mobile.travelsuite.data.bookmark.PoiBookmarkResult
import de.renmeno.mobile.travelsuite.data.bookmark.PoiBookmarkResultType
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.PoiNotFoundException
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.data.gpx.usecases.CheckIfGpxFileIsCachedUseCase
import de.renmeno.mobile.travelsuite.data.gpx.usecases.GetDownloadedGpxFileUriUseCase
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.usecase.GetPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.poi.usecase.GetPoiDetailByPermaLinkUseCase
import de.renmeno.mobile.travelsuite.data.settings.FontScalingFactor
import de.renmeno.mobile.travelsuite.data.settings.FontScalingSettingsItem
import de.renmeno.mobile.travelsuite.data.settings.SettingsRepository
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiHeaderItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourExpandableItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiPricingExpandableItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.shared.BasePoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DownloadableFile
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableViewState
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import app.diff.ItemDiffCallback
import weather.forecast2.ForecastItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.listing.ExploreListItem
import app.listing.ListItem
import location.LocationPriority
import location.LocationState
import location.LocationStateManager
import app.navigation.progress.Logger
import state.DisplayItemsState
import errors.ErrorResult
import weather.WeatherVHRepository

/**
 * createPoiDetailItems and the other members of PoiDetailItemsCreatorDelegate are forwarded to the
 * injected delegate through Kotlin's by-delegation. Bindable requires the disposables property and
 * clearDisposable overridden below.
 */
class PoiDetailsViewModel(
    private val app: Application,
    private val getPoiDetailByIdUseCase: GetPoiDetailByIdUseCase,
    private val getPoiDetailByPermaLinkUseCase: GetPoiDetailByPermaLinkUseCase,
    private val bookmarkManager: BookmarkManager,
    private val customPoiManager: CustomPoiManager,
    private val weatherVHRepository: WeatherVHRepository,
    private val settingsRepository: SettingsRepository,
    private val locationManager: LocationStateManager,
    private val checkIfGpxFileIsCachedUseCase: CheckIfGpxFileIsCachedUseCase,
    private val getDownloadedGpxFileUriUseCase: GetDownloadedGpxFileUriUseCase,
    poiDetailItemsCreatorDelegate: PoiDetailItemsCreatorDelegate,
) : AndroidViewModel(app), Bindable, PoiDetailItemsCreatorDelegate by poiDetailItemsCreatorDelegate {

    enum class PoiDetailItemType { PoiHeaderItem, PoiDescriptionItem, PoiContactItem, PoiDetailRouteItem, PoiDetailGeneralInfoLongItem, PoiOpeningHourItem, PoiDetailsGalleryItem, PoiAdditionalInfoItem, PoiPricingItem, PoiTourItem, PoiDirectionTourItem, PoiMapItem, PoiWeatherItem, PoiAddress, PoiCoordinate }

    /**
     * clear() disposes the held subscriptions but leaves the composite usable, so later bind calls
     * still register.
     */
    override var disposables = CompositeDisposable()
    /**
     * Written only by loadDetailsWithPrefilledDate, so getShareableLink and deleteCustomPoi see
     * null after loadDetails or loadDetailsWithPermalLink.
     */
    private val _loadedPoiDetailLiveData = MutableLiveData<LoadedPoiDetail>()
    val loadedPoiDetailLiveData: LiveData<LoadedPoiDetail> = _loadedPoiDetailLiveData

    /**
     * Typed List<Any> because it mixes placeholder ListItems, detail rows and injected dividers.
     * Load failures are published here as error states instead of rows.
     */
    private val _displayItems = MutableLiveData<DisplayItemsState<List<Any>>>()
    val displayItems: LiveData<DisplayItemsState<List<Any>>> = _displayItems

    private val galleryItemsMutable = MutableLiveData<GalleryItem>()
    val galleryItems: LiveData<GalleryItem> = galleryItemsMutable

    /**
     * A default Channel has no buffer, so each send suspends until a collector takes the event.
     * receiveAsFlow hands every event to only one collector.
     */
    private val _gpxFileDownloadChannel = Channel<GpxFileDownloadEvent>()
    val gpxFileDownloadChannel = _gpxFileDownloadChannel.receiveAsFlow()

    /**
     * Assigned only on the prefilled load path, and reset to null whenever that path's forecast is
     * absent.
     */
    var currentWeatherData: ForecastItem? = null

    /**
     * Passed into every createPoiDetailItems call, so rows rebuilt after a location or weather
     * update keep the user's expansion choice.
     */
    var openingHourItemExpandableState: ExpandableViewState = ExpandableViewState.COLLAPSED
        private set
    private var priceItemExpandableState: ExpandableViewState? = null

    /**
     * firstOrError reads the current setting once instead of following later changes. For example,
     * with three factors and the current ordinal 2, the index is (2 + 1) % 3 = 0, back to the
     * first factor.
     */
    fun toggleFontScaling(): Completable = getFontScaling().firstOrError().flatMapCompletable { fontScalingSettings ->
        // Cycle to the next scaling factor, wrapping around after the last one
        val factors = FontScalingFactor.values()
        val scalingSetting = factors[(fontScalingSettings.factor.ordinal + 1) % factors.size]
        settingsRepository.updateSetting(FontScalingSettingsItem(scalingSetting))
    }

    /**
     * first throws NoSuchElementException when the settings list has no FontScalingSettingsItem,
     * which terminates this Flowable with an error.
     */
    fun getFontScaling(): Flowable<FontScalingSettingsItem> = settingsRepository.getSettings().map { list ->
        list.first { setting -> setting is FontScalingSettingsItem } as FontScalingSettingsItem
    }

    /**
     * Shared pipeline for the id and permalink loads. Each new detail or location pair fetches
     * weather again and rebuilds the rows and the gallery. concatMap handles pairs one at a time,
     * waiting for each weather lookup to finish before starting the next. This path never writes
     * _loadedPoiDetailLiveData.
     */
    private fun <T : BasePoiDetailItem> bindWithExtraInfoAndShowItems(
        detailRequestFlowable: Flowable<T>,
        galleryItem: GalleryItem? = null,
        isCitySpecialPoiType: Boolean = false,
        filteredProductLine: MapCategory?,
        filteredTourTypes: Set<TourFilterOption>?
    ) {
        // combineLatest emits nothing until both the detail and the location have produced a
        // value, then emits again on every later change of either.
        Flowable.combineLatest(
            detailRequestFlowable,
            locationManager.locationFlow(),
            BiFunction<T, LocationState, Pair<T, LocationState>> { poiDetail, locationState -> Pair(poiDetail, locationState) }
        ).concatMap { (poiDetail, locationState) ->
            // The combiner sets live data, so the weather is observed on the main thread.
            getWeatherFlow(poiDetail.location).observeOn(AndroidSchedulers.mainThread()).map { weather ->
                createPoiDetailItems(weather.orNull(), poiDetail, isCitySpecialPoiType, locationState, openingHourItemExpandableState)
                    .also { showGalleryItem(poiDetail, filteredProductLine, filteredTourTypes, galleryItem) }
            }
        }.bind({ list ->
            _displayItems.value = DisplayItemsState(DividerItem.injectDividersForPoiDetails(list))
        }, { handleError(it) })
    }

    /**
     * A forecast failure becomes Optional.absent, so weather errors never reach handleError and
     * the rows are built with null weather.
     */
    private fun getWeatherFlow(location: SerializableLatLon): Flowable<Optional<ForecastItem>> {
        return weatherVHRepository.forecastSubject(location.toLonLat(), null, false)
            .map { Optional.of(it) }
            .onErrorReturn { Optional.absent() }
            .toFlowable()
    }

    /**
     * A missing custom POI is reported as a synced deletion rather than a generic error. Only
     * loadDetailsWithPrefilledDate passes poiItem, so on the other paths the check is always
     * false.
     */
    private fun handleError(error: Throwable, poiItem: BasePoiItem? = null) {
        Logger.logError(error)
        if (error is PoiNotFoundException && poiItem?.poiType == PoiType.CUSTOM)
            _displayItems.value = DisplayItemsState(ErrorResult(TripsExceptionCause.SYNCED_DELETION))
        else _displayItems.value = DisplayItemsState(error.toInternalException())
    }

    /**
     * Publishes a placeholder list right away: the header built from the list data, if any,
     * followed by an ExploreListItem. The placeholder is replaced once the combined detail stream
     * first emits.
     */
    private fun prefillFromListData(prefilledPoiInfo: BasePoiItem?) {
        val poiItemsToDisplay = mutableListOf<ListItem>()

        // Load header information from prefilled content
        prefilledPoiInfo?.let { poi: BasePoiItem ->
            poiItemsToDisplay.add(PoiHeaderItem.fromPoiItemData(poi, poi.isBookmarked, false))
        }

        poiItemsToDisplay.add(ExploreListItem())
        _displayItems.value = DisplayItemsState(poiItemsToDisplay)
    }

    /**
     * Media is taken from the detail, then from the previously shown gallery, then an empty list.
     * Kotlin's sortedBy orders null keys first, so non-image items, whose key is null, precede
     * images. The previous gallery's uniqueId is carried over to the new GalleryItem.
     */
    private fun showGalleryItem(poiDetail: BasePoiDetailItem, filteredProductline: MapCategory?, filteredTourTypes: Set<TourFilterOption>?, previousMedia: GalleryItem?) {
        galleryItemsMutable.value = GalleryItem(
            (poiDetail.media
                ?: previousMedia?.items
                ?: listOf())
                .sortedBy { (it as? ImageMediaItem)?.sortingValue },
            previousMedia?.uniqueId, poiDetail.toPoiItemData().getFallbackImageText(
                filteredProductline,
                filteredTourTypes
            )
        )
    }

    // region Use Cases

    fun loadDetails(poiId: String, poidType: PoiType, galleryItem: GalleryItem? = null, isCitySpecialPoiType: Boolean = false, filteredProductLine: MapCategory?, filteredTourTypes: Set<TourFilterOption>?) {
        // Until the detail stream emits, displayItems keeps whatever it held before, since this
        // path shows no placeholder.
        bindWithExtraInfoAndShowItems(
            getPoiDetailByIdUseCase(poiId, poidType),
            galleryItem,
            isCitySpecialPoiType,
            filteredProductLine,
            filteredTourTypes
        )
    }

    /**
     * A permalink load has no prior gallery and is never treated as a city special POI type.
     */
    fun loadDetailsWithPermalLink(permaLink: String, filteredProductLine: MapCategory?, filteredTourTypes: Set<TourFilterOption>?) {
        bindWithExtraInfoAndShowItems(
            getPoiDetailByPermaLinkUseCase(permaLink),
            null,
            false,
            filteredProductLine,
            filteredTourTypes
        )
    }

    fun loadDetailsWithPrefilledDate(poiItem: BasePoiItem, galleryItem: GalleryItem?, isCitySpecialPoiType: Boolean, filteredProductline: MapCategory?, filteredTourTypes: Set<TourFilterOption>?) {
        // The prefill must be published before subscribing so the header appears while the detail
        // request is still running.
        prefillFromListData(poiItem)

        // Nothing is shown until all three sources have emitted once. Weather here uses the list
        // item's location, not the loaded detail's.
        // The combiner sets live data, so each source is observed on the main thread.
        Flowable.combineLatest(
            getPoiDetailByIdUseCase(poiItem.id, poiItem.poiType).observeOn(AndroidSchedulers.mainThread()),
            getWeatherFlow(poiItem.location).observeOn(AndroidSchedulers.mainThread()),
            locationManager.locationFlow().observeOn(AndroidSchedulers.mainThread()),
            Function3<BasePoiDetailItem, Optional<ForecastItem>, LocationState, Unit> { poiDetail, weatherInfo, locationState ->
                val detailItem = poiDetail.mergeDataFromPoiItem(poiItem)
                // isFirstLoad is true only for the first emission during this ViewModel's
                // lifetime, because the value is never reset to null.
                _loadedPoiDetailLiveData.value = LoadedPoiDetail(
                    detailItem,
                    isFirstLoad = _loadedPoiDetailLiveData.value == null
                )
                // Unlike the shared pipeline, this call also passes the product-line and tour-type
                // filters.
                val poiDetailItems = createPoiDetailItems(
                    weatherInfo.orNull(),
                    detailItem,
                    isCitySpecialPoiType,
                    locationState,
                    openingHourItemExpandableState,
                    filteredProductline,
                    filteredTourTypes
                )
                // Dividers are injected only when a fresh list is built. The toggle methods reuse
                // the existing list, dividers included.
                _displayItems.value = DisplayItemsState(DividerItem.injectDividersForPoiDetails(poiDetailItems))
                currentWeatherData = weatherInfo.orNull()

                // The gallery is refreshed on every emission, including location-only updates.
                showGalleryItem(detailItem, filteredProductline, filteredTourTypes, galleryItem)
            }
        )
            .ignoreElements()
            .bind(onError = { handleError(it, poiItem) })
    }

    /**
     * Both bookmark calls are forwarded to BookmarkManager unchanged.
     */
    fun addOrRemovePoiBookmarkFromList(poi: BasePoiItem, favorites: BookmarkListItem): Single<PoiBookmarkResultType> = bookmarkManager.addOrRemovePoiBookmarkFromList(poi, favorites)
    fun addOrRemovePoiBookmarkFromTrip(poi: BasePoiItem, tripId: String, tripSegmentId: String): Single<PoiBookmarkResult> = bookmarkManager.addOrRemovePoiBookmarkFromTrip(poi, tripId, tripSegmentId)

    /**
     * Null until the prefilled load path has emitted a detail.
     */
    fun getShareableLink(): String? = loadedPoiDetailLiveData.value?.poiDetail?.shareableLink

    /**
     * With no loaded detail, the returned Completable completes immediately without deleting
     * anything.
     */
    fun deleteCustomPoi(): Completable = loadedPoiDetailLiveData.value?.let { customPoiManager.deleteCustomPoi(it.poiDetail.id) } ?: run { Completable.complete() }

    /**
     * Toggles every PoiPricingExpandableItem between EXPANDED and COLLAPSED and republishes the
     * list. A null state stays null. The last toggled item's state is stored in
     * priceItemExpandableState. Without a pricing item, the same items are republished.
     */
    fun togglePriceExpandState() {
        displayItems.value?.data?.let { updatedList: List<Any> ->
            updatedList.map { item: Any ->
                if (item is PoiPricingExpandableItem) {
                    // copy creates a new item, so the previously published list is left unchanged.
                    item.copy(
                        expansionState = item.expansionState?.let { state: ExpandableViewState ->
                            if (state == ExpandableViewState.EXPANDED) ExpandableViewState.COLLAPSED
                            else if (state == ExpandableViewState.COLLAPSED) ExpandableViewState.EXPANDED
                            else null
                        }
                    ).also { newState: PoiPricingExpandableItem ->
                        priceItemExpandableState = newState.expansionState     // Remember the state of this item
                    }
                } else item
            }.let { itemList -> _displayItems.value = DisplayItemsState(itemList) }
        }
    }

    /**
     * Same toggle as the pricing one, but the state is non-nullable and any value other than
     * EXPANDED or COLLAPSED is kept as it is. The new state is stored so that later rebuilds by
     * createPoiDetailItems reuse it.
     */
    fun toggleOpeningHourExpandState() {
        displayItems.value?.data?.let { updatedList: List<Any> ->
            updatedList.map { item: Any ->
                if (item is PoiOpeningHourExpandableItem) {
                    val newExpState = item.expansionState.let { state: ExpandableViewState ->
                        if (state == ExpandableViewState.EXPANDED) ExpandableViewState.COLLAPSED
                        else if (state == ExpandableViewState.COLLAPSED) ExpandableViewState.EXPANDED
                        else item.expansionState
                    }
                    // Stored before copying so the next location or weather rebuild shows the
                    // state the user just chose.
                    openingHourItemExpandableState = newExpState
                    item.copy(
                        expansionState = newExpState,
                    )
                } else item
            }.let { itemList -> _displayItems.value = DisplayItemsState(itemList) }
        }
    }

    /**
     * Runs in viewModelScope, so the coroutine, including a pending send, is cancelled when the
     * ViewModel is cleared.
     */
    fun downloadGpxFile(downloadableFile: DownloadableFile, downloadReason: GpxFileDownloadReason) {
        val url = downloadableFile.url
        viewModelScope.launch {
            val isCached = checkIfGpxFileIsCachedUseCase(url)
            // A Downloading event is sent only when the file is not cached. A cached file goes
            // straight to Completed.
            if (!isCached) {
                _gpxFileDownloadChannel.send(GpxFileDownloadEvent.GpxFileDownloading(downloadReason))
            }

            try {
                // The URI lookup sits inside the try, so any exception it throws is reported as
                // GpxFileDownloadFailed instead of escaping the coroutine.
                _gpxFileDownloadChannel.send(GpxFileDownloadEvent.GpxFileDownloadCompleted(downloadReason, getDownloadedGpxFileUriUseCase(url)))
            } catch (e: Exception) {
                _gpxFileDownloadChannel.send(GpxFileDownloadEvent.GpxFileDownloadFailed(e))
            }
        }
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    /**
     * Clearing here drops every subscription made with bind once the ViewModel is no longer used.
     */
    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

}
