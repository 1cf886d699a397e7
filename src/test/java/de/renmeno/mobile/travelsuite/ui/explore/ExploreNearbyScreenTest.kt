/*
 * Launches MainActivity under Robolectric and inspects the explore tab it opens on. The tests
 * cover the offline rows of the nearby list, the search bar hint, the filter bar and the rating
 * hint dialog, and the last test binds a survey card view holder on its own. Data reaches the
 * screen from background threads, so several tests poll: idle the main looper, check, then sleep
 * 50 ms, for up to 100 rounds, roughly five seconds. If the round limit passes without a break,
 * the assertions that follow fail.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import de.renmeno.coreui.AdacButton
import app.ui.binding.ActionCardBinding
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyDetail
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyVisibilityState
import de.renmeno.mobile.travelsuite.ui.explore.elements.surveyBannerVH
import de.renmeno.mobile.travelsuite.ui.explore.survey.SurveyBannerItem
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.condition.TrackableEvent
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.trip.trips.TripsFragment
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tall screen qualifier gives the RecyclerView room to lay out several rows at once, which the
 * lookups by child index need.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class], qualifiers = "h1600dp")
class ExploreNearbyScreenTest {

    @Test
    fun offlineTheExploreTabOffersARetryAndItsDownloadedTripsOpenTheTravelTab() {
        // The explore tab is the main screen's first; the test's network has no internet capability,
        // so the app launches offline and the tab shows the offline mode.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var nearby: RecyclerView? = null
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            nearby = main.currentFragment!!.requireView().findViewById(R.id.rvNearby)
            // The loop stops once three rows are laid out, which is enough for the index 2 lookup
            // below.
            if (nearby.childCount >= 3) break
            Thread.sleep(50)
        }
        // The first row is the offline state, with its description and its retry button.
        val offline = nearby!!.getChildAt(0)
        assertEquals(main.getString(R.string.explore_offline_mode_description), offline.findViewById<TextView>(R.id.tvEmptyStateDescription).text.toString())
        assertEquals(main.getString(R.string.offline_mode_offline_retry_button), offline.findViewById<AdacButton>(R.id.button).text)

        // The third row's second action leads to the downloaded trips.
        nearby.getChildAt(2).findViewById<View>(R.id.secondAction).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The main screen's current fragment switches to TripsFragment, the travel tab.
        assertEquals(TripsFragment::class.java, main.currentFragment!!.javaClass)
    }

    @Test
    fun theSearchBarsFieldShowsTheExplorePlaceholder() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bar = main.currentFragment!!.requireView().findViewById<View>(R.id.poiSearch)
        // The placeholder is set as the field's hint, not its text.
        assertEquals(main.getString(R.string.search_textfield_explore_placeholder), bar.findViewById<TextView>(R.id.searchTextView).hint.toString())
    }

    @Test
    fun theFilterBarShowsTheViewModelsFilterItemsAndHidesWhileThereAreNone() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The bar is looked up once, and the loop then only watches its visibility.
        val bar = main.currentFragment!!.requireView().findViewById<View>(R.id.uiFilterBar)
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (bar.visibility == View.GONE) break
            Thread.sleep(50)
        }
        // Offline (and before a location) the view model's filter items are none; the bar applies them.
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun onceATripWasCreatedExploreShowsTheRatingHintWhoseRateButtonOpensTheStorePage() {
        // The trip-created event is recorded before MainActivity is built, so the condition the
        // rating hint waits for already holds when the screen starts.
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        (graph.conditionManagerProvider.get() as ConditionManager).trackEvent(TrackableEvent.TripCreated)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The hint waits for the explore list's rows and its next layout, then the coachmarks run.
        val rateText = main.getString(R.string.store_rating_hint_button_rate)
        var hint: AlertDialog? = null
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            // The hint is found among the shown dialogs by its neutral button's label, so other
            // dialogs on screen do not match.
            hint = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                .firstOrNull { it.getButton(DialogInterface.BUTTON_NEUTRAL)?.text?.toString() == rateText }
            if (hint != null) break
            Thread.sleep(50)
        }

        hint!!.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(main).nextStartedActivity
        // The store opens as an ACTION_VIEW intent whose data is the playstore_page_app string.
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(main.getString(R.string.playstore_page_app), store.dataString)
    }

    @Test
    fun aSurveyCardShowsItsTitleDescriptionAndDurationEachInItsPlace() {
        // Material components need a MaterialComponents theme, so the binding is inflated through
        // a themed wrapper instead of a full activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val binding = ActionCardBinding.inflate(LayoutInflater.from(context), null, false)
        // The empty lambda is the holder's second argument. The item carries the title,
        // description and duration as its second to fourth values.
        surveyBannerVH(binding) {}.bind(SurveyBannerItem(SurveyDetail(1, "Ihre Meinung", "Helfen Sie uns", "2 Minuten",
            "https://example.org/survey", null, SurveyVisibilityState.PopUp)))

        // Each text must land in its own view: the title in textTitle, the description in textBody
        // and the duration in textFooter.
        assertEquals("Ihre Meinung", binding.root.findViewById<TextView>(R.id.textTitle).text.toString())
        assertEquals("Helfen Sie uns", binding.root.findViewById<TextView>(R.id.textBody).text.toString())
        assertEquals("2 Minuten", binding.root.findViewById<TextView>(R.id.textFooter).text.toString())
    }
}
