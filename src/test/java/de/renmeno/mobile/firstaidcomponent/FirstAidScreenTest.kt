/*
 * Tests FirstAidActivity and TopicsActivity under Robolectric. open starts FirstAidActivity, with
 * an optional link as the intent data, and idles the main looper once; the tab test reads which
 * ViewPager page the link selects. The topic tests store a firstaid_topics document through the
 * Couchbase wrapper and poll until the topics list adapter has rows. They then check the row
 * count, a row's title, and the category activity that a tapped row starts.
 */
package de.renmeno.mobile.firstaidcomponent

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.auth.StrictLogoutPolicy
import app.di.EmptyBytesHolderA
import app.setup.CoreProvidersModule
import de.renmeno.mobile.firstaidcomponent.topics.TopicCategoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstAidScreenTest {

    private fun open(link: String?): FirstAidActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FirstAidActivity::class.java)
        // A null link leaves the intent without data, as when the screen is opened without a link.
        if (link != null) intent.data = Uri.parse(link)
        val activity = Robolectric.buildActivity(FirstAidActivity::class.java, intent).setup().get()
        // A single idle runs the work posted to the main looper during setup before the caller
        // reads any views.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aLinkEndingInQuizOpensTheQuizTabAnyOtherTheTopics() {
        // A link ending /firstaid/quiz selects page 1, and /firstaid/topics selects page 0.
        assertEquals(1, open("https://example.test/firstaid/quiz").findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertEquals(0, open("https://example.test/firstaid/topics").findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun theTopicsTabListsTheCategoriesOfTheStoredTopicsDocumentAndARowOpensItsCategory() {
        CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA()).saveDocument(
            StrictLogoutPolicy.instance, "firstaid_topics", mapOf(
                "type" to "firstaid_topics", "categories" to listOf(
                    mapOf("id" to "burns", "title" to "Burns", "subtitle" to "Cool the wound"),
                    mapOf("id" to "bleeding", "title" to "Bleeding", "subtitle" to "Apply pressure")
                )
            ), true
        )
        val activity = open(null)
        val list = activity.findViewById<RecyclerView>(R.id.topicsListRecycler)
        // The document is read on the io scheduler; wait for the rows.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Stops as soon as the adapter has rows, after at most 100 rounds of 20 ms.
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(20)
        }
        // Both stored categories become rows.
        assertEquals(2, list.adapter!!.itemCount)
        // Layout makes the list create child views, so getChildAt can return the rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Child 1 is Bleeding, the document's second category, so the rows follow the document's
        // order.
        assertEquals("Bleeding", list.getChildAt(1).findViewById<TextView>(R.id.topicTitle).text.toString())

        // Tapping the row starts TopicCategoryActivity with the category's id, not its title, in
        // EXTRA_CATEGORY.
        list.getChildAt(1).performClick()
        val category = shadowOf(activity).nextStartedActivity
        assertEquals(TopicCategoryActivity::class.java.name, category.component!!.className)
        assertEquals("bleeding", category.getStringExtra("EXTRA_CATEGORY"))
    }

    @Test
    fun theTopicsScreenOfTheBreakdownLinkListsTheStoredTopics() {
        CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA()).saveDocument(StrictLogoutPolicy.instance, "firstaid_topics",
            mapOf("type" to "firstaid_topics", "categories" to listOf(mapOf("id" to "burns", "title" to "Burns"))), true)
        // TopicsActivity is built without an intent and lists the same stored document.
        val list = Robolectric.buildActivity(TopicsActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.topicsListRecycler)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(20)
        }
        // One stored category gives exactly one row.
        assertEquals(1, list.adapter!!.itemCount)
    }
}
