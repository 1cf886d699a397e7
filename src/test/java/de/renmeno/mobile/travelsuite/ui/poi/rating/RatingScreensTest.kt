/*
 * Opens the ratings list and the rating form by class name with intent extras, then drives them in
 * Robolectric. The list test checks that untitled ratings are left out and that a row shows its
 * title, author and stars. It also checks that the more sheet's single report option starts a
 * chooser around a mailto intent naming the POI, the author and the rating id. The form tests
 * check the prefilled fields and that sending waits for the conditions checkbox. They also check
 * the RatingData in the result intent, and they open both completion screens with the extras the
 * form passed on.
 */
package de.renmeno.mobile.travelsuite.ui.poi.rating

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.poi.details.PoiRatingsActivity
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.rating.data.RatingData
import de.renmeno.mobile.travelsuite.ui.shared.RatingCompletedActivity
import de.renmeno.mobile.travelsuite.ui.shared.TaskCompletedActivity
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.elements.VerifiableEditText
import de.renmeno.mobile.travelsuite.ui.tutorials.openByName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RatingScreensTest {

    /**
     * The same POI is the extra for every test, and its name and id appear in the report mail.
     */
    private val poi = PoiItemData("poi-7", "Harbour café", SerializableLatLon(53.5, 9.9))

    /**
     * measure(0, 0) is UNSPECIFIED for both sides; the fixed 1000x4000 layout makes the list bind
     * its rows so findViewHolderForAdapterPosition returns them.
     */
    private fun recycler(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1000, 4000) }

    @Test
    fun theRatingsListShowsTheTitledRatingsGivenAndReportsOneByMail() {
        val ratings = arrayListOf(
            PoiRatingItem("r1", "Great view", 5.0, "Anna", LocalDateTime.now().minusDays(2), "Worth the climb"),
            PoiRatingItem("r2", null, 2.0, "Ben", LocalDateTime.now()))
        val activity = openByName<PoiRatingsActivity>("de.renmeno.mobile.travelsuite.ui.poi.details.PoiRatingsActivity",
            "POI_INFO_EXTRA" to poi, "POI_RATINGS_EXTRA" to ratings)
        val list = recycler(activity.findViewById(R.id.rvPoiRatings))

        // the untitled rating is left out
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Great view", row.findViewById<AppCompatTextView>(R.id.tvRatingTitle).text.toString())
        assertEquals("Anna", row.findViewById<AppCompatTextView>(R.id.tvRatingAuthor).text.toString())
        assertEquals(5f, row.findViewById<AppCompatRatingBar>(R.id.rbRatingStars).rating)

        val mailApp = ComponentName("mail", "Compose")
        // A fake mail activity with an ACTION_SENDTO mailto filter is registered, so the package
        // manager can resolve the report's mail intent.
        shadowOf(activity.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(activity.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto")
        })
        row.findViewById<View>(R.id.btRatingMore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found by its fragment tag "bottomSheet".
        val sheet = activity.supportFragmentManager.findFragmentByTag("bottomSheet") as BottomSheetDialog
        val options = recycler(sheet.contentView!!.findViewById(R.id.rvBottomSheet))
        // someone else's rating can be reported, not edited
        assertEquals(1, options.adapter!!.itemCount)
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The started activity is a chooser; the mail intent sits inside it as EXTRA_INTENT.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The mail URI holds its text percent-encoded, so the expected text is encoded the same
        // way before the search.
        assertTrue(mail.data.toString(), mail.data.toString().contains(Uri.encode("Harbour café (poi-7), rating by Anna (r1)")))
    }

    @Test
    fun theRatingFormPostsTheEditedRatingShowsItsCompletionAndReturnsIt() {
        val given = RatingData(3.0, "Anna", "Great view", "Worth the climb", LocalDateTime.now(), "r1")
        val activity = openByName<RatingActivity>("de.renmeno.mobile.travelsuite.ui.poi.rating.RatingActivity",
            "POI_ID_EXTRA" to poi, "POI_RATING_EXTRA" to given, "POI_EDIT_RATING_EXTRA" to true)
        val send = activity.findViewById<AdacButton>(R.id.btSend)

        // The title and stars come prefilled from the given rating.
        assertEquals("Great view", activity.findViewById<VerifiableEditText>(R.id.etTitle).text.toString())
        assertEquals(3f, activity.findViewById<AppCompatRatingBar>(R.id.rbRating).rating)
        // the rating's own name is kept: no name field
        assertEquals(View.GONE, activity.findViewById<View>(R.id.etName).visibility)
        // sending waits for the conditions to be accepted
        assertFalse(send.isEnabled)
        activity.findViewById<CheckBox>(R.id.cbCheckbox).isChecked = true
        assertTrue(send.isEnabled)

        activity.findViewById<VerifiableEditText>(R.id.etTitle).setText("Even better")
        // The click goes to the inner uiButton, which carries the send action.
        send.uiButton.performClick()
        // One second of looper time lets delayed work after sending run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val completed = shadowOf(activity).nextStartedActivity
        assertEquals(RatingCompletedActivity::class.java.name, completed.component!!.className)
        // Sending finishes the form with RESULT_OK.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val posted = shadowOf(activity).resultIntent.getSerializableExtra("POI_RATING_EXTRA") as RatingData
        // The posted title is the edited one, while the name stays the given "Anna".
        assertEquals("Even better" to "Anna", posted.title to posted.userName)

        // the rating's and the generic completion screen, opened by name with the extras that the form gave
        for (name in listOf(completed.component!!.className, TaskCompletedActivity::class.java.name)) {
            val done = openByName<TaskCompletedActivity>(name,
                *completed.extras!!.keySet().map { it to completed.extras!!.get(it) }.toTypedArray())
            assertEquals(done.getString(R.string.rating_complete_title),
                done.findViewById<TextView>(R.id.tvEmptyStateTitle).text.toString())
            // The first action button closes each completion screen.
            done.findViewById<AdacButton>(R.id.btAction1).uiButton.performClick()
            assertTrue(done.isFinishing)
        }
    }

    @Test
    fun aRatingWithAnEmptyNamePostsTheNameTyped() {
        val given = RatingData(4.0, "", "Nice", "Good coffee", LocalDateTime.now(), "r2")
        val activity = openByName<RatingActivity>("de.renmeno.mobile.travelsuite.ui.poi.rating.RatingActivity",
            "POI_ID_EXTRA" to poi, "POI_RATING_EXTRA" to given)
        // The given name is empty, so the name typed here must appear in the posted rating.
        activity.findViewById<VerifiableEditText>(R.id.etName).setText("Ben")
        // The conditions must be accepted, or send stays disabled.
        activity.findViewById<CheckBox>(R.id.cbCheckbox).isChecked = true
        activity.findViewById<AdacButton>(R.id.btSend).uiButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val posted = shadowOf(activity).resultIntent.getSerializableExtra("POI_RATING_EXTRA") as RatingData
        assertEquals("Ben", posted.userName)
    }

    @Test
    fun anEditedRatingIsPostedUnderItsOwnId() {
        val given = RatingData(3.0, "Anna", "Great view", "Worth the climb", LocalDateTime.now(), "r1")
        val activity = openByName<RatingActivity>("de.renmeno.mobile.travelsuite.ui.poi.rating.RatingActivity",
            "POI_ID_EXTRA" to poi, "POI_RATING_EXTRA" to given, "POI_EDIT_RATING_EXTRA" to true)
        activity.findViewById<CheckBox>(R.id.cbCheckbox).isChecked = true
        activity.findViewById<AdacButton>(R.id.btSend).uiButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val posted = shadowOf(activity).resultIntent.getSerializableExtra("POI_RATING_EXTRA") as RatingData
        // In edit mode the posted rating keeps the given id r1.
        assertEquals("r1", posted.id)
    }
}
