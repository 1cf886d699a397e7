/*
 * Injects a MembershipActivity or a TripsMembershipActivity, with mode recording which constructor
 * ran. Each constructor creates six InjectorSwitchingProvider instances that receive this
 * injector. The three fragment providers stay plain and feed the injector maps, while the
 * fragment-provider, interaction-handler and navigator providers are DoubleCheck-wrapped. inject
 * casts its argument by mode and injects it through InjectionHelper with a DispatchingInjector
 * over a freshly built map. It then installs a second dispatching injector for the fragments, a
 * lazy login screen launcher and a MembershipViewModel, and finally reads the two memoized
 * providers.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import androidx.lifecycle.ViewModelProvider
import app.dialog.BaseActivity
import app.clubcard.ui.ClubCardDialogFragment
import app.ticket.dialog.DeleteAccountFragment
import app.inject.InjectionHelper
import de.renmeno.coreui.ExternalLinksStaticContentActivity
import de.renmeno.coreui.StaticContentActivity
import de.renmeno.coreui.coachmarks.CoachmarkActivity
import de.renmeno.coreui.content.ui.StaticContentWebViewActivity
import de.renmeno.coreui.licenses.ui.LicensesActivity
import de.renmeno.mobile.countryinfocomponent.ui.CountryInfoActivity
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService
import de.renmeno.mobile.logincomponent.business.membership.MembershipViewModel
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity
import de.renmeno.mobile.logincomponent.ui.conf.ConfigMsalActivity
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity
import de.renmeno.mobile.logincomponent.ui.membership.MembershipDetailsInteractionHandler
import de.renmeno.mobile.travelsuite.ui.menu.membership.TripsMembershipActivity
import de.renmeno.mobile.travelsuite.util.glide.TravelsuiteGlideModule
import dagger.internal.DoubleCheck
import app.dialog.LoginScreenLauncher
import injection.DispatchingInjector
import injection.Injector
import injection.InjectorMap
import membership.MembershipDataFragment
import membership.MembershipFragmentProvider
import membership.MembershipLoggedInFragment
import membership.MembershipNonMemberFragment
import javax.inject.Provider

/**
 * Serves MembershipActivity and TripsMembershipActivity with the same provider layout. Only the
 * group number passed to InjectorSwitchingProvider differs, 4 versus 7.
 */
class MembershipActivityInjector : Injector {
    // 0 injects a MembershipActivity, 1 a TripsMembershipActivity
    var mode: Int
    @JvmField
    val component: AppComponentBase
    val viewModelHelper: AppHelper
    @JvmField
    val activity: MembershipActivity
    /**
     * Typed as InjectorSwitchingProvider rather than Provider because they are never wrapped; each
     * one is shared by both map builders and both mode branches.
     */
    val firstProvider: InjectorSwitchingProvider
    val secondProvider: InjectorSwitchingProvider
    val thirdProvider: InjectorSwitchingProvider
    /**
     * DoubleCheck-wrapped: the first get creates the value and later gets on this injector return
     * that same object, so repeated inject calls hand out one MembershipFragmentProvider.
     */
    val membershipFragmentProvider: Provider<*>
    @JvmField
    val navigatorProvider: Provider<*>
    @JvmField
    val interactionHandlerProvider: Provider<*>

    /**
     * Delegates to the three-argument constructor for the same target type, which sets mode 0.
     */
    constructor(
        component: AppComponentBase,
        viewModelHelper: AppHelper,
        target: MembershipActivity,
        index: Int
    ) : this(component, viewModelHelper, target)

    /**
     * Delegates to the three-argument constructor for the same target type, which sets mode 1.
     */
    constructor(
        component: AppComponentBase,
        viewModelHelper: AppHelper,
        target: TripsMembershipActivity,
        index: Int
    ) : this(component, viewModelHelper, target)

    constructor(
        component: AppComponentBase,
        viewModelHelper: AppHelper,
        target: MembershipActivity
    ) {
        mode = 0

        this.component = component
        this.viewModelHelper = viewModelHelper
        this.activity = target
        // Ids 0 to 2 stay unwrapped and back the three membership fragments in the injector maps.
        // Ids 3 to 5 are wrapped in DoubleCheck.provider. inject casts id 3 to
        // MembershipFragmentProvider and id 4 to MembershipDetailsInteractionHandler, so the ids
        // must keep that pairing.
        firstProvider = InjectorSwitchingProvider(component, this, 0, 4)
        secondProvider = InjectorSwitchingProvider(
            component,
            this,
            1,
            4
        )
        thirdProvider = InjectorSwitchingProvider(
            component,
            this,
            2,
            4
        )
        membershipFragmentProvider = DoubleCheck.provider(
            InjectorSwitchingProvider(
                component,
                this,
                3,
                4
            )
        )
        navigatorProvider = DoubleCheck.provider(InjectorSwitchingProvider(component, this, 5, 4))
        interactionHandlerProvider = DoubleCheck.provider(
            InjectorSwitchingProvider(
                component,
                this,
                4,
                4
            )
        )
    }

