/*
 * Runs the tourset web-service clients, the download pipeline, rating posts and Nominatim reverse
 * geocoding against a local HTTP server that StandInServer starts on port 8080 for each test. Much
 * of this work completes asynchronously, so waitFor idles the Robolectric main looper between
 * checks of a condition, for up to 20 seconds. The download tests share the ToursetManagerV2
 * singleton, register it on its bus before queueing a download and unregister it afterwards. Two
 * of them first delete tourset 311 locally so that a download stored by an earlier test does not
 * decide the outcome.
 */
package de.renmeno.tourset.webservices

import android.os.Environment
import android.os.Looper
import de.renmeno.tourset.database.LocalToursetDAO
import de.renmeno.tourset.database.PoiDAO
import de.renmeno.tourset.database.ToursetCatalogDAO
import de.renmeno.tourset.enums.ToursetManagerError
import de.renmeno.tourset.enums.WebServiceResult
import de.renmeno.tourset.interfaces.ToursetDownloadListener
import de.renmeno.tourset.models.Poi
import de.renmeno.tourset.models.Rating
import de.renmeno.tourset.models.Tourset
import de.renmeno.tourset.models.Tourset.DownloadStatus
import de.renmeno.tourset.utils.DatabaseHelperManager
import de.renmeno.tourset.utils.FileHelper
import de.renmeno.tourset.utils.Nominatim
import de.renmeno.tourset.utils.ToursetDownloader
import de.renmeno.tourset.utils.ToursetManagerV2
import de.renmeno.tourset.webservices.retrofit.ApiManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import standin.StandInServer
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** The tourset part's web services against the stand-in server, on the port that its url_* strings name. */
@RunWith(RobolectricTestRunner::class)
class ToursetWebServicesTest {
    /**
     * Created per test instance, so each test gets its own server, which stop releases so the next
     * one can bind port 8080.
     */
    private val server = StandInServer.start(8080)

    @After
    fun stop() = server.stop()

