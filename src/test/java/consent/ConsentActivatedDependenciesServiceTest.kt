/*
 * Tests ConsentActivatedDependenciesService over a ProvidersRegister of recording Entry fakes, and
 * the shared consent tool built by CmpConsentToolFactory. Each Entry records the last activate or
 * deactivate call in active, and can be set to throw on activate.
 */
package consent

import app.register.ProvidersRegister
import consent.cmp.CmpConsentToolFactory
import consent2.ConsentRequirement
import consent2.NoConsentRequirement
import consent2.Vendor
import java.util.Optional
import javax.inject.Provider
import net.norrorel.sdk.CMPConsentTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentActivatedDependenciesServiceTest {
    private class Entry(
        override val name: String,
        override val consentRequirement: ConsentRequirement,
        private val failOnActivate: Boolean = false,
    ) : ConsentDependencyEntry {
        /**
         * null means neither activate nor deactivate has run.
         */
        var active: Boolean? = null
        override fun activate() {
            if (failOnActivate) throw IllegalStateException("broken")
            active = true
        }
        override fun deactivate() {
            active = false
        }
    }

    /**
     * Each name maps to a provider that returns the same Entry object, so the test can read its
     * state afterwards.
     */
    private fun service(vararg entries: Entry) = ConsentActivatedDependenciesService(
        ProvidersRegister(Optional.of(entries.associate { it.name to Provider<ConsentDependencyEntry> { it } }))
    )

    @Test
    fun activatesWhatTheUserConsentedToAndDeactivatesTheRest() {
        val tracking = Entry("tracking", Vendor(listOf("piwik")))
        val crashes = Entry("crashes", Vendor(listOf("crashlytics")))
        val broken = Entry("broken", Vendor(listOf("piwik")), failOnActivate = true)
        // Consent is granted only to vendor lists equal to [piwik]. tracking turns active and
        // crashes inactive, and broken's exception leaves it null without keeping crashes from
        // being deactivated.
        service(tracking, broken, crashes).activateDependencies { (it as Vendor).vendorIds == listOf("piwik") }

        assertEquals(true, tracking.active)
        assertEquals(false, crashes.active)
        assertEquals(null, broken.active)
    }

    @Test
    fun leavesEverythingAloneWhenNoDependencyNeedsConsent() {
        val free = Entry("free", NoConsentRequirement)
        // The predicate grants everything, yet an entry with NoConsentRequirement is neither
        // activated nor deactivated.
        service(free).activateDependencies { true }
        assertEquals(null, free.active)
    }

    @Test
    fun consentToolNeedsAValidConfigAndIsShared() {
        val context = RuntimeEnvironment.getApplication()
        // Clearing the shared instance lets the factory build a new tool.
        CMPConsentTool.instance = null
        // An empty domain is rejected with an IllegalStateException.
        val invalid = runCatching { CmpConsentToolFactory.createConsentTool(context, "id", "", "app", "de") }
        assertTrue(invalid.exceptionOrNull() is IllegalStateException)

        val tool = CmpConsentToolFactory.createConsentTool(context, "id", "consent.example", "app", "de")
        // A second call with a different id and language returns the first tool unchanged.
        assertSame(tool, CmpConsentToolFactory.createConsentTool(context, "id2", "consent.example", "app", "en"))
        assertFalse(tool.hasConsent())
    }
}
