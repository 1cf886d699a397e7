/*
 * Checks that an emergency numbers document saved in the synced Couchbase store is read back, as
 * phone numbers, through the core's resources repository. The steps run in order: database names
 * and the skip flag are set first, then the content provider is set up, then the document is
 * saved, and only then are the numbers read.
 */
package app.startup

import app.auth.StrictLogoutPolicy
import app.config.storage.DatabaseNames
import app.di.EmptyBytesHolderA
import app.setup.CoreProvidersModule
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.CoreApiProviderTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmergencyNumbersRegistrarTest {

    @Test
    fun theBreakdownScreensReadTheAssistanceNumbersOfTheSyncedContent() {
        // The database names must be set before anything opens the stores.
        DatabaseNames.init("local", "synced", "synced.zip")
        // Set before the provider is created, so it is in effect during the provider's setup.
        CoreApiProvider.skip310Init = true
        val provider = Robolectric.setupContentProvider(CoreApiProviderTest.HostProvider::class.java)
        // The document is stored under the key "emergency_numbers".
        CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA()).saveDocument(
            StrictLogoutPolicy.instance, "emergency_numbers", mapOf(
                "type" to "emergency_phones", "adac" to "089 20 20 4000", "euro" to "112", "police" to "110",
                "abroad_assistance" to "+49 89 22 22 22", "package_sent_successfully" to "+49 89 76 76 76"
            ), true
        )
        // As the core hands it to the breakdown screens (their ConfigManager).
        val configManager = provider.resourcesRepository
        assertEquals("089 20 20 4000", configManager.phoneNumbers().adac)
        // The document's "abroad_assistance" field comes back as abroad, and
        // "package_sent_successfully" comes back as phoneAfterSentRequest below.
        assertEquals("+49 89 22 22 22", configManager.phoneNumbers().abroad)
        assertEquals("+49 89 76 76 76", configManager.data.phoneAfterSentRequest)
    }
}
