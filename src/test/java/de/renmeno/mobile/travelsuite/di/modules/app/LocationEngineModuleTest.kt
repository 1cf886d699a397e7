/*
 * Calls LocationEngineModule.provideLocationEngine directly with the Robolectric application and
 * expects LegacyLocationProvider to be the engine chosen there.
 */
package de.renmeno.mobile.travelsuite.di.modules.app

import location.LegacyLocationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocationEngineModuleTest {
    @Test
    fun withoutPlayServicesTheLegacyEngineLocates() {
        // No graph is built here; the provider function alone makes the choice.
        val engine = LocationEngineModule.provideLocationEngine(RuntimeEnvironment.getApplication())

        assertTrue(engine is LegacyLocationProvider)
    }
}
