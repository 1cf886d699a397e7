/*
 * Shows a list of corona information for a destination and, when a start coordinate arrives in the
 * intent, for that start as well. onCreate reads the intent extras and first puts a single loading
 * row into the view model's results. It then builds the reverse-geocode and evaluation loads for
 * the chosen case and hands them to viewModel.loadItems. The adapter maps each item class to a
 * view holder through the nested factories, while ResultsObserver feeds the results into the list.
 * Toggle events from contract go to ToggleConsumer, and that subscription and the view model's
 * disposables are collected in disposables.
 */
package de.renmeno.mobile.coronainfocomponent.ui.detail

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import common.mobile.components.coronainfo.business.contract.DetailContract
import common.mobile.components.coronainfo.business.data.models.IncidenceData
import common.mobile.components.coronainfo.business.viewmodel.CoronaDetailViewModel
import common.mobile.components.coronainfo.business.viewmodel.CoronaInfoCombiner
import common.mobile.components.coronainfo.business.viewmodel.CoronaInfoMapper
import common.mobile.components.coronainfo.business.viewmodel.ReverseGeocodeCombiner
import common.mobile.components.coronainfo.business.viewmodel.ReverseGeocodeMapper
import common.mobile.components.coronainfo.ui.detail.EventsErrorConsumer
import common.mobile.components.coronainfo.ui.detail.ResultsObserver
import common.mobile.components.coronainfo.ui.detail.ToggleConsumer
import common.mobile.components.coronainfo.ui.items.InfoItem
import common.mobile.components.coronainfo.ui.items.InfoItemViewHolder
import common.mobile.components.coronainfo.ui.items.ListItem
import common.mobile.components.coronainfo.ui.items.ListItemViewHolder
import common.mobile.components.coronainfo.ui.items.LocationToggleItem
import common.mobile.components.coronainfo.ui.items.LocationToggleViewHolder
import common.mobile.components.coronainfo.ui.items.MapItem
import common.mobile.components.coronainfo.ui.items.MapItemViewHolder
import common.mobile.components.coronainfo.ui.items.SectionHeaderItem
import common.mobile.components.coronainfo.ui.items.SectionHeaderViewHolder
import common.mobile.components.coronainfo.ui.items.TextItem
import common.mobile.components.coronainfo.ui.items.TextItemViewHolder
import base.common.data.geo.location.GeoPoint
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.coronainfocomponent.R
import io.reactivex.disposables.CompositeDisposable
import extras.intentExtra
import extras.optionalExtra
import toolkit.android.ktx.core.extensions.toGeocodingLocation

/**
 * Corona detail activity showing the corona information of a destination and, if passed, of a
 * start location.
 */
class CoronaDetailActivity : BaseActivity(R.layout.activity_corona_detail) {

    /**
     * Required destination; both branches of onCreate take their destination location from it.
     */
    private var destinationIncidenceData: IncidenceData by intentExtra<IncidenceData>(
            ARG_DESTINATION_INCIDENCE_DATA)
    /**
     * The start latitude alone decides the branch in onCreate, while both coordinates are then
     * forced with !!, so callers must pass both start extras or neither.
     */
    private var startLocationLat: Double? by optionalExtra<Double>(ARG_START_LOCATION_LAT)
    private var startLocationLon: Double? by optionalExtra<Double>(ARG_START_LOCATION_LON)
    /**
     * Read only in the start-location branch, where it is forwarded to loadStartLocationInfo.
     */
    private var enableChangeLocation: Boolean by intentExtra<Boolean>(ARG_ENABLE_CHANGE_LOCATION)
    /**
     * Must be assigned before onCreate reaches its first use after super.onCreate, otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CoronaDetailViewModel

    /**
     * One factory per item class the view model can emit; only the toggle factory gets the
     * activity, so its rows can reach contract.
     */
    private val adapter: TypedViewHolderAdapter<Any> = TypedViewHolderAdapter.Builder<Any>()
            .addFactory(LocationToggleFactory(LocationToggleItem::class.java, this))
            .addFactory(SectionHeaderFactory(SectionHeaderItem::class.java))
            .addFactory(TextItemFactory(TextItem::class.java))
            .addFactory(InfoItemFactory(InfoItem::class.java))
            .addFactory(MapItemFactory(MapItem::class.java))
            .addFactory(ListItemFactory(ListItem::class.java))
            .build()

    override var disposables = CompositeDisposable()

    /**
     * Must be set before onCreate subscribes to its events and before any toggle row is clicked.
     */
    lateinit var contract: DetailContract

