package injection

import android.app.Service

/** Injects the members of an Android component through the application's injector (its HasInjector). */
object AndroidInjection {
    @JvmStatic
    fun inject(service: Service) {
        val application = service.application
        val hasInjector = application as? HasInjector
            ?: throw RuntimeException("${application.javaClass.canonicalName} does not implement ${HasInjector::class.java.canonicalName}")
        hasInjector.androidInjector().inject(service)
    }
}
