package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import app.config.storage.DatabaseNames
import app.di.EmptyBytesHolderA
import app.sync2.PersonalDataSyncer
import config.ConfigurationState
import countryinfo.CountryInfoFuelFragment
import countryinfo.CountryInfoHubFragment
import countryinfo.CountryInfoPhoneNumbersFragment
import countryinfo.CountryInfoSpeedLimitsFragment
import countryinfo.CountryInformationTopicFragment
import dagger.hilt.android.internal.modules.ApplicationContextModule
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.CoreApiProviderTest
import de.renmeno.mobile.countryinfocomponent.ui.CountryInfoActivity
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService
import de.renmeno.mobile.travelsuite.di.modules.app.DataStoreModule
import de.renmeno.mobile.travelsuite.di.modules.app.NavigationModule
import injection.InjectorFactory
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tags.WeatherLogTag

@RunWith(RobolectricTestRunner::class)
class AppGraphInjectionTest {
    // The graph as TravelsuiteBaseApplication builds it.
    private val component = AppComponentImpl2(
        Any(), EmptyBytesHolderA(), Any(), Any(), Any(), WeatherLogTag(16), Any(), Any(),
        ApplicationContextModule(RuntimeEnvironment.getApplication()),
        DataStoreModule(), NavigationModule()
    )

    @After
    fun reset() = ConfigurationState.configured.set(false)

    @Test
    fun countryInfoScreenInjectsEachFragmentThroughItsOwnProvider() {
        val activity = Robolectric.buildActivity(CountryInfoActivity::class.java).get()
        val injector = CountryInfoActivityInjector(component, activity)
        val hub = CountryInfoHubFragment()
        injector.supportFragmentInjector().inject(hub)
        assertSame(activity, hub.navigator)

        val map = injector.buildInjectorMap()
        for (fragment in listOf(CountryInformationTopicFragment(), CountryInfoFuelFragment(),
                CountryInfoPhoneNumbersFragment(), CountryInfoSpeedLimitsFragment())) {
            // A provider that built another fragment's factory would fail the cast in createInjector.
            val factory = (map[fragment.javaClass] as Provider<*>).get() as InjectorFactory
            assertNotNull(factory.createInjector(fragment))
        }
    }

    @Test
    fun personalDataSyncJobsShareTheAppsOneSyncer() {
        // The core content provider runs first in the app; the syncer reads the core API it publishes.
        DatabaseNames.init("local", "synced", "synced.zip")
        CoreApiProvider.skip310Init = true
        Robolectric.setupContentProvider(CoreApiProviderTest.HostProvider::class.java)
        val first = PersonalDataSyncJobService()
        val second = PersonalDataSyncJobService()
        component.dispatchingInjector().inject(first)
        component.dispatchingInjector().inject(second)
        // One syncer, so a second job stops or restarts the same puller instead of starting another.
        assertSame(first.personalDataReplicator, second.personalDataReplicator)
        assertSame(component.profileFactory.get() as PersonalDataSyncer, first.personalDataReplicator)
    }
}
