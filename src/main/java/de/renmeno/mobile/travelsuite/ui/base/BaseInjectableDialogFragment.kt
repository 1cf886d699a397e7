/*
 * Dialog fragment base that injects itself from the application's injector in onAttach. It then
 * hands out the permission and location managers through the delegate properties and a child
 * fragment dispatcher through androidInjector(). The hosting activity comes from getBaseActivity()
 * and may be null.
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
 * Base DialogFragment with Dagger-injection and the permission and location setting delegates.
 */
abstract class BaseInjectableDialogFragment @JvmOverloads constructor(layoutRes: Int = 0) :
    BaseDialogFragment(layoutRes), PermissionDelegate,
    LocationSettingDelegate, HasAndroidInjector {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var permissionsManager: PermissionsManager

    @Inject
    lateinit var locationSetting: LocationSettingManager

    /**
     * Nullable, unlike the activity's version, so delegate code has to cope with there being no
     * BaseActivity host.
     */
    @Suppress("RedundantOverride")
    override val hostingActivity: BaseActivity?
        get() = getBaseActivity()

    override val permissionManager: PermissionsManager
        get() = permissionsManager

    override val locationSettingManager: LocationSettingManager
        get() = locationSetting


    /**
     * Returns the injected dispatcher, so this throws if it is called before onAttach has run
     * inject().
     */
    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    /**
     * The application has to implement HasInjector, or the cast throws ClassCastException;
     * injecting before super.onAttach sets the fields before any base attach logic runs.
     */
    override fun onAttach(context: Context) {
        (context.applicationContext as HasInjector).androidInjector().inject(this)
        super.onAttach(context)
    }
}
