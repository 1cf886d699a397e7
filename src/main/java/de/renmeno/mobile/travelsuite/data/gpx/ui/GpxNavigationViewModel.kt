/*
 * Reads a GPX file, whose Uri is stored in the saved state under "gpx_file_uri", as text and asks
 * the navigation config for a route built from it. The request starts as soon as the view model is
 * created, and its outcome is published through the route flow. Clearing the view model clears the
 * shared disposables.
 */
package de.renmeno.mobile.travelsuite.data.gpx.ui

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import binding.Bindable
import de.renmeno.mobile.navigationcomponent.NavigationConfig
import de.renmeno.mobile.navigationcomponent.WaypointRoute
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import app.maps.LatLon
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.logError
import state.DisplayItemsState
import errors.ErrorResult

class GpxNavigationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigation: NavigationConfig
) : ViewModel(), Bindable {

    override var disposables = CompositeDisposable()

    /**
     * Stays null until the request answers, or for good when the Uri has no path.
     */
    private val _route = MutableStateFlow<DisplayItemsState<WaypointRoute>?>(null)
    val route: Flow<DisplayItemsState<WaypointRoute>?> = _route

    /**
     * Throws if the saved state lacks the Uri.
     */
    private val gpxFileUri: Uri
        get() = requireNotNull(savedStateHandle.get<Uri>("gpx_file_uri"))

    public override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    init {
        startNavigation()
    }

    /**
     * Reads GPX file and starts the navigation
     */
    private fun startNavigation() {
        // A Uri without a path returns early, so no request is sent.
        val file = File(gpxFileUri.path ?: return)
        val text = file.readText()

        // Start and destination are placeholders; the GPX content is sent along with the request
        val routing = navigation.getRoute(
            arrayOf(LatLon(0.0, 0.0), LatLon(0.0, 0.0)),
            gpx = text,
            useGpx = true
        )

        bind(routing, { result ->
            val route = result.routes.firstOrNull()
            // An empty routes list becomes GPX_ROUTING_FAILED instead of an error.
            if (route != null) {
                _route.value = DisplayItemsState(route)
            } else {
                _route.value = DisplayItemsState(ErrorResult(TripsExceptionCause.GPX_ROUTING_FAILED))
            }
        }, { error ->
            logError(error)
            _route.value = DisplayItemsState(error.toInternalException())
        })
    }

    /**
     * clear() disposes the current subscriptions but keeps the container usable.
     */
    override fun clearDisposable() {
        disposables.clear()
    }
}
