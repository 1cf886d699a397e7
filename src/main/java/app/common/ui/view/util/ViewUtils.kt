package app.common.ui.view.util

import android.app.Service
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass

object ViewUtils {
    /** Fills the service's members from the app's injector map. */
    fun inject(service: Service) {
        (service.application as AppClass).dispatchingAndroidInjector.maybeInject(service)
    }
}
