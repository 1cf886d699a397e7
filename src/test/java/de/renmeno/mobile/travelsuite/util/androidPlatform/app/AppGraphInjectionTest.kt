package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import android.graphics.Bitmap
import app.di.EmptyBytesHolderA
import config.ConfigurationState
import countryinfo.CountryInfoFuelFragment
import countryinfo.CountryInfoHubFragment
import countryinfo.CountryInfoPhoneNumbersFragment
import countryinfo.CountryInfoSpeedLimitsFragment
import countryinfo.CountryInformationTopicFragment
import dagger.hilt.android.internal.modules.ApplicationContextModule
import de.renmeno.mobile.countryinfocomponent.ui.CountryInfoActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLegacyBitmap
import java.nio.Buffer
import java.nio.ByteBuffer
import tags.WeatherLogTag

@RunWith(RobolectricTestRunner::class)
class AppGraphInjectionTest {
    // The graph as TravelsuiteBaseApplication builds it.
    private val component = SingletonComponentImpl(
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

    /**
     * Robolectric's legacy bitmaps copy only four-byte pixels; as a device does, an ALPHA_8 bitmap
     * copies its alpha bytes (the offline maps read their tile size maps so).
     */
    @Implements(Bitmap::class)
    class Alpha8Bitmap : ShadowLegacyBitmap() {
        @RealObject
        lateinit var bitmap: Bitmap

        @Implementation
        override fun copyPixelsToBuffer(dst: Buffer) {
            if (bitmap.config != Bitmap.Config.ALPHA_8) return super.copyPixelsToBuffer(dst)
            for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) (dst as ByteBuffer).put((bitmap.getPixel(x, y) ushr 24).toByte())
        }
    }

    @Test
    @Config(shadows = [Alpha8Bitmap::class])
    fun everyProviderOfTheGraphHandsOutItsObject() {
        // The graph of the started app (its core provider ran first and configured the core).
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        for (field in AppComponentBase::class.java.fields.filter { Provider::class.java.isAssignableFrom(it.type) }) {
            // A switching provider id with no binding throws AssertionError, one that reads its own
            // field recurses without end.
            val value = try {
                (field.get(graph) as Provider<*>).get()
            } catch (e: Throwable) {
                throw AssertionError("${field.name} failed", e)
            }
            assertNotNull(field.name, value)
        }
    }
}
