package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import io.reactivex.rxjava3.schedulers.Schedulers
import net.norrorel.sdk.CMPConsentTool
import offline.OfflineRegionManager
import testing.MemoryAndroidKeyStore

/**
 * The tests' application: Robolectric takes a class named Test<application> in the application's
 * package in place of the manifest's AppClass. As on a device, the Android keystore is there (in
 * memory), and the manifest's content providers (the core's TripsAppProvider) are created before
 * AppClass.onCreate, which Robolectric by default does not do. Each test's app starts on fresh
 * RxJava schedulers: an earlier test's app may have left one of their threads waiting for a main
 * thread that is gone (MSAL's account lookup answers there). As in a new process, the offline
 * maps' shared region manager is made anew: an earlier test's one may still wait for its region
 * listing, which that test's main looper never delivered; so is the consent tool, which keeps the
 * user's choice in its app's storage (this test's, not an earlier one's).
 */
open class TestAppClass : AppClass() {
    override fun onCreate() {
        Schedulers.shutdown()
        Schedulers.start()
        OfflineRegionManager.instance = null
        CMPConsentTool.instance = null
        MemoryAndroidKeyStore.install()
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
