/*
 * Base activity that injects its own fields from the application's injector, then hands them out
 * again. The permission and location managers are exposed through the delegate properties, and the
 * fragment dispatcher through androidInjector(). Injection has to happen before super.onCreate and
 * before both managers are registered.
 */
package de.renmeno.mobile.travelsuite.ui.base

import android.app.Dialog
import android.os.Bundle

import androidx.annotation.LayoutRes

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import de.renmeno.mobile.travelsuite.util.locationSetting.LocationSettingDelegate
import de.renmeno.mobile.travelsuite.util.locationSetting.LocationSettingManager
import de.renmeno.mobile.travelsuite.util.permissions.PermissionDelegate
import de.renmeno.mobile.travelsuite.util.permissions.PermissionsManager

import injection.HasInjector

import javax.inject.Inject

/**
 * All Activities inside our app should extend this class.
 * This enables Dagger-injection and several extended functions like authorisation and location settings
 * through the managers and passed through delegates.
 */
abstract class BaseInjectableActivity @JvmOverloads constructor(
    @LayoutRes
    layoutRes: Int = 0
) : BaseActivity(layoutRes), HasAndroidInjector, PermissionDelegate, LocationSettingDelegate {

    /**
     * Set by inject() in onCreate; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var permissionsManager: PermissionsManager

    @Inject
    lateinit var locationSetting: LocationSettingManager

    // Returned by androidInjector() instead of the injected one when set.
    var mockInjector: AndroidInjector<Any>? = null

    @Suppress("RedundantOverride")
    override val hostingActivity: BaseInjectableActivity
        get() = this

    override val permissionManager: PermissionsManager
        get() = permissionsManager

    override val locationSettingManager: LocationSettingManager
        get() = locationSetting

    /**
     * When mockInjector is set it wins; when it is null, the injected dispatcher is returned,
     * which throws if onCreate has not injected yet.
     */
    override fun androidInjector(): AndroidInjector<Any> = mockInjector ?: supportFragmentInjector

    fun finishWithoutTransition() {
        finish()
        // Passing zero for both the enter and exit animations suppresses the closing transition;
        // the call comes after finish() so it applies to this exit.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as HasInjector).androidInjector().inject(this)
        // Injecting first means the fields are already set for anything super.onCreate triggers.
        super.onCreate(savedInstanceState)
        // Registration follows injection, because passing the lateinit managers any earlier would
        // throw.
        registerLifecycleCallback(permissionsManager)
        registerLifecycleCallback(locationSetting)
    }

    override fun onCreateDialog(id: Int, args: Bundle?): Dialog? {
        return super.onCreateDialog(id, args)
    }
}
