/*
 * Checks that the main view model reports the feature intro as due until the DTicket intro is
 * marked shown in a preferences DataStore. It uses the real use cases over a file-backed store and
 * a consent manager that does nothing. Results arrive as a StateFlow of MapEvent, and awaitLoaded
 * polls it until a loaded value appears.
 */
package de.renmeno.mobile.travelsuite.ui.main

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import consent.ConsentManager
import de.renmeno.mobile.travelsuite.data.changelog.ChangelogSettingRepository
import de.renmeno.mobile.travelsuite.data.changelog.model.FeatureIntroType
import de.renmeno.mobile.travelsuite.data.changelog.usecase.ShouldShowFeatureIntroUseCase
import de.renmeno.mobile.travelsuite.data.consent.usecase.AreMandatoryConsentsAcceptedUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.MapEvent
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** No consent tool in this test: the intro check does not ask for consents. */
    private val consents = object : ConsentManager {
        override fun init() = Unit
        override fun showConsentLayer(context: Context) = Unit
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper each round. It returns the data
     * of the first MapDataLoaded seen and otherwise fails with the last value.
     */
    private fun <T> StateFlow<MapEvent<T>>.awaitLoaded(): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            (value as? MapEvent.MapDataLoaded<T>)?.let { return it.data }
            Thread.sleep(10)
        }
        throw AssertionError("still $value")
    }

    @Test
    fun theMainScreenOffersTheFeatureIntroUntilItHasBeenShown() {
        // The store runs on the IO dispatcher with a SupervisorJob, so a failing child does not
        // cancel the whole scope; the file lies in the app's files directory.
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
            File(app.filesDir, "settings.preferences_pb")
        }
        val settings = ChangelogSettingRepository(store)
        // Each call builds a fresh view model, so the second check reads the stored flag anew.
        fun mainViewModel() = MainViewModel(app, ShouldShowFeatureIntroUseCase(settings), AreMandatoryConsentsAcceptedUseCase(consents))

        assertEquals(true, mainViewModel().shouldShowFeatureIntroResult.awaitLoaded())

        // runBlocking waits for the write to finish before the next view model reads the store.
        runBlocking { settings.setFeatureIntroAsShown(FeatureIntroType.DTicket.dataStoreKey) }
        assertEquals(false, mainViewModel().shouldShowFeatureIntroResult.awaitLoaded())
    }
}
