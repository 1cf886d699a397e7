package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import testing.MemoryAndroidKeyStore

/**
 * The tests' application: Robolectric takes a class named Test<application> in the application's
 * package in place of the manifest's AppClass. As on a device, the Android keystore is there (in
 * memory), and the manifest's content providers (the core's TripsAppProvider) are created before
 * AppClass.onCreate, which Robolectric by default does not do.
 */
class TestAppClass : AppClass() {
    override fun onCreate() {
        MemoryAndroidKeyStore.install()
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