    /**
     * Returns the condition's final value rather than throwing, so each caller asserts it and can
     * add its own message.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return condition()
    }

    @Test
    fun theSearchFindsTheStoredToursetByPlaceAndTheVersionCheckListsOnlyNewerOnes() {
        // A lowercase search term is expected to find tourset 311 grouped under the header Bonn;
        // an unknown place gives no groups at all.
        val groups = OnlineSearchWebServiceClient().getSearchResultList("bonn")
        assertEquals(listOf("Bonn"), groups.map { it.headerLabel })
        assertEquals(311, groups[0].toursetOnlineSearchResults.single().tourset.id)
        assertTrue(OnlineSearchWebServiceClient().getSearchResultList("Paris").isEmpty())

        // A tourset 311 marked as downloaded with the given local version: local version 1 is
        // expected to yield the update with version "2", local version 2 nothing.
        fun downloaded(version: Int) = Tourset(311).apply { downloadStatus = DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED; this.version = version }
        assertEquals(listOf("2"), UpdateToursetWebServiceClient().getUpdatedTourset(arrayListOf(downloaded(1))).map { it.version })
        assertTrue(UpdateToursetWebServiceClient().getUpdatedTourset(arrayListOf(downloaded(2))).isEmpty())
    }

    @Test
    fun theDownloadGetsTheDatabaseMediaAndTheMapByRanges() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000) // free space on the device
        // ShadowStatFs takes block count, free blocks and available blocks, so the download finds
        // room for its files.
        val manager = ToursetManagerV2.getInstance()
        manager.registerBus()
        val tourset = ToursetCatalogDAO().getToursetById(311)
        manager.changeToursetStorageStatus(tourset, Tourset.StorageStatus.INTERNAL_STORAGE)
        manager.addToursetToDownloadQueue(tourset)

        // Polls the local database rather than the tourset object, so the test waits until the
        // finished state has been stored.
        val done = waitFor { LocalToursetDAO().getBasicToursetById(311)?.downloadStatus == DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED }
        // On a timeout the message shows the phase and status that were reached.
        assertTrue("${tourset.downloadPhase} ${tourset.downloadStatus}", done)
        manager.unregisterBus()
        assertEquals(listOf("Old Town Hall", "River Promenade", "Botanic Garden"), PoiDAO(tourset).allPoiList.map { it.name })
        assertTrue(DatabaseHelperManager.getMBTilesDatabaseHelper(tourset).isDatabaseValid(tourset))
        // The map file must have exactly the byte length of the file the server holds, so a range
        // download that skipped or repeated bytes would fail here.
        assertEquals(File("stubs/standin/data/tourset/311/map.mbtiles").length(), File(FileHelper.getToursetMapTilesFilePath(tourset)).length())
        assertTrue(File(FileHelper.getToursetCommentDatabaseFilePath(tourset)).isFile)
    }

    @Test
    fun aResumedToursetWhoseCommentDatabaseIsThereIsFinished() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        val manager = ToursetManagerV2.getInstance()
        manager.registerBus()
        LocalToursetDAO().deleteToursetById(311) // as not yet downloaded, whatever ran before
        val tourset = ToursetCatalogDAO().getToursetById(311)
        manager.changeToursetStorageStatus(tourset, Tourset.StorageStatus.INTERNAL_STORAGE)
        manager.addToursetToDownloadQueue(tourset)
        // A full download first, so that the comment database and the files of the earlier phases
        // exist on disk.
        assertTrue(waitFor { tourset.downloadStatus == DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED })

        // stopped in its last phase, with the comment database already written
        LocalToursetDAO().updateToursetDownloadPhase(311, Tourset.DownloadPhase.DOWNLOAD_PHASE_COMMENT_DATABASE)
        // The phase and status are set on the object as well as in the database, since
        // resumeDownload is given this object.
        tourset.downloadPhase = Tourset.DownloadPhase.DOWNLOAD_PHASE_COMMENT_DATABASE
        tourset.downloadStatus = DownloadStatus.TOURSET_DOWNLOAD_STATUS_STOPPED
        // The status is asserted right after the call, without waiting, so a tourset whose comment
        // database exists is expected to be marked downloaded before resumeDownload returns.
        manager.resumeDownload(tourset)
        manager.unregisterBus()
        assertEquals(DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED, tourset.downloadStatus)
    }

    @Test
    fun theDownloadersCommentPhaseStoresTheToursetAsFinished() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        val manager = ToursetManagerV2.getInstance()
        manager.registerBus()
        // Deleted again because an earlier test may have stored 311 as downloaded.
        LocalToursetDAO().deleteToursetById(311)
        val tourset = ToursetCatalogDAO().getToursetById(311)
        manager.changeToursetStorageStatus(tourset, Tourset.StorageStatus.INTERNAL_STORAGE)
        manager.addToursetToDownloadQueue(tourset)
        assertTrue(waitFor { tourset.downloadStatus == DownloadStatus.TOURSET_DOWNLOAD_STATUS_DOWNLOADED })
        manager.unregisterBus()

        // its comment database to be fetched again, the files of the earlier phases there
        LocalToursetDAO().updateToursetDownloadPhase(311, Tourset.DownloadPhase.DOWNLOAD_PHASE_COMMENT_DATABASE)
        // Only the phase is reset; ToursetDownloader is then run directly, outside the manager's
        // queue.
        tourset.downloadPhase = Tourset.DownloadPhase.DOWNLOAD_PHASE_COMMENT_DATABASE
        var finished = false
        // Any error fails the test; finishing is recognised by a progress value equal to
        // DOWNLOAD_FINISHED_CODE, whatever phase comes with it.
        ToursetDownloader(tourset, object : ToursetDownloadListener {
            override fun errorDownloadingTourset(error: ToursetManagerError?, statusCode: WebServiceResult?) = fail("$error $statusCode")
            override fun updateProgress(progress: Float, phase: Tourset.DownloadPhase?) {
                if (progress == ToursetDownloader.DOWNLOAD_FINISHED_CODE.toFloat()) finished = true
            }
        }).startDownload()
        assertTrue(waitFor { finished })
        // The finished phase must be stored in the local database, not only reported through the
        // listener.
        assertEquals(Tourset.DownloadPhase.DOWNLOAD_PHASE_FINISHED, LocalToursetDAO().getBasicToursetById(311).downloadPhase)
    }

    @Test
    fun aRatingPostedIsReturnedForItsObjectOnly() {
        val poi = Poi(50.735, 7.102).apply { id = 1; name = "Old Town Hall"; setToursetColumns(null, "POISight", "TS", null, null, null, null, null) }
        val api = ApiManager.getmAdacApi()
        // Reads the rating synchronously with execute, for the client id, the same fixed arguments
        // each time, the given object and user-1.
        fun rating(objekt: String) = api.getPoiRating(AuthenticationWebServiceClient.CLIENT_ID_VALUE, 8, 13, 18, objekt, "user-1").execute().body()!!
        // The current rating of TS1 is passed along with the new one; the post may complete later,
        // so the next check polls for it.
        PostCommentWebserviceClient(poi, "user-1", rating("TS1"), Rating(1, "POISight", 4, "Fine view", "user-1", 0)).postComment()

        assertTrue(waitFor { rating("TS1").numberOfComments == 1 })
        assertEquals("Fine view", rating("TS1").personalComment.personalComment)
        assertEquals(4f, rating("TS1").personalComment.personalRating)
        // Another object keeps zero comments, so the post reached TS1 only.
        assertEquals(0, rating("TS2").numberOfComments)
    }

    /** The place that Nominatim names for the coordinates, once its answer has come. */
    private fun nominatimPlace(lat: String, lon: String): Poi {
        // Constructing Nominatim starts its request; the address is filled in later, so found
        // returns null until the answer has been handled.
        val address = Nominatim(lat, lon).address
        // parseAddresToUserPOI receives the same address it is called on, plus an empty POI to
        // fill.
        fun found() = address.parseAddresToUserPOI(address, Poi(0.0, 0.0))
        assertTrue(waitFor { found() != null })
        return found()!!
    }

    @Test
    fun nominatimGivesTheNearestStoredAddress() {
        assertEquals("Brassertufer 1", nominatimPlace("50.7379", "7.1075").addressName)
    }

    @Test
    fun nominatimKeepsTheUmlautsOfTheCity() {
        // The city must come back as Köln with its umlaut intact, which catches a reply decoded
        // with the wrong character set.
        assertEquals("Köln", nominatimPlace("50.9375", "6.9603").city)
    }

    @Test
    fun nominatimAsksAFailingServerOnceMoreAndThenNoMore() {
        // The shared server is stopped so that a server answering every request with HTTP 500 and
        // no body can bind the same port.
        server.stop()
        val requests = AtomicInteger()
        val failing = HttpServer.create(InetSocketAddress("localhost", 8080), 0).apply {
            createContext("/") {
                // Only requests for this latitude are counted, so no other request changes the
                // count.
                if (it.requestURI.query.orEmpty().contains("lat=51.0504")) requests.incrementAndGet()
                it.sendResponseHeaders(500, -1); it.close()
            }
            start()
        }
        try {
            Nominatim("51.0504", "13.7373")
            // Runs the main looper for about two seconds with no condition to wait for, since the
            // test must see that no third request follows.
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // Exactly two requests: the first attempt and one retry.
            assertEquals(2, requests.get())
        } finally {
            failing.stop(0)
        }
    }
}
