/*
 * Creates the injector for one of five country-info fragments, chosen by an id fixed through the
 * constructor overloads. Every injector it returns receives both the AppComponentBase and the
 * CountryInfoActivityInjector given at construction, which ties fragment injection to the
 * enclosing activity's injector. createInjector casts the fragment to the class for the current id
 * and null-checks it before building the injector. Four of the ids yield a
 * ViewModelFragmentInjector, while CountryInfoHubFragment gets an InjectionProvider.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;


import countryinfo.CountryInfoFuelFragment;
import countryinfo.CountryInfoHubFragment;
import countryinfo.CountryInfoPhoneNumbersFragment;
import countryinfo.CountryInfoSpeedLimitsFragment;
import countryinfo.CountryInformationTopicFragment;


import injection.Injector;
import injection.InjectorFactory;

public final class FragmentInjectorFactory implements InjectorFactory {
    public final AppComponentBase component;
    /**
     * Passed unchanged into each injector created here.
     */
    public final CountryInfoActivityInjector activityInjectorFactory;
    /**
     * Public and non-final; read on each createInjector call, so a later write changes the
     * fragment class expected.
     */
    public int switchingId;

    /**
     * Selects id 0, the CountryInfoFuelFragment branch.
     */
    public FragmentInjectorFactory(AppComponentBase component2, CountryInfoActivityInjector countryInfoActivityInjector) {
        this(component2, countryInfoActivityInjector, 0);
    }

    // The marker-typed overloads each select one binding id
    public FragmentInjectorFactory(AppComponentBase component2, CountryInfoActivityInjector countryInfoActivityInjector, int switchingId) {
        this.switchingId = switchingId;
        this.component = component2;
        this.activityInjectorFactory = countryInfoActivityInjector;
    }

    /**
     * Object selects 1 (Hub), AppComponentSlotF selects 2 (PhoneNumbers), SlotD selects 3 (SpeedLimits) and
     * SlotE selects 4 (Topic).
     */
    public FragmentInjectorFactory(AppComponentBase component2, CountryInfoActivityInjector countryInfoActivityInjector, Object tag) {
        this(component2, countryInfoActivityInjector, 1);
    }

    public FragmentInjectorFactory(AppComponentBase component2, CountryInfoActivityInjector countryInfoActivityInjector, AppComponentSlotF tag) {
        this(component2, countryInfoActivityInjector, 2);
    }

    public FragmentInjectorFactory(AppComponentBase component2, CountryInfoActivityInjector countryInfoActivityInjector, AppComponentSlotD appComponentSlotD) {
        this(component2, countryInfoActivityInjector, 3);
    }

    public FragmentInjectorFactory(AppComponentBase component2, CountryInfoActivityInjector countryInfoActivityInjector, AppComponentSlotE appComponentSlotE) {
        this(component2, countryInfoActivityInjector, 4);
    }

    @Override
    public final Injector createInjector(Object fragment) {
        CountryInfoActivityInjector countryInfoActivityInjector = this.activityInjectorFactory;
        AppComponentBase appComponent2 = this.component;
        Injector fragmentInjector;
        switch (this.switchingId) {
            case 0:
                CountryInfoFuelFragment countryInfoFuelFragment = (CountryInfoFuelFragment) fragment;
                countryInfoFuelFragment.getClass();
                fragmentInjector = new ViewModelFragmentInjector(appComponent2, countryInfoActivityInjector, new Object(), countryInfoFuelFragment);
                break;
            case 1:
                ((CountryInfoHubFragment) fragment).getClass();
                // Unlike the other four branches, the hub fragment's injector receives no fragment
                // reference.
                fragmentInjector = new InjectionProvider(appComponent2, countryInfoActivityInjector);
                break;
            case 2:
                CountryInfoPhoneNumbersFragment countryInfoPhoneNumbersFragment = (CountryInfoPhoneNumbersFragment) fragment;
                countryInfoPhoneNumbersFragment.getClass();
                fragmentInjector = new ViewModelFragmentInjector(appComponent2, countryInfoActivityInjector, new Object(), countryInfoPhoneNumbersFragment);
                break;
            case 3:
                CountryInfoSpeedLimitsFragment countryInfoSpeedLimitsFragment = (CountryInfoSpeedLimitsFragment) fragment;
                countryInfoSpeedLimitsFragment.getClass();
                fragmentInjector = new ViewModelFragmentInjector(appComponent2, countryInfoActivityInjector, new Object(), countryInfoSpeedLimitsFragment);
                break;
            // Reached by id 4 and by any other unmatched id, which then expects a
            // CountryInformationTopicFragment.
            default:
                CountryInformationTopicFragment countryInfoTopicFragment = (CountryInformationTopicFragment) fragment;
                countryInfoTopicFragment.getClass();
                fragmentInjector = new ViewModelFragmentInjector(appComponent2, countryInfoActivityInjector, new Object(), countryInfoTopicFragment);
                break;
        }
        return fragmentInjector;
    }
}
