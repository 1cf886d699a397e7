package de.renmeno.mobile.travelsuite.di.modules

import de.renmeno.mobile.core.AppDataParcel as AppData

abstract class ApplicationModule {
    companion object {
        @JvmStatic
        internal fun provideAppData(): AppData {
            // These are fixed literals, so version and versionCode change only when edited here.
            return AppData(
                version = "3.5.0",
                versionCode = 56,
                appName = "de.renmeno.mobile.travelsuite",
                appNameTrackerApi = "Pannenmeldung"
            )
        }
    }
}
