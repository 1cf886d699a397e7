package listeners

import android.app.Application
import routecallback.RouteCallback
import java.util.concurrent.CopyOnWriteArrayList

/** The base of a route fetcher: the application and access token it asks with, and the callbacks ([registry]) told of the routes it finds. */
abstract class ListenerSet(val context: Application, val accessToken: String?) {
    @JvmField
    val registry: MutableList<RouteCallback> = CopyOnWriteArrayList()

    /** Forgets what the last request left behind. */
    open fun reset() {}
}
