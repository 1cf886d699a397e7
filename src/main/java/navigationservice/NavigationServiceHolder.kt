package navigationservice

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigationOptions as NavigationOptions
import app.route.DirectionsRoute
import com.mapbox.services.android.navigation.v5.navigation.NavigationService

/**
 * The connection to the navigation service: the route it runs, the service once bound, and the
 * view models' holders that are told when a route starts.
 */
class NavigationServiceHolder(val context: Context, val options: NavigationOptions) : ServiceConnection {
    class Holders {
        val list: ArrayList<app.navigation2.NavigationServiceHolder> = ArrayList()
    }

    @JvmField
    var route: DirectionsRoute? = null
    @JvmField
    var service: NavigationService? = null
    @JvmField
    var isBound: Boolean = false
    val holders: Holders = Holders()

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        service = (binder as NavigationService.LocalBinder).service
        isBound = true
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
        isBound = false
    }
}
