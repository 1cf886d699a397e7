/*
 * Fragment base that injects itself from the application's injector when attached. It exposes the
 * injected permission and location managers through the delegate properties, and the child
 * fragment dispatcher through androidInjector(). The hosting activity is taken from baseActivity
 * and may be null, so nothing here can be used until onAttach has run.
 */
package de.renmeno.mobile.travelsuite.ui.base

import android.content.Context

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
 * All Fragments inside our app should extend this class.
 * This enables Dagger-injection and several extended functions like authorisation and location settings
 * through the managers and passed through delegates.
 */
abstract class BaseInjectableFragment @JvmOverloads constructor(layoutRes: Int = 0) :
    BaseFragment(layoutRes), HasAndroidInjector,
    PermissionDelegate, LocationSettingDelegate {

    @Inject
    lateinit var permissionsManager: PermissionsManager

    @Inject
    lateinit var locationSetting: LocationSettingManager

    /**
     * Set only by inject() in onAttach; androidInjector() throws before that.
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    override val permissionManager: PermissionsManager
        get() = permissionsManager

    override val locationSettingManager: LocationSettingManager
        get() = locationSetting

    /**
     * Nullable, so delegate code has to handle a fragment that is not hosted by a BaseActivity.
     */
    @Suppress("RedundantOverride")
    override val hostingActivity: BaseActivity?
        get() = baseActivity

    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    /**
     * The cast fails with ClassCastException unless the application implements HasInjector;
     * injection comes before super.onAttach so the fields are ready for any base attach logic.
     */
    override fun onAttach(context: Context) {
        (context.applicationContext as HasInjector).androidInjector().inject(this)
        super.onAttach(context)
    }
}
