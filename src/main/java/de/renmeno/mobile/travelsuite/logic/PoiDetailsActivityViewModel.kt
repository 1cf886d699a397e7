/*
 * Loads one point of interest together with a small weather summary, turns them into an ordered
 * list of detail rows with dividers, and publishes that list and the gallery images through
 * LiveData for the screen. Both load paths end in handlePoiAndWeatherResult, which stores the
 * loaded details and weather that later resume refreshes, rating edits and custom-POI deletion
 * depend on. Failures reach the screen as FailableData holding an InternalException instead of a
 * list. Bookmarking, deletion and font-scale settings are passed through to the managers and
 * return Rx types that the caller must subscribe to.
 */
package de.renmeno.mobile.travelsuite.logic

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import base.common.data.geo.location.GeoPoint
import de.renmeno.tourset.R
import shared.core.common.Resource

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.favorites.model.PoiType
import de.renmeno.mobile.travelsuite.data.filters.TourFilterType
import de.renmeno.mobile.travelsuite.data.poi.CustomPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.PoiManager
import de.renmeno.mobile.travelsuite.data.poi.PoiNotFoundException
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.settings.FontScalingFactor
import de.renmeno.mobile.travelsuite.data.settings.FontScalingSettingsItem
import de.renmeno.mobile.travelsuite.data.settings.SettingsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactEmailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactLocationItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactPhoneItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiContactWebsiteItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDataProviderItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDataProviderType
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDescriptionItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailsGalleryItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDirectionTourItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiHeaderItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiMapItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiMapTourItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourExpandableItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOpeningHourItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiOwnRatingItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiPricingItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingOverviewItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiTourItem
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiWeatherItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.rating.data.RatingData
import de.renmeno.mobile.travelsuite.ui.shared.elements.DividerItem
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException
import de.renmeno.mobile.travelsuite.util.transitions.TransitionHelper
import de.renmeno.mobile.weathercomponent.business.extension.isOutdated
import de.renmeno.mobile.weathercomponent.business.service.WeatherVHRepository
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class PoiDetailsActivityViewModel(
    private val app: Application,
    private val poiManager: PoiManager,
    private val weatherVHRepository: WeatherVHRepository,
    private val customPoiRepository: CustomPoiRepository,
    private val settingsRepository: SettingsRepository
) : AndroidViewModel(app), BaseDisposableParent, LifecycleObserver {
    /**
     * Set only by the item-based loadPoiDetails; onResume refreshes weather only when this is
     * non-null, so loads by id alone never get a resume refresh.
     */
    private var poiLocation: GeoPoint? = null
    /**
     * Null until the first successful load result; deleteCustomPoi dereferences it with !! and
     * throws if called before that.
     */
    private var mutablePoiDetails: PoiDetailItemData? = null
    val poiDetails get() = mutablePoiDetails

    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Holds either the finished row list or an error; the element type is Any because the list
     * mixes PoiDetailItem rows with DividerItem entries.
     */
    private val displayItemsMutable: MutableLiveData<FailableData<List<Any>>> = MutableLiveData()
    val displayItems: LiveData<FailableData<List<Any>>> = displayItemsMutable

    private val galleryItemsMutable: MutableLiveData<GalleryItem> = MutableLiveData()
    val galleryItems: LiveData<GalleryItem> = galleryItemsMutable

    /**
     * Kept so onResume can check whether the shown forecast has gone stale; null when the weather
     * request failed or has not finished.
     */
    private var currentWeatherData: SmallWeatherSummeryWidget? = null

    /**
     * Ratings recorded through updateOwnRating; ratings hands out a copy so callers cannot change
     * this list.
     */
    private val mutableRatings = mutableListOf<PoiRatingItem>()
    val ratings get() = mutableRatings.toList()

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    /**
     * Precondition: details must already be loaded, otherwise the !! throws a
     * NullPointerException.
     */
    fun deleteCustomPoi(): Completable {
        return poiManager.deleteCustomPoi(poiDetails!!.id)
    }

    /**
     * Runs only if this view model is registered as an observer of a lifecycle owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        val data = currentWeatherData

        //Update Weather outdated content when view changes to active
        if (data != null && data.forecasts != null && data.forecasts!!.isOutdated && poiLocation != null) {
            // Fetches new weather, also passing the city, and rebuilds only the PoiWeatherItem
            // rows from it; every other row is kept as it is and in the same position.
            bind(weatherVHRepository.getSmallWeatherSummeryWidgetData(poiLocation!!, mutablePoiDetails?.address?.city), { weatherInfo ->
                val data = displayItems.value?.data?.map {
                    when (it) {
                        is PoiWeatherItem -> PoiWeatherItem(
                            weatherInfo.analysis,
                            weatherInfo.forecasts,
                            weatherInfo.poiWeatherWarnings,
                            weatherInfo.coordinates,
                            weatherInfo.title
                        )
                        else -> it
                    }
                }

                // Nothing is posted when the current value is an error or unset, so an error state
                // is not replaced by a weather refresh.
                if (data != null) {
                    displayItemsMutable.postValue(FailableData(data))
                }
            }) { error ->
                error.log()
            }
        }
    }

    /**
     * Filters and search images are passed through to the map/tour row and the gallery; the POI's
     * type selects how the manager looks it up.
     */
    fun loadPoiDetails(poiItem: PoiItemData, poiImages: GalleryItem?, filterProductline: Productline?,
                       filterTourTypes: List<TourFilterType>?) {

        poiLocation = GeoPoint(poiItem.location.longitude, poiItem.location.latitude)

        // Weather errors become Resource(null), so a weather failure shows the page without a
        // weather row instead of failing the combined stream.
        val weatherData =
            weatherVHRepository.getSmallWeatherSummeryWidgetData(poiLocation!!)
                .map { Resource(it) }
                .onErrorReturn { Resource(null) }
                .toFlowable()

        val poiData =
            poiManager.getPoiForId(poiItem.id, poiItem.poiType)

        // combineLatest emits only after both sources have emitted, then again on each new POI
        // emission; the weather Single emits once, so every later POI emission rebuilds the page
        // with that same weather.
        bind(
            Flowable.combineLatest(listOf(poiData, weatherData), { it.toList() }), { (poiDetailsData, weatherData) ->
                @Suppress("UNCHECKED_CAST")
                poiDetailsData as PoiDetailItemData
                // The main product line from the search result wins over the one in the details;
                // it decides row order and whether tour rows are shown.
                if(poiItem.mainProductLine != null) poiDetailsData.mainProductLine = poiItem.mainProductLine
                @Suppress("UNCHECKED_CAST")
                val weather = (weatherData as Resource<SmallWeatherSummeryWidget>).data
                handlePoiAndWeatherResult(poiDetailsData, weather, poiItem, poiImages, filterProductline, filterTourTypes)
            }, { error ->
                error.log()
                // A missing custom POI is reported with a distinct cause so the screen can treat
                // it as deleted rather than as a generic load error.
                if(error is PoiNotFoundException && poiItem.poiType == PoiType.CUSTOM)
                    displayItemsMutable.postValue(FailableData(InternalException(ExceptionCause.SYNCED_DELETION)))
                else
                    displayItemsMutable.postValue(FailableData(error.toInternalException()))
            })
    }

    /**
     * Shared by both loads; the optional parameters default to null for the id-only path, which
     * yields no starting location and no tour filters.
     */
    private fun handlePoiAndWeatherResult(
        poiDetailsData: PoiDetailItemData,
        weatherData: SmallWeatherSummeryWidget?,
        poiItem: PoiItemData? = null,
        poiImages: GalleryItem? = null,
        filterProductline: Productline? = null,
        filterTourTypes: List<TourFilterType>? = null
    ) {
        mutablePoiDetails = poiDetailsData
        // Changes the weather object in place, so the title is also present on currentWeatherData.
        weatherData?.title = app.getString(
            R.string.small_weather_title_weather_in_x,
            poiDetailsData.address?.city
        )
        currentWeatherData = weatherData

        val poiWeatherData = mutableListOf<PoiDetailItem>()

        // The weather row goes first in the unsorted list; its final place is decided by
        // sortAndSetItems.
        weatherData?.let {
            poiWeatherData += PoiWeatherItem(it.analysis,
                it.forecasts,
                it.poiWeatherWarnings,
                it.coordinates,
                it.title)
        }

        poiWeatherData += createPoiItems(poiItem, poiDetailsData, filterProductline, filterTourTypes)
        sortAndSetItems(poiWeatherData, poiDetailsData)

        // use images from the detail response first, second use the images from the search
        val imageList = poiDetailsData.media?.takeIf { it.isNotEmpty() } ?: (poiImages?.items ?: emptyList())

        // Without search images the unique id is null even when the detail response supplied the
        // media.
        galleryItemsMutable.postValue(GalleryItem(imageList, poiImages?.uniqueId))
    }


    /**
     * Loads by id alone: weather is requested only after the details arrive, since their location
     * is needed; poiLocation is not set here.
     */
    fun loadPoiDetails(poiId: String) {
        bind(poiManager.getPoiForId(poiId), { poiDetailsData: PoiDetailItemData ->
            val data =
                weatherVHRepository.getSmallWeatherSummeryWidgetData(poiDetailsData.location.toGeoPoint())
                    .map { Resource(it) }
                    .onErrorReturn { Resource(null) }

            // Each emission of the POI stream starts its own weather request and its own result
            // post.
            bind(data, { weatherData ->
                handlePoiAndWeatherResult(poiDetailsData, weatherData.data)
            }, { error ->
                error.log()
                displayItemsMutable.postValue(FailableData(error.toInternalException()))
            })
        }, { error ->
            error.log()
            displayItemsMutable.postValue(FailableData(error.toInternalException()))
        })
    }

    /**
     * Row order depends on the main product line type; dividers are added only after sorting, so
     * they sit between the final neighbours.
     */
    private fun sortAndSetItems(poiData: List<PoiDetailItem>, poiItem: PoiDetailItemData) {
        val itemOrder = de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiType
            .fromTypeString(poiItem.mainProductLine?.productline).sortBasedOnType(poiData)
        val dividerInjections = DividerItem.injectDividersForPoiDetails(itemOrder)

        displayItemsMutable.postValue(FailableData(dividerInjections))
    }

    fun addOrRemovePoiBookmarkFromList(
        poi: PoiItemData,
        favorites: BookmarkModelData
    ): Single<PoiManager.PoiBookmarkResult> =
        poiManager.addOrRemovePoiBookmarkFromList(poi, favorites)

    fun addOrRemovePoiBookmarkFromTrip(
        poi: PoiItemData,
        trip: TripModelData,
        tripSegment: TripSegment
    ): Single<PoiManager.PoiBookmarkResult> =
        poiManager.addOrRemovePoiBookmarkFromTrip(poi, trip, tripSegment)

    /**
     * Patches the shown list in place of a reload: every own-rating summary row gets the new
     * value, and the user's review row is replaced, removed or inserted.
     */
    fun updateOwnRating(ratingData: RatingData) {
        var updatedDisplays = displayItemsMutable.value?.data?.toMutableList()

        var rateIndex = -1
        var inserted = false
        // Iterates a snapshot while set changes the working copy. Example: [Header, OwnRating,
        // Rating(A), Rating(me), Rating(B)] gives rateIndex 2 after A, then 3 with inserted true
        // once the user's own row is found.
        updatedDisplays?.toList()?.forEachIndexed { index, it ->
            when(it) {
                is PoiOwnRatingItem -> {
                    updatedDisplays?.set(index, PoiOwnRatingItem(ratingData.rating))
                }
                is PoiRatingItem -> {
                    if(it.user == ratingData.userName) {
                        rateIndex = index
                        // If the user appears more than once, the last match wins; with no match
                        // rateIndex stays at the first rating row.
                        inserted = true
                    } else if(rateIndex == -1) {
                        rateIndex = index
                    }
                }
            }
        }

        val rating = PoiRatingItem.fromRatingData(ratingData)
        rating.ownRating = true

        // A rating without a title is treated as no review: an existing row is removed, and
        // nothing new is inserted.
        if(inserted) {
            if(rateIndex >= 0) {
                if(!rating.title.isNullOrEmpty()) {
                    updatedDisplays?.set(rateIndex, rating)
                } else {
                    updatedDisplays?.removeAt(rateIndex)
                }
            }
        } else if(rateIndex > 0) {
            if(!rating.title.isNullOrEmpty()) {
                updatedDisplays?.add(rateIndex, rating)
            }
        }

        var existingIndex = -1
        // Finds the first entry by the same user; it is replaced, otherwise the new rating is put
        // at the front.
        mutableRatings.forEachIndexed {
            index, item ->
            if(existingIndex == -1 && item.user == ratingData.userName)
                existingIndex = index
        }

        if(existingIndex >= 0)
            mutableRatings[existingIndex] = rating
        else
            mutableRatings.add(0, rating)

        // Null when the screen holds an error or nothing, in which case only mutableRatings
        // changes.
        if (updatedDisplays != null) {
            displayItemsMutable.postValue(FailableData(updatedDisplays))
        }
    }

    /**
     * Builds the unsorted detail rows; the header, contact and data-provider rows are always
     * present, the others depend on which fields the details carry.
     */
    private fun createPoiItems(
        poiItem: PoiItemData?,
        poiDetailsData: PoiDetailItemData,
        filterProductline: Productline?,
        filterTourTypes: List<TourFilterType>?
    ): MutableList<PoiDetailItem> {

        val poiWeatherData = mutableListOf<PoiDetailItem>()
        poiWeatherData.add(PoiHeaderItem.fromPoiDetailItemData(poiDetailsData, poiItem?.startingLocation))

        poiDetailsData.description?.let {
            poiWeatherData.add(PoiDescriptionItem(it))
        }

        // Tours get a location label on the contact button, other POIs a directions label.
        val showCorrectButtonWhenNeeded =
            if (poiDetailsData.tourInfo != null) R.string.poi_tour_details_contact_location_button else R.string.poiDetail_contact_button_directions

        poiWeatherData.add(
            PoiContactItem(
                poiDetailsData.id,
                PoiContactLocationItem(
                    GeoPoint(poiDetailsData.location.longitude, poiDetailsData.location.latitude),
                    poiDetailsData.name,
                    showCorrectButtonWhenNeeded
                ),
                poiDetailsData.contact?.phone?.takeIf{ it.isNotBlank() }?.let { PoiContactPhoneItem(poiDetailsData.contact.phone) },
                poiDetailsData.contact?.email?.takeIf{ it.isNotBlank() }?.let { PoiContactEmailItem(poiDetailsData.contact.email) },
                poiDetailsData.contact?.homepage?.takeIf{ it.isNotBlank() }?.let {
                    PoiContactWebsiteItem(poiDetailsData.contact.homepage)
                }
            )
        )

        //Show simple openingHours description if no open or closed seasons are set
        if (poiDetailsData.openingHourInfo?.openSeasons.isNullOrEmpty() &&
            poiDetailsData.openingHourInfo?.closedSeasons.isNullOrEmpty() &&
            (poiDetailsData.openingHourInfo?.openDescription != null ||
            poiDetailsData.openingHourInfo?.closedDescription != null)
        ) {
            val inner = PoiOpeningHourItem(
                poiDetailsData.openingHourInfo.openDescription,
                poiDetailsData.openingHourInfo.closedDescription
            )
            poiWeatherData.add(inner)
        } else if (!poiDetailsData.openingHourInfo?.openSeasons.isNullOrEmpty() ||
            !poiDetailsData.openingHourInfo?.closedSeasons.isNullOrEmpty()
        ) {
            val inner = PoiOpeningHourExpandableItem.fromPoiDetailItemData(poiDetailsData)
            poiWeatherData.add(inner)
        }

        poiDetailsData.rating?.let {
            // Counts per star value, ordered from 5 stars down to 1.
            val list = listOf(
                Pair(5, it.getRatingCount(5)),
                Pair(4, it.getRatingCount(4)),
                Pair(3, it.getRatingCount(3)),
                Pair(2, it.getRatingCount(2)),
                Pair(1, it.getRatingCount(1))
            )

            poiWeatherData.add(
                PoiRatingOverviewItem(
                    it.averageRating,
                    it.numberOfRatings,
                    list
                )
            )
        }

        // Each rebuild gets a new transition id for the gallery row.
        if (!poiDetailsData.media.isNullOrEmpty()) {
            poiWeatherData.add(
                PoiDetailsGalleryItem(
                    poiDetailsData.media!!,
                    TransitionHelper.getUniqueId()
                )
            )
        }

        if (poiDetailsData.dataProvider != null) {
            // Wikimedia data links to the first social provider named "Wikipedia", which may be
            // absent and leave the link null; any other provider uses its own url.
            if (poiDetailsData.dataProvider.name == "Wikimedia Gemeinschaft") {
                val wikiUrl = poiDetailsData.socialProviders?.firstOrNull { provider -> provider.name == "Wikipedia" }?.url
                poiWeatherData.add(
                    PoiDataProviderItem(
                        poiDetailsData.name,
                        poiDetailsData.dataProvider.name,
                        wikiUrl,
                        poiDetailsData.dataProviderLogo,
                        PoiDataProviderType.Wiki
                    )
                )
            } else {
                poiWeatherData.add(
                    PoiDataProviderItem(
                        poiDetailsData.name,
                        poiDetailsData.dataProvider.name,
                        poiDetailsData.dataProvider.url,
                        poiDetailsData.dataProviderLogo,
                        PoiDataProviderType.Other
                    )
                )
            }
        } else {
            // Without a data provider the row uses the Adac type with no name, link or logo.
            poiWeatherData.add(
                PoiDataProviderItem(
                    poiDetailsData.name, null, null,
                    null,
                    PoiDataProviderType.Adac
                )
            )
        }

        if (poiDetailsData.priceInfo != null) {
            poiWeatherData.add(PoiPricingItem(poiDetailsData.id, poiDetailsData.priceInfo))
        }

        // Tour rows appear only for the TOURS product line with a positive distance; a null
        // distance counts as 0.0 and falls through to the plain map row.
        if (poiDetailsData.mainProductLine?.productline == Productline.TOURS && (poiDetailsData.tourInfo != null)) {
            if ((poiDetailsData.tourInfo.distance ?: 0.0) > 0) { //If no info is available or no distance is set, do not show the tour.
                poiWeatherData.add(PoiTourItem(poiDetailsData.tourInfo))

                poiDetailsData.tourInfo.wayDescription?.let {
                    poiWeatherData.add(PoiDirectionTourItem(it))
                }

                // The tour map row needs a path; without one a tour has no map row at all, since
                // the early return skips PoiMapItem.
                poiDetailsData.tourInfo.path?.let {
                    poiWeatherData.add(
                        PoiMapTourItem(
                            it,
                            poiDetailsData.tourInfo,
                            poiItem,
                            filterProductline,
                            filterTourTypes
                        )
                    )
                }

                return poiWeatherData
            }
        }

        // The street falls back to an empty string when there is no address, while the city may
        // stay null.
        poiWeatherData.add(
            PoiMapItem(
                poiDetailsData.mainProductLine,
                poiDetailsData.address?.getFormattedStreet(app.applicationContext) ?: "",
                poiDetailsData.address?.getFormattedCity(app.applicationContext),
                poiDetailsData.location.toLatLon(),
                poiDetailsData
            )
        )

        return poiWeatherData
    }

    /**
     * first throws if no FontScalingSettingsItem is present, which reaches subscribers as a stream
     * error.
     */
    fun getFontScaling(): Flowable<FontScalingSettingsItem> {
        return settingsRepository.getSettings().map { setting ->
            setting.first { it is FontScalingSettingsItem } as FontScalingSettingsItem
        }
    }

    fun toggleFontScaling(): Completable = getFontScaling().firstOrError().flatMapCompletable {
        // Cycles between the first two factors: ordinal 0 becomes 1 and 1 becomes 0; a higher
        // ordinal such as 2 maps to 1.
        val updatedSetting = FontScalingFactor.values()[(it.factor.ordinal + 1) % 2]
        settingsRepository.updateSetting(FontScalingSettingsItem(updatedSetting))
    }

}