    /**
     * The light status bar constant exists only from API 23, hence the lint suppression next to
     * the runtime SDK check.
     */
    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window?.decorView?.systemUiVisibility?.let {
                // OR-ing keeps the flags already set and only adds dark status bar icons.
                window?.decorView?.systemUiVisibility = it or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // The up arrow is handled in onOptionsItemSelected, which finishes the activity.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Example: an intent holding only the destination leaves startLocationLat null and takes
        // this branch, so a single destination evaluation runs.
        if (startLocationLat == null) { // If no start location has been passed load the corona data
                                        // of the destination location
            val incidenceData = destinationIncidenceData
            viewModel.hasStartLocation = false
            viewModel.destinationLocation = incidenceData.location
            // Shows the loading item until the data has been loaded
            viewModel.results.setValue(Result.success(listOf(ListItem())))
            val geocoding = viewModel.geocodingRepository
                    .reverseGeocode(incidenceData.location.toGeocodingLocation())
                    .map(ReverseGeocodeMapper(viewModel, incidenceData))
            val coronaInfo = viewModel.coronaInfoRepository
                    .getEvaluationInfo(incidenceData.location, null)
                    .map(CoronaInfoMapper(viewModel))
            // Geocoding and evaluation are independent sources and are passed together to
            // loadItems.
            viewModel.loadItems(listOf(geocoding, coronaInfo))
        } else { // Load the corona data of the start location and the destination
            val incidenceData = destinationIncidenceData
            // Arguments go longitude first, then latitude; if only the latitude extra was present,
            // the !! on the longitude throws.
            val startLocation = GeoPoint(startLocationLon!!, startLocationLat!!)
            val changeLocationEnabled = enableChangeLocation
            viewModel.hasStartLocation = true
            viewModel.destinationLocation = incidenceData.location
            // Shows the loading item until the data has been loaded
            viewModel.results.setValue(Result.success(listOf(ListItem())))
            // Start-location rows are built first and listed first among the three sources.
            val startLocationInfo = viewModel.loadStartLocationInfo(startLocation,
                    changeLocationEnabled)
            val geocoding = viewModel.geocodingRepository
                    .reverseGeocode(incidenceData.location.toGeocodingLocation())
                    .flatMap(ReverseGeocodeCombiner(viewModel, incidenceData))
            val coronaInfo = viewModel.coronaInfoRepository
                    .getEvaluationInfo(startLocation, incidenceData.location)
                    .map(CoronaInfoCombiner(viewModel))
            viewModel.loadItems(listOf(startLocationInfo, geocoding, coronaInfo))
        }

        findViewById<RecyclerView>(R.id.rvItems).adapter = adapter

        // The activity is the observer's owner, so updates are tied to this screen's lifecycle.
        viewModel.results.observe(this, ResultsObserver(this))
        // Toggle clicks travel from LocationToggleFactory through contract.locationToggle to these
        // events; errors go to EventsErrorConsumer instead of breaking the stream.
        disposables.add(
                contract.events.subscribe(ToggleConsumer(this), EventsErrorConsumer)
        )
        // The rows' loads end with the screen.
        disposables.add(viewModel.disposables)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home (up) item is consumed here; every other item falls through to the base
        // implementation.
        return when (item?.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Intent keys that the extra delegates above read, so callers must put their values under
     * exactly these names.
     */
    companion object {
        const val ARG_DESTINATION_INCIDENCE_DATA = "ARG_DESTINATION_INCIDENCE_DATA"
        const val ARG_START_LOCATION_LAT = "ARG_START_LOCATION_LAT"
        const val ARG_START_LOCATION_LON = "ARG_START_LOCATION_LON"
        const val ARG_ENABLE_CHANGE_LOCATION = "ARG_ENABLE_CHANGE_LOCATION"
    }

    private class LocationToggleFactory(clazz: Class<LocationToggleItem>,
            private val activity: CoronaDetailActivity) : TypedViewHolderFactory<LocationToggleItem>(clazz) {

        override fun build(parent: ViewGroup): TypedViewHolder<LocationToggleItem> =
                LocationToggleViewHolder(parent) { activity.contract.locationToggle.consume(true) }
    }

    private class SectionHeaderFactory(clazz: Class<SectionHeaderItem>)
        : TypedViewHolderFactory<SectionHeaderItem>(clazz) {

        override fun build(parent: ViewGroup): TypedViewHolder<SectionHeaderItem> =
                SectionHeaderViewHolder(parent)
    }

    private class TextItemFactory(clazz: Class<TextItem>)
        : TypedViewHolderFactory<TextItem>(clazz) {

        override fun build(parent: ViewGroup): TypedViewHolder<TextItem> =
                TextItemViewHolder(parent)
    }

    private class InfoItemFactory(clazz: Class<InfoItem>)
        : TypedViewHolderFactory<InfoItem>(clazz) {

        override fun build(parent: ViewGroup): TypedViewHolder<InfoItem> =
                InfoItemViewHolder(parent)
    }

    private class MapItemFactory(clazz: Class<MapItem>)
        : TypedViewHolderFactory<MapItem>(clazz) {

        override fun build(parent: ViewGroup): TypedViewHolder<MapItem> =
                MapItemViewHolder(parent)
    }

    /**
     * ListItem is the row seeded as the loading placeholder in onCreate.
     */
    private class ListItemFactory(clazz: Class<ListItem>)
        : TypedViewHolderFactory<ListItem>(clazz) {

        override fun build(parent: ViewGroup): TypedViewHolder<ListItem> =
                ListItemViewHolder(parent)
    }
}
