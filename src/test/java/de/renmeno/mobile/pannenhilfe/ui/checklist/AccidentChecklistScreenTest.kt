/*
 * Robolectric tests of AccidentChecklistActivity. The activity reads the "accident_checklist"
 * document and shows its items in a RecyclerView through checkListAdapter. Each test routes the
 * RxJava io scheduler to trampoline before the screen is built, so the read runs synchronously on
 * the test thread during setup(). resetRx removes that global hook after every test so it does not
 * leak into others. The first test stores a two-item checklist and checks several things: the item
 * numbers, the title, the bullets, the call number, the hidden divider on the last item, and the
 * dial intent that a tap on the number starts. The second shows that with no stored document the
 * list stays empty.
 */
package de.renmeno.mobile.pannenhilfe.ui.checklist

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.StrictLogoutPolicy
import app.di.EmptyBytesHolderA
import app.setup.CoreProvidersModule
import de.renmeno.tourset.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.tapMiddle

@RunWith(RobolectricTestRunner::class)
class AccidentChecklistScreenTest {

    @After
    fun resetRx() = RxJavaPlugins.reset()

    /**
     * The helper builds one "en" localization from key/value pairs. For example, "title" to
     * "Secure the scene" becomes [{locale: en, translations: [{key: title, value: Secure the
     * scene}]}].
     */
    private fun localized(vararg texts: Pair<String, String>) =
        listOf(mapOf("locale" to "en", "translations" to texts.map { mapOf("key" to it.first, "value" to it.second) }))

    @Test
    fun checklistShowsTheStoredAccidentChecklist() {
        // The hook has to be in place before setup(), because the document is read while the
        // activity is created.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA()).saveDocument(
            StrictLogoutPolicy.instance, "accident_checklist", mapOf(
                "type" to "accident_checklist_localized",
                "checklist" to listOf(
                    mapOf(
                        "bullet" to mapOf("keys" to listOf("b1", "b2"), "localizations" to localized("b1" to "Hazard lights", "b2" to "Warning triangle")),
                        "call" to mapOf("title" to "Notruf", "number" to "112"),
                        "localizations" to localized("title" to "Secure the scene")
                    ),
                    mapOf("localizations" to localized("title" to "Take photos", "text" to "Of all vehicles"))
                )
            ), true
        )

        // As the breakdown screen's checklist link opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), AccidentChecklistActivity::class.java)
        val activity = Robolectric.buildActivity(AccidentChecklistActivity::class.java, intent).setup().get()
        // The idle runs whatever the load handed to the main thread, before the list is laid out
        // and checked.
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = activity.findViewById<RecyclerView>(R.id.uiChecklistRecycler)
        // Without measure and layout the recycler creates no children, so getChildAt would return
        // null.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 4000)

        assertEquals(2, activity.checkListAdapter.itemCount)
        val first = recycler.getChildAt(0)
        // The count is 1-based: the first item shows "1".
        assertEquals("1", first.findViewById<TextView>(R.id.uiChecklistItemCount).text.toString())
        assertEquals("Secure the scene", first.findViewById<TextView>(R.id.uiChecklistItemTitle).text.toString())
        // Both bullet keys have texts, so both become child views of the bullet layout.
        assertEquals(2, first.findViewById<LinearLayout>(R.id.uiChecklistItemBulletLayout).childCount)
        assertEquals("112", first.findViewById<TextView>(R.id.uiChecklistCallNumber).text.toString())
        val last = recycler.getChildAt(1)
        assertEquals("Of all vehicles", last.findViewById<TextView>(R.id.uiChecklistItemText).text.toString())
        // The last item's divider is hidden, so no line is drawn after the final entry.
        assertEquals(View.GONE, last.findViewById<View>(R.id.uiChecklistItemDivider).visibility)

        // A tap on the call box's number dials it (through the chooser, where a dialer is installed).
        val dialer = ComponentName("dialer", "Dialer")
        // The dialer is registered with an ACTION_DIAL filter for the tel scheme, so a dial intent
        // resolves to it.
        shadowOf(activity.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(activity.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel")
        })
        tapMiddle(activity.window.decorView, first.findViewById<TextView>(R.id.uiChecklistCallNumber))
        // The idle lets the tap's click handling run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The dial intent arrives wrapped under EXTRA_INTENT, so it is unpacked before its action
        // and data are checked.
        val dial = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:112", dial.data.toString())
    }

    @Test
    fun withoutAStoredChecklistTheScreenOpensEmpty() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

        // Nothing is stored under the checklist's id: the failed read reaches the error consumer.
        val intent = Intent(RuntimeEnvironment.getApplication(), AccidentChecklistActivity::class.java)
        val activity = Robolectric.buildActivity(AccidentChecklistActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The read of the missing document fails, and the adapter is left with no items rather
        // than the screen crashing in setup().
        assertEquals(0, activity.checkListAdapter.itemCount)
    }
}
