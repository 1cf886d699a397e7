/*
 * Injects one of four country info fragments, with mode fixed by the secondary constructor that
 * matches the fragment type. inject casts its argument according to mode and sets its
 * androidInjector from the CountryInfoActivityInjector helper. It then gets a ViewModel through
 * DrawableResolver.viewModelProviderOf with the component's factory. The ViewModel is scoped to
 * the target given at construction, while fields are written on the object passed to inject, so
 * both should be the same fragment.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import androidx.lifecycle.ViewModelProvider
import app.countryinfo.CountryInfoViewModel
import app.countryinfo.CountryNotesViewModel
import app.countryinfo.CurrencyInfoViewModel
import app.countryinfo.SpeedLimitsViewModel
import app.inject.InjectingFragment
import countryinfo.CountryInfoFuelFragment
import countryinfo.CountryInfoPhoneNumbersFragment
import countryinfo.CountryInfoSpeedLimitsFragment
import countryinfo.CountryInformationTopicFragment
import dl.DrawableResolver
import injection.Injector

// mode selects the fragment type served: 0 fuel, 1 phone numbers, 2 speed limits, otherwise topic
class ViewModelFragmentInjector(
    val component: AppComponentBase,
    val helper: CountryInfoActivityInjector,
    val appHelper: AppHelper,
    val target: InjectingFragment,
    val mode: Int
) : Injector {
    /**
     * Each secondary constructor fixes mode from the target's type, so the cast in inject matches
     * the stored target: fuel 0, phone numbers 1, speed limits 2, topic 3.
     */
    constructor(
        component: AppComponentBase,
        helper: CountryInfoActivityInjector,
        appHelper: AppHelper,
        target: CountryInfoFuelFragment
    ) : this(component, helper, appHelper, target, 0)

    constructor(
        component: AppComponentBase,
        helper: CountryInfoActivityInjector,
        appHelper: AppHelper,
        target: CountryInfoPhoneNumbersFragment
    ) : this(component, helper, appHelper, target, 1)

    constructor(
        component: AppComponentBase,
        helper: CountryInfoActivityInjector,
        appHelper: AppHelper,
        target: CountryInfoSpeedLimitsFragment
    ) : this(component, helper, appHelper, target, 2)

    constructor(
        component: AppComponentBase,
        helper: CountryInfoActivityInjector,
        appHelper: AppHelper,
        target: CountryInformationTopicFragment
    ) : this(component, helper, appHelper, target, 3)

    override fun inject(factory: Any) {
        // The primary constructor accepts any mode, and every value other than 0, 1 and 2 takes
        // the topic branch.
        when (mode) {
            0 -> {
                // An argument of any other class makes this cast throw ClassCastException.
                val fuelTarget = factory as CountryInfoFuelFragment
                fuelTarget.androidInjector = helper.activityInjector()
                helper.supportFragmentInjector()
                // Non-null cast: a null factory from mapProviderBuilder makes it throw, with no
                // default-factory fallback as in the activity injectors.
                val provider = component.mapProviderBuilder.get() as ViewModelProvider.Factory
                // The fuel fragment gets CurrencyInfoViewModel, phone numbers
                // CountryInfoViewModel, speed limits SpeedLimitsViewModel and topic
                // CountryNotesViewModel. When changing a branch, keep each fragment's field type
                // and class argument in step.
                fuelTarget.countryInfoFuelViewModel = DrawableResolver.viewModelProviderOf(target as CountryInfoFuelFragment, provider).get(
                            CurrencyInfoViewModel::class.java)
            }

            1 -> {
                val numberTarget = factory as CountryInfoPhoneNumbersFragment
                numberTarget.androidInjector = helper.activityInjector()
                helper.supportFragmentInjector()
                val provider = component.mapProviderBuilder.get() as ViewModelProvider.Factory
                numberTarget.phoneNumbersViewModel = DrawableResolver.viewModelProviderOf(target as CountryInfoPhoneNumbersFragment, provider).get(
                            CountryInfoViewModel::class.java)
            }

            2 -> {
                    val limitTarget = factory as CountryInfoSpeedLimitsFragment
                    limitTarget.androidInjector = helper.activityInjector()
                    helper.supportFragmentInjector()
                    val provider = component.mapProviderBuilder.get() as ViewModelProvider.Factory
                    limitTarget.viewModel = DrawableResolver.viewModelProviderOf(target as CountryInfoSpeedLimitsFragment, provider).get(
                                SpeedLimitsViewModel::class.java)
            }

            else -> {
                // Reached for mode 3, which the topic constructor sets, and for any other value
                // outside 0 to 2.
                val topicTarget = factory as CountryInformationTopicFragment
                topicTarget.androidInjector = helper.activityInjector()
                helper.supportFragmentInjector()
                val provider =  component.mapProviderBuilder.get() as ViewModelProvider.Factory
                topicTarget.countryInfoTopicViewModel = DrawableResolver.viewModelProviderOf(target as CountryInformationTopicFragment, provider).get(
                            CountryNotesViewModel::class.java)
            }
        }
    }
}
