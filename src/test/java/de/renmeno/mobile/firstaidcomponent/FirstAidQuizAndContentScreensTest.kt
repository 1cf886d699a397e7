/*
 * Tests the first aid DirectContentActivity, QuizzesActivity and TakeQuizActivity under
 * Robolectric. The direct-content test stores a firstaid_topics document through the Couchbase
 * wrapper and waits on the main looper until the WebView has loaded data. It then checks the title
 * and the HTML, and that a link passed to the WebViewClient starts FirstAidActivity. The link test
 * sends one link through both the request overload and the String overload of
 * shouldOverrideUrlLoading, then starts FirstAidActivity from the resulting intent to see which
 * tab it selects.
 */
package de.renmeno.mobile.firstaidcomponent

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import app.auth.StrictLogoutPolicy
import app.di.EmptyBytesHolderA
import app.setup.CoreProvidersModule
import de.renmeno.mobile.firstaidcomponent.quiz.TakeQuizActivity
import de.renmeno.mobile.firstaidcomponent.topics.DirectContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstAidQuizAndContentScreensTest {

    /**
     * Builds an explicit intent for the given screen on the test application.
     */
    private fun <T : android.app.Activity> intent(screen: Class<T>) = Intent(RuntimeEnvironment.getApplication(), screen)

    @Test
    fun theDirectContentShowsTheHiddenPagesHtmlUnderItsTitleAndItsLinksLeadToFirstAid() {
        // The page is found by its id among the hidden entries; categories is empty, so the hidden
        // entry is the only topic stored.
        CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA()).saveDocument(StrictLogoutPolicy.instance, "firstaid_topics", mapOf(
            "type" to "firstaid_topics", "categories" to emptyList<Any>(),
            "hidden" to listOf(mapOf("id" to "cpr", "title" to "Reanimation", "directContent" to "<p>Press hard and fast</p>"))
        ), true)
        val activity = Robolectric.buildActivity(DirectContentActivity::class.java, intent(DirectContentActivity::class.java).putExtra("EXTRA_CONTENT", "cpr")).setup().get()
        val web = activity.findViewById<WebView>(R.id.contentWebview)
        // Up to 100 rounds of 20 ms: lastLoadData stays null until the page's HTML has been
        // loaded.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(web).lastLoadData != null) break
            Thread.sleep(20)
        }

        // The action bar shows the hidden topic's title.
        assertEquals("Reanimation", activity.supportActionBar!!.title)
        assertEquals("<p>Press hard and fast</p>", shadowOf(web).lastLoadData.data)
        // The deprecated String overload is exercised; the link passed to it must start
        // FirstAidActivity.
        @Suppress("DEPRECATION") shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://example.test/firstaid")
        assertEquals(FirstAidActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theQuizListOpensAndTakingAQuizFailsAsTheFirstCommitLeavesItsQuizManagerUnset() {
        val quizzes = Robolectric.buildActivity(QuizzesActivity::class.java, intent(QuizzesActivity::class.java)).setup().get()
        // The up arrow is on, meaning the DISPLAY_HOME_AS_UP bit is set in the display options.
        assertTrue(quizzes.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)

        // Setup is expected to throw, and the message names the quizManager property.
        val error = assertThrows(UninitializedPropertyAccessException::class.java) {
            Robolectric.buildActivity(TakeQuizActivity::class.java, intent(TakeQuizActivity::class.java).putExtra("EXTRA_QUIZ_ID", "quiz1")).setup()
        }
        assertEquals("lateinit property quizManager has not been initialized", error.message)
    }

    @Test
    fun aLinkInTheDirectContentOpensFirstAidWithItsTarget() {
        // Only link handling is checked here, not the page content.
        val activity = Robolectric.buildActivity(DirectContentActivity::class.java, intent(DirectContentActivity::class.java).putExtra("EXTRA_CONTENT", "cpr")).setup().get()
        val web = activity.findViewById<WebView>(R.id.contentWebview)
        val link = Uri.parse("https://example.test/firstaid/quiz")
        // A hand-built request, shaped like the one a WebView passes for a tapped main-frame link.
        val request = object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        // The request overload passes the link on as the started intent's data.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)
        assertEquals(link, shadowOf(activity).nextStartedActivity.data)
        // The String overload must do the same with the same link.
        @Suppress("DEPRECATION") shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link.toString())
        // nextStartedActivity removes the intent from the queue, so this is the one from the
        // String call, not the earlier one.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(link, started.data)
        val firstAid = Robolectric.buildActivity(FirstAidActivity::class.java, started).setup().get()
        // The link ends in quiz, so FirstAidActivity opens on page 1.
        assertEquals(1, firstAid.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem)
    }
}
