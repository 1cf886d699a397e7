package app.sync2

import com.mapbox.services.android.navigation.ui.v5.NavigationView
import de.renmeno.mobile.navigationcomponent.NavigationFragment2

/**
 * kind 6: the navigation fragment's ready callback; once the map is ready its navigation runs.
 */
class SwitchListener(val owner: Any, val kind: Int) : NavigationView.OnNavigationReadyCallback {

    override fun initNavigation() {
        if (kind == 6) {
            (owner as NavigationFragment2).navigationRunning = true
        }
    }
}
