/*
 * Drives the app's screens end to end under Robolectric, from the imprint and search through to
 * the account library's login and registration forms. Each test builds its activity with
 * Robolectric.buildActivity(...).setup() and acts through performClick or direct callback calls.
 * It then idles the main looper, so posted work and fragment transactions run before the
 * assertions. Tests that need a server start StandInServer and poll with a ten-second deadline,
 * because replies arrive on background threads. Their finally blocks stop the servers and restore
 * shared state: AppConstants.PRODUCTION_URL, the JVM trust-store properties and AccountLibrary's
 * authentication.
 */
package de.renmeno.tourset.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import de.renmeno.accountlibrary.AccountLibrary
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel
import de.renmeno.accountlibrary.fragments.LoginFragment
import de.renmeno.accountlibrary.fragments.RegistrationFragment
import de.renmeno.accountlibrary.utils.PreferencesHelper
import de.renmeno.tourset.R
import de.renmeno.tourset.database.PendingStatisticsDAO
import de.renmeno.tourset.list.adapters.ToursetOnlineSearchResultListAdapter
import de.renmeno.tourset.models.Poi
import de.renmeno.tourset.models.Tourset
import de.renmeno.tourset.utils.AppConstants
import de.renmeno.tourset.utils.AppUpdateHelper
import de.renmeno.tourset.utils.FileHelper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ToursetScreensTest {

    @Test
    fun theImprintShowsTheAppVersion() {
        val imprint = Robolectric.buildActivity(ImpressumActivity::class.java).setup().get()

        // lastLoadDataWithBaseURL is the HTML the activity handed to loadDataWithBaseURL; it
        // doubles as the failure message, so a mismatch prints the page.
        val page = shadowOf(imprint.findViewById<WebView>(R.id.impresssum_webView)).lastLoadDataWithBaseURL.data
        // The trailing comma and space pin the exact format, so a version that is only a prefix of
        // the real one would not match.
        assertTrue(page, page.contains("Version: " + AppUpdateHelper.getInstance().currentApplicationVersion + ", "))
    }

    @Test
    fun anEmptySearchTappedTwiceQuicklyAsksForTheTextOnce() {
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val search = screen.findViewById<View>(R.id.buttonSearch_search_activity)
        // The looper is idled only after both clicks, so the second click runs while the first
        // dialog's commit is still queued.
        search.performClick()
        search.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The prompt for missing text is the fragment tagged dialog.
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("dialog"))
    }

    @Test
    fun theToursetMapOpensForItsTourset() {
        // As the tourset's categories screen opens its map (openMapActivity).
        val app = RuntimeEnvironment.getApplication()
        val tourset = Tourset(502).apply { name = "Eifel" }
        // A downloaded tourset has its database.
        File(FileHelper.getToursetDatabaseFolderPath(tourset)).mkdirs()
        SQLiteDatabase.openOrCreateDatabase(FileHelper.getToursetDatabaseFilePath(tourset), null).close()
        // The configuration and style extras are passed alongside the tourset.
        val intent = Intent(app, ADACMapActivity::class.java)
            .putExtra(app.getString(R.string.extra_adac_current_tourset), tourset)
            .putExtra(app.getString(R.string.extra_adac_map_configuration), 0)
            .putExtra(app.getString(R.string.extra_adac_map_use_oepnv_style), false)
        val map = Robolectric.buildActivity(ADACMapActivity::class.java, intent).setup().get()

        // The title comes from the tourset extra's name.
        assertEquals("Eifel", map.title)
    }

    @Test
    fun aChosenThemeIsSavedWithItsButtonsOnTheScreen() {
        val screen = Robolectric.buildActivity(ThemeManagementActivity::class.java).setup().get()
        // Picks the second theme; idling runs the work the click posts before the OK button is
        // measured.
        screen.findViewById<View>(R.id.theme_management_button_2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ok = screen.findViewById<View>(R.id.theme_management_button_ok)

        // getGlobalVisibleRect is true only if part of the button lies on screen, so this fails if
        // the theme buttons push OK out of view.
        assertTrue(ok.getGlobalVisibleRect(Rect()))
        ok.performClick()
        assertTrue(screen.isFinishing)
        // Mode 0 is MODE_PRIVATE; the choice is stored under ApplicationBackgroundImage in
        // PreferencesFile.
        assertTrue(screen.getSharedPreferences("PreferencesFile", 0).contains("ApplicationBackgroundImage"))
    }

    @Test
    fun sharingAPoiToFacebookSaysThatThePostFailed() {
        val app = RuntimeEnvironment.getApplication()
        val poi = Poi(311, "Old Town Hall", null, null, null, null, 50.735, 7.102, null, null, java.util.Date(), false)
        // The POI travels in the intent under the key POI.
        val intent = Intent(app, FacebookLoginActivity::class.java).putExtra("POI", poi)
        val screen = Robolectric.buildActivity(FacebookLoginActivity::class.java, intent).setup().get()

        screen.findViewById<View>(R.id.shareButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The failure dialog is added to the login fragment's parent manager, so it is looked up
        // there rather than in the fragment's child manager.
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.frameLayout_facebook_login_activity_login_fragment_container)!!
        assertTrue(fragment.parentFragmentManager.findFragmentByTag("DIALOGFAILEDPOST")!!.isAdded)
    }

    /** The search for "Bonn" on the stand-in server, its results all selected. */
    private fun bonnResultsAllSelected(): ActivityController<SearchResultsActivity> {
        // Returns the controller rather than the activity, so callers can drive the rest of the
        // lifecycle themselves.
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, SearchResultsActivity::class.java).putExtra(app.getString(R.string.search_task_by_string), "Bonn")
        val screen = Robolectric.buildActivity(SearchResultsActivity::class.java, intent).setup()
        val list = screen.get().findViewById<ListView>(R.id.listView_search_results_activity_toursets)
        // The search runs off the main thread. Sleeping and idling lets its reply post the
        // results, and the loop gives up after ten seconds. The adapter is wrapped in a
        // HeaderViewListAdapter whose count includes header rows, so 2 means at least one result.
        val deadline = System.currentTimeMillis() + 10_000
        while (list.adapter.count < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The check-all row selects every listed result; the idle runs the adapter update it
        // posts.
        screen.get().findViewById<View>(R.id.online_search_checkAll_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun selectAllThenTheBatchDownloadAsksForTheSignIn() {
        // The results screen queries port 8080, so the server must be up before
        // bonnResultsAllSelected builds it.
        val server = StandInServer.start(8080)
        try {
            val screen = bonnResultsAllSelected()
            val results = screen.get()
            val batch = results.findViewById<View>(R.id.tourset_search_download_batch_button)

            assertTrue(batch.getGlobalVisibleRect(Rect()))
            // No token is saved here, so the batch button opens LoginActivity instead of
            // downloading.
            batch.performClick()
            assertEquals(LoginActivity::class.java.name, shadowOf(results).nextStartedActivity.component!!.className)
            // The activity is torn down inside try, so its lifecycle ends before the server stops.
            screen.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }

    @Test
    fun theBatchDownloadReportsEachSelectedTourset() {
        val app = RuntimeEnvironment.getApplication()
        // A saved token makes the batch proceed as signed in, unlike the previous test, which
        // lands on LoginActivity.
        PreferencesHelper(app).saveToken(TokenModel("user-token", "refresh"))
        AccountLibrary.setAuthenticated(null)
        val server = StandInServer.start(8080)
        try {
            val results = bonnResultsAllSelected().get()
            val list = results.findViewById<ListView>(R.id.listView_search_results_activity_toursets)
            // The stand-in stores one tourset: a second one selected beside it.
            val selection = ((list.adapter as HeaderViewListAdapter).wrappedAdapter as ToursetOnlineSearchResultListAdapter).selectedToursets
            // Adding a tourset straight to the adapter's selection shows the batch reports every
            // selected tourset, not only those the server listed.
            selection.add(Tourset(312))
            // The ids become sorted strings, to match the TourSetID values cut from the pending
            // URLs regardless of order.
            val selected = selection.map { it.id.toString() }.sorted()
            // A server that refuses each statistic after a second: each is kept as pending, with its URL.
            server.stop()
            val refusing = HttpServer.create(InetSocketAddress("localhost", 8080), 0).apply {
                // Each request waits a second and then answers 503 with no body (length -1); the
                // cached pool lets the requests for several toursets be handled at once.
                createContext("/") { Thread.sleep(1000); it.sendResponseHeaders(503, -1); it.close() }
                executor = Executors.newCachedThreadPool()
                start()
            }
            results.findViewById<View>(R.id.tourset_search_download_batch_button).performClick()
            val deadline = System.currentTimeMillis() + 10_000
            // The looper is not idled here, so the test relies on the pending URLs being stored
            // off the main thread; the loop stops at one URL per selected tourset or after ten
            // seconds.
            while (PendingStatisticsDAO().pendingStatisticsURL.size < selected.size && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
            }
            refusing.stop(0)

            // substringAfter keeps everything after TourSetID=, so the match holds only while that
            // parameter ends each URL.
            assertEquals(selected, PendingStatisticsDAO().pendingStatisticsURL.map { it.substringAfter("TourSetID=") }.sorted())
        } finally {
            // The first server was already stopped above; runCatching covers that repeat stop and
            // the case where an earlier line threw first.
            runCatching { server.stop() }
            // AccountLibrary's authentication is set through the class itself, so it is reset to
            // keep it from reaching later tests.
            AccountLibrary.setAuthenticated(null)
        }
    }

    @Test
    fun theCompanySalutationHidesTheNameFieldsAndShowsTheCompanyField() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Opening the registration form needs the idle below before its views exist.
        screen.findViewById<View>(R.id.login_fragment_button_register).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The third salutation hides both name fields and shows the company field; isShown is
        // false if the view or any parent is not visible.
        screen.findViewById<View>(R.id.radio_activity_registration_salutation3).performClick()
        assertFalse(screen.findViewById<View>(R.id.editText_registration_activity_first_name).isShown)
        assertFalse(screen.findViewById<View>(R.id.editText_registration_activity_last_name).isShown)
        assertTrue(screen.findViewById<View>(R.id.editText_registration_activity_company).isShown)
    }

    @Test
    fun aRegistrationWithAFieldEmptyIsRefusedAndWithAllFieldsIsSentAndConfirmed() {
        // Port 0 lets the server choose a free port; its HTTPS port is read back from httpsPort.
        val server = StandInServer.start(0)
        // The JVM trust store points at the server's key store, so the HTTPS call to localhost is
        // accepted; both properties are cleared in finally.
        System.setProperty("javax.net.ssl.trustStore", File(server.dataDir, StandInServer.KEY_STORE).absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServer.KEY_STORE_PASSWORD)
        val url = AppConstants.PRODUCTION_URL
        // Redirects the production endpoint to the local server; the old value is restored in
        // finally because AppConstants is shared by every test.
        AppConstants.PRODUCTION_URL = "https://localhost:${server.httpsPort}/auth/"
        try {
            val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            screen.findViewById<View>(R.id.login_fragment_button_register).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val salutation = screen.findViewById<View>(R.id.radio_activity_registration_salutation2)
            // performClick works even on an off-screen view, so visibility is checked first.
            assertTrue(salutation.getGlobalVisibleRect(Rect()))
            salutation.performClick()
            // Every field but email is filled, so the first submit must be refused.
            mapOf(R.id.editText_registration_activity_first_name to "Anna", R.id.editText_registration_activity_last_name to "Berg",
                R.id.editText_registration_activity_postcode to "53111", R.id.editText_registration_activity_customer_numb to "123456",
                R.id.editText_registration_activity_password to "Rhein-311", R.id.editText_registration_activity_password_repeat to "Rhein-311")
                .forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
            // The fragment tagged tag holds the login fragments in its child manager; the
            // registration form and the success dialog are looked up there.
            val login = screen.supportFragmentManager.findFragmentByTag("tag")!!.childFragmentManager
            val register = screen.findViewById<View>(R.id.button_registration_activity_button_register)

            register.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The refusal appears as a dialog in the registration fragment's own child manager.
            assertNotNull(login.findFragmentByTag(RegistrationFragment.TAG)!!.childFragmentManager.findFragmentByTag("BasicDialogFragmanetKey"))
            screen.findViewById<EditText>(R.id.editText_registration_activity_email).setText("anna.berg@example.com")
            // With email filled the request reaches the server; the loop idles until the success
            // dialog appears or ten seconds pass.
            register.performClick()
            val deadline = System.currentTimeMillis() + 10_000
            while (login.findFragmentByTag("SuccessDialogFragmanetKey") == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertNotNull(login.findFragmentByTag("SuccessDialogFragmanetKey"))
        } finally {
            AppConstants.PRODUCTION_URL = url
            server.stop()
            System.clearProperty("javax.net.ssl.trustStore")
            System.clearProperty("javax.net.ssl.trustStorePassword")
        }
    }

    @Test
    fun aKeyboardLoginThatIsRefusedLeavesTheLoginButtonEnabled() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Both fields empty: the check refuses the login.
        screen.findViewById<EditText>(R.id.login_fragment_edittext_password).onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
        // After the refusal the button must be enabled again, or the user could not retry.
        assertTrue(screen.findViewById<View>(R.id.login_fragment_button_login).isEnabled)
    }

    @Test
    fun aRegistrationThatFailsAfterItsFormWasLeftDoesNotCrash() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.login_fragment_button_register).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = screen.supportFragmentManager.findFragmentByTag("tag")!!.childFragmentManager
        val registration = login.findFragmentByTag(RegistrationFragment.TAG) as RegistrationFragment

        // Back, while the registration is sent, closes its form; then the server refuses it.
        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Called directly, as a late server reply would be, after back has closed the form; the
        // test passes if nothing throws and the fragment stays detached.
        registration.registrationTaskFailed("Tip", "Failed")
        assertFalse(registration.isAdded)
    }

    @Test
    fun aLoginThatFailsAfterItsScreenWasLeftDoesNotCrash() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get().supportFragmentManager.findFragmentByTag("tag") as LoginFragment

        // The screen is left while the login is sent; then the server refuses it.
        controller.get().onBackPressed()
        // The whole lifecycle ends before the callbacks, so they run on a fragment with no host.
        controller.pause().stop().destroy()
        login.loginTaskFailed("Failed")
        // Both the failure and the success callback must cope with the detached fragment.
        login.registrationSuccessful()
        assertFalse(login.isAdded)
    }

    @Test
    fun theLoginScreenTurnedStaysOpenWithItsForm() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // recreate() destroys and rebuilds the activity as a configuration change would; the new
        // instance must still show the login button.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().findViewById<View>(R.id.login_fragment_button_login).isShown)
    }

    @Test
    fun confirmingASuccessDialogReportsNoFurtherSuccess() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val fragment = screen.supportFragmentManager.findFragmentByTag("tag") as LoginFragment
        val events = mutableListOf<String>()
        // Only the two success callbacks under test record an event.
        fragment.setLoginFragmentListener(object : LoginFragment.LoginFragmentListener {
            override fun fragmentOpened(name: String?) {}
            override fun taskStarted() {}
            override fun loginSuccessful(model: TokenModel?) {}
            override fun loginFailed(errorMessage: String?) {}
            override fun registrationSuccessful() { events += "registration" }
            override fun registrationFailed(errorMessage: String?) {}
            override fun recoverPasswordSuccessful() { events += "password" }
            override fun recoverPasswordFailed(errorMessage: String?) {}
            override fun forgotUsernameSuccessful() {}
            override fun forgotUsernameFailed(errorMessage: String?) {}
        })
        // Idles to show the dialog, presses its positive button, then idles to run what the press
        // posts; the cast throws if no dialog is tagged SuccessDialogFragmanetKey.
        val confirm = {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = fragment.childFragmentManager.findFragmentByTag("SuccessDialogFragmanetKey") as DialogFragment
            (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        fragment.recoverPasswordSuccessful()
        confirm()
        fragment.registrationSuccessful()
        confirm()

        // One event per success, in call order, so confirming a dialog must not report its success
        // again.
        assertEquals(listOf("password", "registration"), events)
    }
}
