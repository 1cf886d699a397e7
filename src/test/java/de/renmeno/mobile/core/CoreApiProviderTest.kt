/*
 * Tests the start-up of the core content provider under Robolectric. A HostProvider subclass
 * supplies test credentials and the host app name "Trips". Each test gets a provider that
 * setupContentProvider built after the database names were set and time-zone initialisation was
 * switched off. The global ConfigurationState flag is cleared after start-up and after every test,
 * so each test decides for itself whether initCore may run. storeEndpoints writes the
 * endpoint_config document that initCore reads, and the tests then check the app graph's objects,
 * the endpoint set chosen, and how the core's Moshi reads strings.
 */
package de.renmeno.mobile.core

import android.content.Context
import app.auth.StrictLogoutPolicy
import app.config.storage.DatabaseNames
import app.di.EmptyBytesHolderA
import app.network.Credentials
import app.network.TestCredentials
import app.setup.CoreProvidersModule
import config.ConfigurationState
import hostapp.HostAppDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreApiProviderTest {
    /**
     * Smallest concrete provider: it fixes the credentials and the app name that the first test
     * reads back through the module.
     */
    class HostProvider : CoreApiProvider() {
        override fun provideCredentialsProvider(): Credentials = TestCredentials
        override fun getHostAppDetails() = HostAppDetails("Trips")
    }

    private lateinit var provider: CoreApiProvider

    @Before
    fun start() {
        DatabaseNames.init("local", "synced", "synced.zip")
        // The time zone data ships in the ThreeTenABP AAR's assets, which the test's assets lack.
        CoreApiProvider.skip310Init = true
        // setupContentProvider creates the provider and runs its start-up, which is what makes
        // CoreApiProvider.INSTANCE the same object that the first test checks.
        provider = Robolectric.setupContentProvider(HostProvider::class.java)
        // The application configured the core as it started; these tests configure it themselves.
        ConfigurationState.configured.set(false)
    }

    /**
     * Clears the flag again so that a test that set it cannot carry it into the next test.
     */
    @After
    fun reset() = ConfigurationState.configured.set(false)

    private fun storeEndpoints(vararg names: String) {
        val endpoints = names.map { mapOf("name" to it, "urls" to mapOf("apil_url" to "http://127.0.0.1/$it/")) }
        // The document is saved through a wrapper from the module, and the first test shows that
        // the module hands back one shared wrapper, so initCore reads this same store.
        CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA())
            .saveDocument(StrictLogoutPolicy.instance, "endpoint_config", mapOf("endpoints" to endpoints), true)
    }

    @Test
    fun startHandsTheCoresObjectsToTheAppGraphOnce() {
        // The module instance is only the receiver for the provide calls; each assertSame below
        // shows that the call returns the provider's own object, not a new one.
        val module = EmptyBytesHolderA()
        assertSame(provider, CoreApiProvider.INSTANCE)
        assertSame(provider.configManager, CoreProvidersModule.provideConfigManager(module))
        assertSame(provider.sharedPreferences, CoreProvidersModule.provideSharedPreferences(module))
        // Two calls returning the same instance show that the wrapper is created once.
        assertSame(CoreProvidersModule.provideCouchbaseWrapper(module), CoreProvidersModule.provideCouchbaseWrapper(module))
        assertEquals("Trips", CoreProvidersModule.provideHostAppDetails(module).appName)
        assertSame(provider.apilRetrofitBuilder, CoreProvidersModule.provideApilRetrofitBuilder(module))
    }

    @Test
    fun initCoreTakesTheRequestedEnvironmentAndKeepsItForTheNextStart() {
        storeEndpoints("release", "staging")
        // initCore runs only with this flag set; the last test shows that it throws otherwise.
        ConfigurationState.configured.set(true)
        provider.initCore("staging")
        assertEquals("http://127.0.0.1/staging/", provider.configManager.endpoints!!.apilUrl)

        // A later start (no endpoints in memory) without a known environment goes on with the
        // saved one, not release.
        provider.configManager.endpoints = null
        provider.initCore("unknown")
        assertEquals("staging", provider.configManager.endpoints!!.name)
    }

    @Test
    fun coreMoshiReadsTheApilsCharacterReferencesAsTheirCharacters() {
        // A plain String adapter taken from the core's Moshi, so the decoding below is not tied to
        // any one model field.
        val strings = provider.moshi.adapter(String::class.java)
        // Decimal (&#233;) and hex (&#x3E;) numeric references are turned into their characters,
        // and so are the named amp and lt references.
        assertEquals("Café & Bar <5>", strings.fromJson("\"Caf&#233; &amp; Bar &lt;5&#x3E;\""))
        // The named apos reference is decoded too, while a bare apostrophe stays as it is.
        assertEquals("Tom's & Jerry's", strings.fromJson("\"Tom&apos;s &amp; Jerry's\""))
        // Writing keeps the string as it is.
        assertEquals("\"a&amp;b\"", strings.toJson("a&amp;b"))
    }

    @Test
    fun initCoreFallsBackToReleaseAndFailsWhenNotConfigured() {
        storeEndpoints("dev", "release")
        // The flag is still false from start(), so initCore throws IllegalStateException even for
        // an environment that is stored.
        assertThrows(IllegalStateException::class.java) { provider.initCore("dev") }
        ConfigurationState.configured.set(true)
        // With the flag set, an unknown environment falls back to release, because no earlier
        // initCore call in this test took one.
        provider.initCore("unknown")
        assertEquals("release", provider.configManager.endpoints!!.name)
    }
}
