/*
 * Checks MainActivity's tourset list against toursets inserted straight into the local database,
 * each with an empty cover file. LocalToursetDAO and the ToursetManagerV2 singleton keep their
 * state across tests, so @Before deletes every stored tourset and clears the manager's list. The
 * screen loads its list asynchronously, so each test polls with a 10-second deadline, sleeping and
 * idling the main looper in turn, and finally moves the activity through pause, stop and destroy.
 */
package de.renmeno.tourset.activities

import android.content.pm.Signature
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.tourset.R
import de.renmeno.tourset.database.LocalToursetDAO
import de.renmeno.tourset.models.Tourset
import de.renmeno.tourset.utils.ToursetManagerV2
import de.renmeno.tourset.utils.FileHelper
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Stores a tourset as downloaded to internal storage and used now, then creates an empty file
     * at the cover path FileHelper gives for it.
     */
    private fun downloaded(id: Int, name: String) {
        val tourset = Tourset(id).apply {
            this.name = name
            setLastUsedDate(Date())
            setDownloadStatus(Tourset.DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED)
            setDownloadPhase(Tourset.DownloadPhase.DOWNLOAD_PHASE_MAP)
            setStorageStatus(Tourset.StorageStatus.INTERNAL_STORAGE)
        }
        LocalToursetDAO().insertBasicTourset(tourset)
        // The cover's folder is created first, since writeBytes cannot create missing directories.
        File(FileHelper.getToursetCoverImageFilePath(tourset)).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(0))
    }

    /** The manager and the database helper outlive a test: earlier tests' toursets (their covers gone, a batch download's among them) leave them first. */
    @Before
    fun clearEarlierToursets() {
        LocalToursetDAO().allBasicToursets.forEach { LocalToursetDAO().deleteToursetById(it.id) }
        ToursetManagerV2.getInstance().toursetsList.clear()
    }

    @Test
    fun downloadedToursetIsListedOnTheMainScreen() {
        downloaded(301, "Ostseeküste")
        // An installed app is signed: the screen logs its signing key hashes.
        val app = RuntimeEnvironment.getApplication()
        // Gives the package one signature of two bytes for the screen to hash.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature(byteArrayOf(1, 2)))
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.main_activity_recycler_view)

        // Collects trimmed titles from both cell layouts, the list cell and the cover view,
        // skipping a cell that lacks either id.
        fun titles() = (0 until list.childCount).flatMap { cell ->
            listOf(R.id.textView_cell_tourset_title, R.id.textView_tourset_cover_view_title)
                .mapNotNull { list.getChildAt(cell).findViewById<TextView>(it)?.text?.toString()?.trim() }
        }
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds: the sleep gives the loading thread time, and the idle runs
        // what it posts to the main thread.
        while ("Ostseeküste" !in titles() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The titles are the failure message, so a failure shows what was listed instead.
        assertTrue(titles().toString(), "Ostseeküste" in titles())
        // Closed as a user leaves it: the screen stays on the app's one event bus while it is started.
        screen.pause().stop().destroy()
    }

    @Test
    fun theEditModesSortByNameOrdersTheToursets() {
        downloaded(302, "Zugspitze")
        downloaded(303, "Ahrtal")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature(byteArrayOf(1, 2)))
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Names come from the manager's list and are filtered to this test's two toursets, so
        // other entries cannot affect the order checked.
        fun names() = ToursetManagerV2.getInstance().toursetsList.map { it.name }.filter { it == "Zugspitze" || it == "Ahrtal" }
        val deadline = System.currentTimeMillis() + 10_000
        while (names().size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Edit mode brings out the sort controls; the idle lets that view change finish before
        // they are read.
        screen.get().findViewById<View>(R.id.main_activity_edit_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sort = screen.get().findViewById<View>(R.id.activity_main_sort_by_name_container)

        // Shown with a height means the sort control is visible and laid out, where a user can
        // reach it.
        assertTrue(sort.isShown && sort.height > 0)
        sort.performClick()
        // Sorting reorders the manager's list itself: Ahrtal first, though Zugspitze was inserted
        // first.
        assertEquals(listOf("Ahrtal", "Zugspitze"), names())
        screen.pause().stop().destroy()
    }
}