    constructor(
        component: AppComponentBase,
        viewModelHelper: AppHelper,
        target: TripsMembershipActivity
    ) {
        // mode 1 routes inject to the TripsMembershipActivity branch and the trips map builders.
        mode = 1

        this.component = component
        this.viewModelHelper = viewModelHelper
        this.activity = target
        // Same ids as the MembershipActivity constructor, with group 7, so the id pairing noted
        // there holds here as well.
        firstProvider = InjectorSwitchingProvider(
            component,
            this,
            0,
            7
        )
        secondProvider = InjectorSwitchingProvider(
            component,
            this,
            1,
            7
        )
        thirdProvider = InjectorSwitchingProvider(
            component,
            this,
            2,
            7
        )
        membershipFragmentProvider = DoubleCheck.provider(
            InjectorSwitchingProvider(
                component,
                this,
                3,
                7
            )
        )
        navigatorProvider = DoubleCheck.provider(InjectorSwitchingProvider(component, this, 5, 7))
        interactionHandlerProvider = DoubleCheck.provider(
            InjectorSwitchingProvider(
                component,
                this,
                4,
                7
            )
        )
    }

    /**
     * Fields are written on factory, while the ViewModel store comes from this.activity, so both
     * should be the same activity or the ViewModel lands in another activity's store.
     */
    override fun inject(factory: Any) {
        // Any non-zero mode takes the else branch; the constructors only ever set 0 or 1.
        when (mode) {
            0 -> {
                val target = factory as MembershipActivity

                // membershipInjector and membershipFragmentInjector each build their own map, so
                // one inject call creates two maps with the same entries.
                InjectionHelper.inject(target, membershipInjector())
                target.supportFragmentInjector = membershipFragmentInjector()

                // DoubleCheck.lazy delays calling userStoreFactory until the launcher is first
                // requested and then keeps that value. A new Lazy is made on every inject, so the
                // kept value is per injected activity.
                target.loginScreenLauncher = DoubleCheck.lazy(component.userStoreFactory as Provider<LoginScreenLauncher>)

                // A null factory from mapProviderBuilder falls back to this.activity's default
                // factory.
                val viewModelFactory = component.mapProviderBuilder.get() as ViewModelProvider.Factory?
                target.membershipViewModel = ViewModelProvider(
                    this.activity.viewModelStore,
                    if (viewModelFactory == null) this.activity
                        .defaultViewModelProviderFactory else viewModelFactory
                )
                    .get(MembershipViewModel::class.java)

                // Because of DoubleCheck, this returns the same object on every inject through
                // this injector; the cast holds only while id 3 yields a
                // MembershipFragmentProvider.
                target.membershipFragmentProvider = membershipFragmentProvider.get() as MembershipFragmentProvider
                target.interactionHandler = interactionHandlerProvider.get() as MembershipDetailsInteractionHandler
            }

            else -> {
                // A factory of any other class makes this cast throw ClassCastException.
                val target = factory as TripsMembershipActivity

                InjectionHelper.inject(target, tripsInjector())
                target.supportFragmentInjector = tripsFragmentInjector()

                target.loginScreenLauncher = DoubleCheck.lazy(component.userStoreFactory as Provider<LoginScreenLauncher>)

                // Same null fallback as the mode 0 branch. The ViewModel lands in this.activity's
                // store, which the trips constructor set to its TripsMembershipActivity target.
                val viewModelFactory = component.mapProviderBuilder.get() as ViewModelProvider.Factory?
                target.membershipViewModel = ViewModelProvider(
                    this.activity.viewModelStore,
                    if (viewModelFactory == null) this.activity
                        .defaultViewModelProviderFactory else viewModelFactory
                )
                    .get(MembershipViewModel::class.java)

                target.membershipFragmentProvider = membershipFragmentProvider.get() as MembershipFragmentProvider
                target.interactionHandler = interactionHandlerProvider.get() as MembershipDetailsInteractionHandler
            }
        }
    }

    /**
     * Each of the four helpers returns a new DispatchingInjector over a newly built map. The trips
     * pair and the membership pair build maps with equal entries.
     */
    fun tripsFragmentInjector(): DispatchingInjector =
        DispatchingInjector(buildTripsMembershipInjectorMap())

    fun membershipFragmentInjector(): DispatchingInjector =
       DispatchingInjector(buildMembershipInjectorMap())

    fun membershipInjector(): DispatchingInjector =
        DispatchingInjector(buildMembershipInjectorMap())
    fun tripsInjector(): DispatchingInjector =
        DispatchingInjector(buildTripsMembershipInjectorMap())

    /**
     * The first fourteen entries are the same component providers that
     * ActivityInjector.buildInjectorMap uses; the last three are this instance's fragment
     * providers.
     */
    fun buildMembershipInjectorMap(): InjectorMap = InjectorMap.builder(18).apply {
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
        // Ids 0, 1 and 2 back MembershipDataFragment, MembershipLoggedInFragment and
        // MembershipNonMemberFragment in that order, in both maps.
        put(MembershipDataFragment::class.java, firstProvider)
        put(MembershipLoggedInFragment::class.java, secondProvider)
        put(MembershipNonMemberFragment::class.java, thirdProvider)
    }.build()

    /**
     * Entries are identical to buildMembershipInjectorMap; the results differ only through the
     * group, 4 or 7, that the constructor put into the fragment providers. A fragment added to one
     * map but not the other could then be injected under only one activity.
     */
    fun buildTripsMembershipInjectorMap(): InjectorMap = InjectorMap.builder(18).apply {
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
        put(MembershipDataFragment::class.java, firstProvider)
        put(MembershipLoggedInFragment::class.java, secondProvider)
        put(MembershipNonMemberFragment::class.java, thirdProvider)
    }.build()
}
