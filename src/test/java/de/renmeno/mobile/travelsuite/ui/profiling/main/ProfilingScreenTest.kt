/*
 * Drives the profiling card screen the way a first start reaches it. Each test first waits on a
 * plain thread until the profiling repository's profile query returns. It then clicks through the
 * onboarding profiling tour and builds ProfilingActivity from the intent the tour started. The
 * repository comes from the app's generated component, and the tests read the saved weightings
 * back from it after swiping. One test swipes every card and checks the resulting weightings, one
 * leaves after seven cards and confirms the stop dialog, and one builds the screen from a
 * saved-state bundle.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingProfilingTourActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class ProfilingScreenTest {

    @Test
    fun theShippedCardsMakeAProfile() {
        // The repository is taken from the application's generated component, so the test reads
        // the same graph the app uses. The casts throw ClassCastException if the application is
        // not AppClass or its component is not AppComponentBase.
        val repository = ((RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase)
            .getProfilingRepositoryProvider.get() as ProfilingRepository
        // The first start's set-up has opened the user's database (and made its key) before the tour.
        val opened = AtomicBoolean()
        // The blocking query runs off the test thread so that idleUntil can keep servicing the
        // main looper while it waits. The AtomicBoolean carries the completion across threads.
        Thread { repository.getProfileSingle().blockingGet(); opened.set(true) }.start()
        idleUntil { opened.get() }
        // As the first start's profiling tour hands on to the cards.
        val tour = Robolectric.buildActivity(OnBoardingProfilingTourActivity::class.java).setup().get()
        // The continue click is what starts the card screen, so the test never builds
        // ProfilingActivity with made-up extras.
        tour.findViewById<View>(R.id.uiContinueButton).performClick()
        // Robolectric's nextStartedActivity removes and returns the intent that the click started.
        // Building the screen from it gives the card screen exactly the extras the tour put in.
        val started: Intent = shadowOf(tour).nextStartedActivity
        // visible() attaches the window so the RecyclerView can lay out rows. Without it,
        // childCount would stay 0 and the wait below would not end.
        val screen = Robolectric.buildActivity(ProfilingActivity::class.java, started).setup().visible().get()
        val cards = screen.findViewById<RecyclerView>(R.id.ui_profiling_images)
        // Both conditions are needed. The items arrive asynchronously, and getChildAt(0) below
        // needs a row that has already been bound.
        idleUntil { cards.adapter!!.itemCount > 0 && cards.childCount > 0 }

        // 19 shipped cards. The swipe list below, 1 dislike plus 18 likes, adds up to this count
        // so the screen reaches its end.
        assertEquals(19, cards.adapter!!.itemCount)
        val top = cards.getChildAt(0)
        assertEquals("Berge", top.findViewById<TextView>(R.id.title).text.toString())
        // The cast fails unless the top card's icon is a BitmapDrawable, and assertNotNull then
        // checks that it actually holds a bitmap.
        assertNotNull((top.findViewById<ImageView>(R.id.icon).drawable as BitmapDrawable).bitmap)

        // Not the mountains (A1 3, C1 1), every other card liked, at a person's pace: each swipe saves the profile.
        (listOf(R.id.ui_profiling_dislike_button) + List(18) { R.id.ui_profiling_like_button }).forEach {
            // The like and dislike buttons act on the current top card, so the order of the list
            // decides which card gets which answer.
            screen.findViewById<View>(it).performClick()
            // Four idle passes with 25 ms sleeps, about 100 ms per card, let each swipe's save run
            // before the next click.
            repeat(4) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        }
        // After the 19th answer, the completion view is expected to be showing.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ui_profiling_complete).visibility)

        // The weightings are captured inside the wait condition, so the assertions use the very
        // snapshot that passed the E2 check instead of doing a second read.
        lateinit var weightings: Map<ProfilingCategory, Int>
        // E2 is complete with the last card.
        idleUntil { repository.getProfileSingle().blockingGet().orNull()?.weightings?.also { weightings = it }?.get(ProfilingCategory.E2) == 100 }
        // C1: 4 of its 5 points liked (cycling 3, climbing 1); A3 only on the liked beach card.
        assertEquals(80, weightings[ProfilingCategory.C1])
        // The weighting is the liked share of a category's points. So C1 gives 4 / 5 × 100 = 80,
        // and A3, whose only card was liked, gives 100.
        assertEquals(100, weightings[ProfilingCategory.A3])
        // The saved map has exactly 12 keys once all cards are answered. The assertion fails if
        // the cards touch more or fewer categories.
        assertEquals(12, weightings.size)
    }

    /**
     * The wait at the first idleUntil proves that a non-empty profile was saved. Without it, the
     * empty map checked at the end could just mean nothing was ever written.
     */
    @Test
    fun leavingAfterSevenOfTheCardsDiscardsTheUnfinishedProfile() {
        val repository = ((RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase)
            .getProfilingRepositoryProvider.get() as ProfilingRepository
        val opened = AtomicBoolean()
        Thread { repository.getProfileSingle().blockingGet(); opened.set(true) }.start()
        idleUntil { opened.get() }
        val tour = Robolectric.buildActivity(OnBoardingProfilingTourActivity::class.java).setup().get()
        tour.findViewById<View>(R.id.uiContinueButton).performClick()
        val screen = Robolectric.buildActivity(ProfilingActivity::class.java, shadowOf(tour).nextStartedActivity).setup().visible().get()
        val cards = screen.findViewById<RecyclerView>(R.id.ui_profiling_images)
        idleUntil { cards.adapter!!.itemCount > 0 && cards.childCount > 0 }

        // Seven of the 19 cards liked, each swipe saving the profile.
        repeat(7) {
            screen.findViewById<View>(R.id.ui_profiling_like_button).performClick()
            repeat(4) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        }
        // This requires a stored profile with weightings. A missing profile gives null, which is
        // not == true.
        idleUntil { repository.getProfileSingle().blockingGet().orNull()?.weightings?.isNotEmpty() == true }

        // The user leaves and confirms the stop dialog.
        screen.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Again, null does not pass. Discarding must leave a present profile whose weightings map
        // is empty, not remove the profile.
        idleUntil { repository.getProfileSingle().blockingGet().orNull()?.weightings?.isEmpty() == true }
    }

    @Test
    fun aScreenRestoredAfterTheAppWasKilledLoadsTheCards() {
        val repository = ((RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase)
            .getProfilingRepositoryProvider.get() as ProfilingRepository
        val opened = AtomicBoolean()
        Thread { repository.getProfileSingle().blockingGet(); opened.set(true) }.start()
        idleUntil { opened.get() }
        val tour = Robolectric.buildActivity(OnBoardingProfilingTourActivity::class.java).setup().get()
        tour.findViewById<View>(R.id.uiContinueButton).performClick()
        // Saved state from before the kill, but a new, empty view model.
        val saved = Bundle().apply { putBoolean(ProfilingActivity.ACTIVITY_RECREATED, true) }
        // setup(saved) hands the bundle to onCreate as savedInstanceState, as after process death,
        // while the view model is new. The screen must still load the cards rather than expect
        // them to be in the view model already.
        val screen = Robolectric.buildActivity(ProfilingActivity::class.java, shadowOf(tour).nextStartedActivity).setup(saved).get()
        val cards = screen.findViewById<RecyclerView>(R.id.ui_profiling_images)
        // Without visible() no rows are laid out, so only the adapter's item count is awaited
        // here.
        idleUntil { cards.adapter!!.itemCount > 0 }
        assertEquals(19, cards.adapter!!.itemCount)
    }
}
