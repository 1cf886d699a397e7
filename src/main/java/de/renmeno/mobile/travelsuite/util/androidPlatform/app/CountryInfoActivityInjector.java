/*
 * Injects a CountryInfoActivity and supplies the class-to-provider map from which its fragments
 * are injected. The map joins fourteen bindings held by AppComponentBase with five fragment
 * bindings whose InjectorSwitchingProvider instances are created here and carry a reference to
 * this injector. inject first passes one DispatchingInjector to InjectionHelper, then assigns a
 * second one to the activity's supportFragmentInjector. Both wrap equal contents but are separate
 * objects, because each call builds the map anew. The five providers are built once, in the
 * constructor, and reused by every map.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import de.renmeno.coreui.ExternalLinksStaticContentActivity;
import de.renmeno.coreui.StaticContentActivity;
import de.renmeno.coreui.coachmarks.CoachmarkActivity;
import de.renmeno.coreui.content.ui.StaticContentWebViewActivity;
import de.renmeno.coreui.licenses.ui.LicensesActivity;
import de.renmeno.mobile.countryinfocomponent.ui.CountryInfoActivity;
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService;
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity;
import de.renmeno.mobile.logincomponent.ui.conf.ConfigMsalActivity;
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity;
import de.renmeno.mobile.travelsuite.ui.menu.membership.TripsMembershipActivity;
import de.renmeno.mobile.travelsuite.util.glide.TravelsuiteGlideModule;

import app.ticket.dialog.DeleteAccountFragment;

import app.dialog.BaseActivity;

import injection.InjectorMapBuilder;

import app.clubcard.ui.ClubCardDialogFragment;

import countryinfo.CountryInfoFuelFragment;
import countryinfo.CountryInfoHubFragment;
import countryinfo.CountryInfoPhoneNumbersFragment;
import countryinfo.CountryInfoSpeedLimitsFragment;
import countryinfo.CountryInformationTopicFragment;

import app.datastore.CountryInfoFragmentFactory;

import injection.DispatchingInjector;
import injection.Injector;

import maps.EmptyInjectorFactory;
import injection.InjectorMap;

import app.inject.InjectionHelper;

public final class CountryInfoActivityInjector implements Injector {
    /**
     * Kept from construction; inject works on its own argument rather than this field.
     */
    public final CountryInfoActivity activity;
    public final AppComponentBase component;
    public final InjectorSwitchingProvider providerFour;
    public final InjectorSwitchingProvider providerOne;
    public final InjectorSwitchingProvider providerThree;
    public final InjectorSwitchingProvider providerTwo;
    public final InjectorSwitchingProvider providerZero;

    public CountryInfoActivityInjector(AppComponentBase component, CountryInfoActivity activity) {
        this.component = component;
        this.activity = activity;
        // Each provider gets this injector and its own index 0 to 4; buildInjectorMap binds index
        // 0 to CountryInfoHubFragment, 1 to CountryInformationTopicFragment, 2 to
        // CountryInfoFuelFragment, 3 to CountryInfoPhoneNumbersFragment and 4 to
        // CountryInfoSpeedLimitsFragment. The fourth argument is 1 for all five.
        this.providerZero = new InjectorSwitchingProvider(component, this, 0, 1);
        this.providerOne = new InjectorSwitchingProvider(component, this, 1, 1);
        this.providerTwo = new InjectorSwitchingProvider(component, this, 2, 1);
        this.providerThree = new InjectorSwitchingProvider(component, this, 3, 1);
        this.providerFour = new InjectorSwitchingProvider(component, this, 4, 1);
    }

    /**
     * Builds a fresh map on every call; nothing is cached between calls.
     */
    public final DispatchingInjector activityInjector() {
        InjectorMap injectorMap = buildInjectorMap();
        EmptyInjectorFactory emptyMap = EmptyInjectorFactory.instance;
        return new DispatchingInjector(injectorMap);
    }

    /**
     * Puts 19 entries, fourteen providers read from the component and five held by this injector.
     * All keys are distinct classes, so no entry replaces another.
     */
    public final InjectorMap buildInjectorMap() {
        InjectorMapBuilder builderWithExpectedSize = InjectorMap.builderWithExpectedSize(20);
        builderWithExpectedSize.put(LicensesActivity.class, this.component.licensesActivityInjectorProvider);
        builderWithExpectedSize.put(CoachmarkActivity.class, this.component.coachmarkActivityInjectorProvider);
        builderWithExpectedSize.put(StaticContentActivity.class, this.component.staticContentActivityInjectorProvider);
        builderWithExpectedSize.put(ExternalLinksStaticContentActivity.class, this.component.externalLinksStaticContentActivityInjectorProvider);
        builderWithExpectedSize.put(StaticContentWebViewActivity.class, this.component.staticContentWebViewActivityInjectorProvider);
        builderWithExpectedSize.put(PersonalDataSyncJobService.class, this.component.personalDataSyncJobServiceInjectorProvider);
        builderWithExpectedSize.put(AzureB2CLoginActivity.class, this.component.azureB2CLoginActivityInjectorProvider);
        builderWithExpectedSize.put(ConfigMsalActivity.class, this.component.configMsalActivityInjectorProvider);
        builderWithExpectedSize.put(MembershipActivity.class, this.component.membershipActivityInjectorProvider);
        builderWithExpectedSize.put(ClubCardDialogFragment.class, this.component.membershipFragmentInjectorProvider);
        builderWithExpectedSize.put(DeleteAccountFragment.class, this.component.membershipDialogFragmentInjectorProvider);
        builderWithExpectedSize.put(CountryInfoActivity.class, this.component.countryInfoActivityInjectorProvider);
        builderWithExpectedSize.put(TripsMembershipActivity.class, this.component.tripsMembershipActivityInjectorProvider);
        builderWithExpectedSize.put(TravelsuiteGlideModule.class, this.component.travelsuiteGlideModuleInjectorProvider);
        // Only these five bindings belong to this injector; the fourteen above come from the
        // component.
        builderWithExpectedSize.put(CountryInfoHubFragment.class, this.providerZero);
        builderWithExpectedSize.put(CountryInformationTopicFragment.class, this.providerOne);
        builderWithExpectedSize.put(CountryInfoFuelFragment.class, this.providerTwo);
        builderWithExpectedSize.put(CountryInfoPhoneNumbersFragment.class, this.providerThree);
        builderWithExpectedSize.put(CountryInfoSpeedLimitsFragment.class, this.providerFour);
        return builderWithExpectedSize.build();
    }

    /**
     * Equal in contents to activityInjector but a separate DispatchingInjector over a separately
     * built map.
     */
    public final DispatchingInjector supportFragmentInjector() {
        InjectorMap injectorMap = buildInjectorMap();
        EmptyInjectorFactory emptyMap = EmptyInjectorFactory.instance;
        return new DispatchingInjector(injectorMap);
    }

    @Override
    public final void inject(Object activity) {
        CountryInfoActivity countryInfoActivity = (CountryInfoActivity) activity;
        InjectionHelper.inject(countryInfoActivity, activityInjector());
        countryInfoActivity.supportFragmentInjector = supportFragmentInjector();
        // A new CountryInfoFragmentFactory is created on each inject call.
        countryInfoActivity.countryInfoFragmentFactory = new CountryInfoFragmentFactory();
    }
}
