package common.mobile.components.coronainfo.business.viewmodel

import androidx.lifecycle.MutableLiveData
import app.modules.rx.extensions.ioMain
import base.common.data.geo.location.GeoPoint
import common.mobile.components.coronainfo.business.repository.CoronaInfoRepository
import common.mobile.components.coronainfo.business.repository.ReverseGeocodingRepository
import common.mobile.components.coronainfo.ui.items.LocationToggleItem
import de.renmeno.tourset.R
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import toolkit.android.ktx.core.extensions.toGeocodingLocation

/**
 * The corona detail's rows: the start's and destination's places and the evaluation of the trip,
 * in [results] once all parts loaded, or the first part's error.
 */
class CoronaDetailViewModel(
    val geocodingRepository: ReverseGeocodingRepository,
    val coronaInfoRepository: CoronaInfoRepository
) {
    var hasStartLocation: Boolean = false
    lateinit var destinationLocation: GeoPoint
    val results = MutableLiveData<Result<List<Any>>>()
    val disposables = CompositeDisposable()

    /** The start's rows: its place, and the location toggle when the location may be changed. */
    fun loadStartLocationInfo(start: GeoPoint, changeLocationEnabled: Boolean): Single<List<Any>> =
        geocodingRepository.reverseGeocode(start.toGeocodingLocation())
            .map { placeRows(R.string.corona_detail_start, start, it) + if (changeLocationEnabled) listOf(LocationToggleItem()) else emptyList() }

    /** Loads [parts] together and shows their rows in order. */
    fun loadItems(parts: List<Single<List<Any>>>) {
        disposables.clear()
        disposables.add(Single.zip(parts) { rows -> rows.flatMap { @Suppress("UNCHECKED_CAST") (it as List<Any>) } }
            .ioMain()
            .subscribe({ results.value = Result.success(it) }, { results.value = Result.failure(it) }))
    }
}
