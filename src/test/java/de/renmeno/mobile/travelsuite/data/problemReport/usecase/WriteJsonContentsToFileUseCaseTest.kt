/*
 * Checks that WriteJsonContentsToFileUseCase writes the given JSON strings, joined by the
 * separator, into a named file. It also checks that the returned content URI comes from the app's
 * FileProvider and reads back the same text.
 */
package de.renmeno.mobile.travelsuite.data.problemReport.usecase

import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WriteJsonContentsToFileUseCaseTest {
    /** FileProvider keeps an authority's roots for the process; each test has a files folder of its own. */
    @Before
    fun forgetRootsOfEarlierTests() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Test
    fun theTicketsReportIsSharedThroughTheAppsFileProvider() {
        val app = RuntimeEnvironment.getApplication()

        val uri = WriteJsonContentsToFileUseCase()(app, "tickets.txt", listOf("{\"a\":1}", "{\"b\":2}"), "\n//\n")

        // The URI is built from the provider's authority, an exported path and the file name.
        assertEquals("content://de.renmeno.tourset/exported/tickets.txt", uri.toString())
        // The separator sits only between entries, not after the last one.
        assertEquals("{\"a\":1}\n//\n{\"b\":2}", app.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
