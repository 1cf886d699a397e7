/*
 * Hands out the running Application as the app's own AppClass.
 */
package de.renmeno.mobile.travelsuite.di.modules.app

import android.app.Application
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass

object AppModule {

    fun provideAppClass(application: Application): AppClass {
        // Throws ClassCastException unless the application really is an AppClass.
        return application as AppClass
    }
}
