package app.common.feature.location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.feature.data.remote.geocode.GeocodedPlace
import app.common.feature.data.remote.geocode.ReverseGeocodeManager
import base.common.data.geo.location.GeoPoint
import com.google.common.base.Optional
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

/** The point of the location step and the address found there. */
data class GeocodingInfo(val point: GeoPoint, val reverseGeocodeResult: GeocodedPlace?)

/** The points that the map follows; a null point (no position) is dropped. */
class PositionStream {
    val points: PublishProcessor<GeoPoint> = PublishProcessor.create()

    fun offer(point: GeoPoint): Boolean = points.offer(point)

    fun onNext(point: GeoPoint?) {
        if (point != null) points.onNext(point)
    }
}

/** A state whose next value the screen specifies. */
class NextState<T> : MutableLiveData<T>() {
    fun specifyNext(value: T) = setValue(value)
}

/**
 * The location step's state: the user's and the map's point, each looked up with the reverse
 * geocoder; the found address (or the failure), the step of the selection and the manual entry.
 */
class LocationSelectionViewModel(private val reverseGeocodeManager: ReverseGeocodeManager) : ViewModel() {

    /** The device's point; setting one looks its address up. */
    var userLocationState: GeoPoint? = null
        set(value) {
            field = value
            value?.let { lookUp(it) }
        }

    val mapLocationState = MutableLiveData<GeoPoint?>()
    val recenterEvent = MutableLiveData<Unit>()
    val followPositionState = PositionStream()
    val geocodeResultState = MutableLiveData<GeocodedPlace>()
    val geocodeErrorState = MutableLiveData<Throwable>()
    val displayManualEntryEvent = MutableLiveData<Optional<String>>()
    val callStateEvent = MutableLiveData<Boolean>()
    val geocodingInfoState = MutableLiveData<GeocodingInfo?>()
    val currentGeocodingInfoState get() = geocodingInfoState
    val showTextOverlayState = NextState<Boolean>()
    val positionNotAvailableState = MutableLiveData<Boolean>()
    val stepState = MutableLiveData(0)

    private var lookup: Disposable = Disposables.disposed()
    private val following = followPositionState.points.subscribe { lookUp(it) }
    private val mapObserver = androidx.lifecycle.Observer<GeoPoint?> { point -> point?.let { lookUp(it) } }

    init {
        mapLocationState.observeForever(mapObserver)
    }

    /** Opens the manual address entry for the country found last. */
    fun goEdit() {
        displayManualEntryEvent.value = Optional.fromNullable(geocodingInfoState.value?.reverseGeocodeResult?.iso2())
    }

    fun setStep(step: Int) {
        stepState.value = step
    }

    private fun lookUp(point: GeoPoint) {
        lookup.dispose()
        lookup = reverseGeocodeManager.reverseGeocode(point)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ place ->
                geocodingInfoState.value = GeocodingInfo(point, place)
                geocodeResultState.value = place
            }, { error ->
                geocodingInfoState.value = GeocodingInfo(point, null)
                geocodeErrorState.value = error
            })
    }

    override fun onCleared() {
        lookup.dispose()
        following.dispose()
        mapLocationState.removeObserver(mapObserver)
    }
}
