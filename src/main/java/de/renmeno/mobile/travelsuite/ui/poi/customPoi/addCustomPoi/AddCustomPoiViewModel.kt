/*
 * Backs the add-custom-POI screen by turning a coordinate into a postal address and turning the
 * creation activity's result into a bookmark list name. onViewCreated signals loading, then binds
 * the reverse-geocode use case so that either its address or its wrapped error ends up in
 * customPoiAddressLiveData. onCreateCustomPoiResult runs after the creation activity returns and
 * emits the name of the list to save into. The disposables are cleared in onCleared.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi

import android.app.Activity
import android.app.Application
import androidx.activity.result.ActivityResult
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.renmeno.mobile.travelsuite.data.geocoding.PostalAddressResult
import de.renmeno.mobile.travelsuite.data.geocoding.usecase.ReverseGeocodeLocationUseCase
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import app.maps.LatLon
import io.reactivex.rxjava3.disposables.CompositeDisposable
import binding.Bindable
import res.R
import state.DisplayItemsState

class AddCustomPoiViewModel(private val app: Application,
                            private val reverseGeocodeLocationUseCase: ReverseGeocodeLocationUseCase) : AndroidViewModel(app), Bindable {

    private val _customPoiAddressLiveData = MutableLiveData<DisplayItemsState<PostalAddressResult>>()
    val customPoiAddressLiveData: LiveData<DisplayItemsState<PostalAddressResult>> = _customPoiAddressLiveData

    private val _loadingLiveData = MutableLiveData<Unit>()
    val loadingLiveData: LiveData<Unit> = _loadingLiveData

    /**
     * Carries the name of the bookmark list the new POI was saved to.
     */
    private val _createCustomPoiLiveData = MutableLiveData<String>() // customPoiSaveListName
    val createCustomPoiLiveData: LiveData<String> = _createCustomPoiLiveData

    override var disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        clearDisposable()
        super.onCleared()
    }

    fun onCreateCustomPoiResult(activityResult: ActivityResult) {
        // A cancelled or failed activity emits nothing, so observers are not notified.
        if (activityResult.resultCode != Activity.RESULT_OK) return
        // Falls back to the favorites list name when the result has no data, no extras, or no such
        // key.
        val customPoiSaveListName = activityResult.data?.extras?.getString("CUSTOM_POI_BOOKMARK_LIST_NAME")
            ?: app.getString(R.string.bookmark_list_favorites)
        _createCustomPoiLiveData.postValue(customPoiSaveListName)
    }

    fun onViewCreated(latLon: LatLon) {
        // Loading is signalled before the request starts, so the UI can show progress until the
        // address state arrives.
        _loadingLiveData.value = Unit
        bind(
            reverseGeocodeLocationUseCase(latLon),
            { _customPoiAddressLiveData.value = DisplayItemsState(it) },
            { _customPoiAddressLiveData.value = DisplayItemsState(it.toInternalException()) }
        )
    }


}
