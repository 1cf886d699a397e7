/*
 * Checks that the B2C config loader takes the bundled login config for the environment named in
 * the stored endpoints config, then lays any saved login settings over it. With nothing saved, the
 * bundled values show. After saving, the user agent and the keep-signed-in checkbox follow the
 * saved values, while the client id stays the bundled one. An environment with no bundled config
 * makes the loader throw an IOException.
 */
package app.login2

import android.content.Context
import app.b2c.B2CAuthConfigListReader
import app.config.storage.ConfigDatabaseReader
import app.config.storage.ConfigStore
import app.config.storage.CoreConfigPreferences
import app.msal.MsalConfigRepository
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.config.EndpointsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class B2CConfigLoaderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder().build()
    /**
     * The endpoints written to this store decide which environment's config the loader reads.
     */
    private val configStore = ConfigStore(CoreConfigPreferences(context, moshi), ConfigDatabaseReader())
    private val msalConfigRepository = MsalConfigRepository(context)
    private val loader = B2CConfigLoader(B2CAuthConfigListReader(context, moshi), configStore, msalConfigRepository)

    @Test
    fun environmentConfigComesFromAssetsWithTheSavedLoginSettingsOverIt() {
        configStore.endpoints = EndpointsConfig("release", emptyMap())
        val bundled = loader()
        assertEquals("DEFAULT", bundled.config.authUserAgent)
        assertFalse(bundled.layoutState.displayCheckboxKeepMeSignedIn)
        assertTrue(bundled.config.authorities.single().default)

        // The first argument comes back as the keep-signed-in checkbox flag and the second as the
        // auth user agent, as the assertions below show.
        msalConfigRepository.save(true, "BROWSER")
        val saved = loader()
        assertEquals("BROWSER", saved.config.authUserAgent)
        assertTrue(saved.layoutState.displayCheckboxKeepMeSignedIn)
        assertEquals(bundled.config.clientId, saved.config.clientId)
    }

    @Test(expected = IOException::class)
    fun environmentWithoutConfigFails() {
        // No config is bundled for this environment, so invoking the loader throws.
        configStore.endpoints = EndpointsConfig("staging", emptyMap())
        loader()
    }

}
