/*
 * Injects one of two activity types, chosen by the constructor and stored in mode: a
 * LicensesActivity or a StaticContentWebViewActivity. The constructor builds two
 * InjectorSwitchingProvider instances that receive this injector. They are plain for licenses and
 * SingleCheck-wrapped for the web view activity. inject branches on mode, hands the activity to
 * InjectionHelper with a DispatchingInjector, fills its fields and gets its ViewModel through
 * ViewModelProvider with the component's factory. buildInjectorMap joins the component's per-class
 * injector providers with the two local providers.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import androidx.lifecycle.ViewModelProvider
import app.auth.LocalizedAttachmentFinder
import app.dialog.BaseActivity
import app.holder.GetStaticContentStreamUseCase
import app.inject.InjectingActivity
import app.inject.InjectionHelper
import app.session2.SessionViewModel
import app.staticcontent.DispatchingFragmentInjector
import app.setup.CoreProvidersModule
import app.web.LicensesDetailFragment
import app.web.LicensesListFragment
import app.clubcard.ui.ClubCardDialogFragment
import app.ticket.dialog.DeleteAccountFragment
import de.renmeno.coreui.ExternalLinksStaticContentActivity
import de.renmeno.coreui.StaticContentActivity
import de.renmeno.coreui.coachmarks.CoachmarkActivity
import de.renmeno.coreui.content.ui.StaticContentWebViewActivity
import de.renmeno.coreui.licenses.ui.LicensesActivity
import de.renmeno.mobile.countryinfocomponent.ui.CountryInfoActivity
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity
import de.renmeno.mobile.logincomponent.ui.conf.ConfigMsalActivity
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity
import de.renmeno.mobile.travelsuite.ui.menu.membership.TripsMembershipActivity
import de.renmeno.mobile.travelsuite.util.glide.TravelsuiteGlideModule
import dagger.internal.SingleCheck
import injection.DispatchingInjector
import injection.Injector
import injection.InjectorMap
import javax.inject.Provider
import licensing.LicenseViewModel

class ActivityInjector: Injector {
    val component: AppComponentBase
    val factoryHolder: AppHelper
    /**
     * The activity given to the constructor. provideViewModel and the mode 1 branch of inject take
     * the ViewModel store from here, so it should be the same object later passed to inject.
     */
    val target: Any
    /**
     * In mode 1 firstProvider wraps id 1 and inject casts it to LocalizedAttachmentFinder, while
     * secondProvider wraps id 0 and is cast to DispatchingFragmentInjector; inject relies on that
     * pairing through its casts.
     */
    val firstProvider: Provider<*>
    val secondProvider: Provider<*>

    // 0 injects a LicensesActivity, 1 a StaticContentWebViewActivity
    var mode: Int

    /**
     * Delegates to the three-argument constructor for the same target type, which sets mode 1.
     */
    constructor(
        component: AppComponentBase,
        factoryHolder: AppHelper,
        target: StaticContentWebViewActivity,
        index: Int
    ) : this(component, factoryHolder, target)

    /**
     * Delegates to the three-argument constructor for the same target type, which sets mode 0.
     */
    constructor(
        component: AppComponentBase,
        factoryHolder: AppHelper,
        target: LicensesActivity,
        index: Int
    ) : this(component, factoryHolder, target)

    constructor(
        component: AppComponentBase,
        factoryHolder: AppHelper,
        target: LicensesActivity
    ) {
        // mode 0 sends inject into the LicensesActivity branch.
        mode = 0

        this.component = component
        this.factoryHolder = factoryHolder
        this.target = target

        // In this mode provider id 0 backs LicensesListFragment and id 1 backs
        // LicensesDetailFragment in buildInjectorMap. These providers are not wrapped in
        // SingleCheck, unlike those in mode 1.
        firstProvider = InjectorSwitchingProvider(component, this, 0, 3)
        secondProvider = InjectorSwitchingProvider(component, this, 1, 3)
    }

    constructor(
        component: AppComponentBase,
        factoryHolder: AppHelper,
        target: StaticContentWebViewActivity
    ) {
        mode = 1

        this.component = component
        this.factoryHolder = factoryHolder
        this.target = target
        // SingleCheck.provider keeps the first value returned by get, so repeated inject calls on
        // this injector reuse one LocalizedAttachmentFinder and one DispatchingFragmentInjector.
        firstProvider = SingleCheck.provider(
            InjectorSwitchingProvider(
                component,
                this,
                1,
                6
            )
        )
        secondProvider = SingleCheck.provider(
            InjectorSwitchingProvider(
                component,
                this,
                0,
                6
            )
        )
    }

    override fun inject(factory: Any) {

        // Any mode other than 0 takes the else branch; the constructors only ever set 0 or 1.
        when (mode) {
            0 -> {
                val licensesActivityTarget = factory as LicensesActivity
                // The DispatchingInjector is built over a fresh map whose LicensesListFragment and
                // LicensesDetailFragment entries are backed by this injector's own providers.
                InjectionHelper.inject(licensesActivityTarget, DispatchingInjector(buildInjectorMap()))
                DispatchingInjector(buildInjectorMap())
                // The ViewModel comes from target's store, so a second inject on the same activity
                // receives the instance already stored there.
                licensesActivityTarget.viewModel = provideViewModel()
            }

            else -> {
                val staticContentWebViewActivityTarget = factory as StaticContentWebViewActivity
                // Unlike mode 0, the activity and its fragments go through the component's own
                // dispatching injector and map, so the local providers reach this activity only
                // through the two casts below.
                InjectionHelper.inject(staticContentWebViewActivityTarget,component.dispatchingInjector())
                staticContentWebViewActivityTarget.supportFragmentInjector = DispatchingInjector(
                    component.injectorMap()
                )

                staticContentWebViewActivityTarget.staticContentWebViewClientFactory =
                    ( secondProvider.get() as DispatchingFragmentInjector)

                // A new GetStaticContentStreamUseCase is built on each inject, combining the
                // application from contextModule, the memoized finder from firstProvider and a
                // Couchbase wrapper from contextProvider.
                staticContentWebViewActivityTarget.getStaticContentStreamUseCase =
                    GetStaticContentStreamUseCase(
                        CoreProvidersModule.provideApplication(component.contextModule),
                        ( firstProvider.get() as LocalizedAttachmentFinder),
                        CoreProvidersModule.provideCouchbaseWrapper(
                            component.contextProvider
                        ))


                // This cast is non-null, so unlike provideViewModel there is no fallback and a
                // null factory from mapProviderBuilder makes it throw. The SessionViewModel is
                // scoped to target, which mode 1 always holds as a StaticContentWebViewActivity.
                staticContentWebViewActivityTarget.viewModel = ViewModelProvider(
                    target as StaticContentWebViewActivity,
                    component.mapProviderBuilder.get() as ViewModelProvider.Factory
                ).get(
                    SessionViewModel::class.java
                )
            }
        }
    }


    /**
     * Returns the LicenseViewModel from target's ViewModelStore. It uses the component factory, or
     * the activity's default factory when mapProviderBuilder yields null. ViewModelProvider
     * returns an instance already in the store, so repeated calls for one activity give the same
     * object.
     */
    fun provideViewModel(): LicenseViewModel {
        val activity = target as LicensesActivity
        val viewModelFactory = component.mapProviderBuilder.get() as ViewModelProvider.Factory?
        val factory: ViewModelProvider.Factory
        factory = if(viewModelFactory == null) {
            activity.defaultViewModelProviderFactory
        } else {
            viewModelFactory
        }
        return ViewModelProvider( activity.viewModelStore, factory).get(
            LicenseViewModel::class.java)
    }


    /**
     * Builds a new map on every call. The two licenses fragment entries point at this instance's
     * providers, so in mode 1 they resolve through the SingleCheck-wrapped ids 1 and 0 of group 6
     * instead of ids 0 and 1 of group 3.
     */
    fun buildInjectorMap(): InjectorMap = InjectorMap.builder(17).apply {
        put(LicensesActivity::class.java, component.licensesActivityInjectorProvider)
        put(CoachmarkActivity::class.java, component.coachmarkActivityInjectorProvider)
        put(StaticContentActivity::class.java, component.staticContentActivityInjectorProvider)
        put(ExternalLinksStaticContentActivity::class.java, component.externalLinksStaticContentActivityInjectorProvider)
        put(StaticContentWebViewActivity::class.java, component.staticContentWebViewActivityInjectorProvider)
        put(PersonalDataSyncJobService::class.java, component.personalDataSyncJobServiceInjectorProvider)
        put(AzureB2CLoginActivity::class.java, component.azureB2CLoginActivityInjectorProvider)
        put(ConfigMsalActivity::class.java, component.configMsalActivityInjectorProvider)
        put(MembershipActivity::class.java, component.membershipActivityInjectorProvider)
        put(ClubCardDialogFragment::class.java, component.membershipFragmentInjectorProvider)
        put(DeleteAccountFragment::class.java, component.membershipDialogFragmentInjectorProvider)
        put(CountryInfoActivity::class.java, component.countryInfoActivityInjectorProvider)
        put(TripsMembershipActivity::class.java, component.tripsMembershipActivityInjectorProvider)
        put(TravelsuiteGlideModule::class.java, component.travelsuiteGlideModuleInjectorProvider)
        put(LicensesListFragment::class.java, firstProvider)
        put(LicensesDetailFragment::class.java, secondProvider)
    }.build()
}
