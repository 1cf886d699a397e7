package app.common.feature.location.ui

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.security.hasPermission
import base.common.data.geo.location.GeoPoint
import com.google.android.material.snackbar.Snackbar
import de.renmeno.tourset.R
import lib.location.sdk.api.fix.PositionFix

/**
 * The location step's map. No map SDK renders here: a plain stand-in view that shows the point it
 * is given and reports it to its listener (the hosting activity) as the map's centre. On start it
 * is given the device's last known position when location may be read.
 */
class MapFragment : Fragment() {

    interface Listener {
        fun onLonLatChanged(lonLatWgs84: GeoPoint?, lonLatRaw: Any?, userInduced: Boolean)
        fun onMapZoomChanged(zoom: Double)
        fun onLocationNotFound()
        fun onLocationFound()
        fun onPositionFix(positionFix: PositionFix)
    }

    var center: GeoPoint? = null
        private set

    private val listener get() = activity as? Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { minHeight = 200 }

    override fun onStart() {
        super.onStart()
        listener?.onMapZoomChanged(ZOOM)
        val context = requireContext()
        val locations = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = if (context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locations.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } else null
        if (fix != null) {
            listener?.onPositionFix(PositionFix(fix.longitude, fix.latitude, fix.accuracy))
            showPosition(GeoPoint(fix.longitude, fix.latitude), userInduced = false)
        }
    }

    /** Centres the map on [point] (a position fix, or the user's pan when [userInduced]) and reports it. */
    fun showPosition(point: GeoPoint, userInduced: Boolean) {
        center = point
        (view as? TextView)?.text = getString(R.string.breakdown_map_position, point.latitude, point.longitude)
        listener?.onLocationFound()
        listener?.onLonLatChanged(point, null, userInduced)
    }

    /** Tells the user how to pick the location on the map. */
    fun showSnackbar() {
        view?.let { Snackbar.make(it, R.string.breakdown_map_hint, Snackbar.LENGTH_SHORT).show() }
    }

    private companion object {
        const val ZOOM = 15.0
    }
}
