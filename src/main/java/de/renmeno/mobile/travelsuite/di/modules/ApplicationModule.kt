/*
 * Builds the app's fixed version and name data as an AppDataParcel.
 */
package de.renmeno.mobile.travelsuite.di.modules

import de.renmeno.mobile.core.AppDataParcel

abstract class ApplicationModule {
    companion object {
        /**
         * JvmStatic exposes this companion function as a static method on ApplicationModule for
         * Java callers.
         */
        @JvmStatic
        internal fun provideAppData(): AppDataParcel {
            return AppDataParcel(
                version = "3.5.0",
                versionCode = 56,
                appName = "de.renmeno.mobile.travelsuite",
                appNameTrackerApi = "Pannenmeldung"
            )
        }
    }
}
