/*
 * Checks LicenseViewModel, which reads the app's license metadata into a list of headers and one
 * license's text from the licenses resource. Both loads run on RxJava's io scheduler, replaced
 * here by the trampoline scheduler so they run on the calling thread; idling the main looper then
 * lets the results reach repositoryState and licenseText.
 */
package licensing

import android.os.Looper
import app.storage.LicenseHeaderParser
import app.storage.LicenseHeaderStore
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData
import de.renmeno.tourset.R
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LicenseViewModelTest {

    private val resources = RuntimeEnvironment.getApplication().resources
    private val viewModel = LicenseViewModel(LicenseHeaderStore(LicenseHeaderParser(Moshi.Builder().build())))

    /**
     * Set before each test and reset after it, so the scheduler override does not carry over into
     * other tests.
     */
    @Before
    fun runRxInline() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun listsTheAppsLicensesAndShowsTheTextOfTheOneChosen() {
        viewModel.loadItems(resources.openRawResource(R.raw.third_party_license_metadata))
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val headers = viewModel.repositoryState.value as List<LicenseHeaderData>
        assertEquals(listOf("Kotlin", "AndroidX"), headers.map { it.name })

        // The detail load takes a header from the list, here the second.
        viewModel.loadLicenseDetail(resources.openRawResource(R.raw.third_party_licenses), headers[1])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Apache License, Version 2.0", viewModel.licenseText.value)
    }

    @Test
    fun anUnreadableLicenseListLeavesTheListEmpty() {
        // Input that is not JSON is expected to leave repositoryState without a value rather than
        // failing the test or giving an empty list.
        viewModel.loadItems("not json".byteInputStream())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.repositoryState.value)
    }
}
