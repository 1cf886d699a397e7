/*
 * Holds the disposables container that Bindable requires and clears it when the ViewModel is
 * cleared, so that container's contents end with the ViewModel's lifecycle.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiMap

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import binding.Bindable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import location.LocationStateManager

class PoiMapActivityViewModel(
    private val app: Application,
    private val locationManager: LocationStateManager
) : AndroidViewModel(app), Bindable {

    override var disposables: CompositeDisposable = CompositeDisposable()

    override fun clearDisposable() {
        disposables.clear()
    }

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }
}
