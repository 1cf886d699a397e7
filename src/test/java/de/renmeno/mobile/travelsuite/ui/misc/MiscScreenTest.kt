/*
 * Drives the miscellaneous screen through its nav host. The start fragment's version row starts
 * the changelog, and its terms row navigates to a content fragment that carries the terms type. A
 * second test starts the screen through show() and checks that back finishes it. Each test idles
 * the main looper after setup so the graph's start fragment is in place before fragments are
 * looked up.
 */
package de.renmeno.mobile.travelsuite.ui.misc

import android.content.Intent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.resources3.ViewIds
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.changelog.main.ChangelogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiscScreenTest {

    @Test
    fun miscScreenShowsTheVersionAndOpensTheTermsFromItsHome() {
        // As MiscActivity.show starts it from the menu, with the app's graph injecting the screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), MiscActivity::class.java)
            .putExtra("MISC_ACTIVITY_TYPE_EXTRA", MiscActivityType.MISCELLANEOUS)
        val activity = Robolectric.buildActivity(MiscActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The home is taken as the nav host's primary navigation fragment, so the cast fails if
        // the graph starts anywhere else.
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.navHostFragmentMisc) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as MiscHomeFragment

        val version = home.requireView().findViewById<TextView>(R.id.version_item)
        // Only the suffix is compared; the row's text has more before the newline.
        assertTrue(version.text.toString().endsWith("\nVersion: 4.5.2, Build: 222"))
        // The version row opens the shipped changelog.
        version.performClick()
        // nextStartedActivity returns the recorded intent and removes it, so it is read once per
        // click.
        assertEquals(ChangelogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        home.requireView().findViewById<TextView>(R.id.data_terms_and_conditions_item).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(ViewIds.miscContentTermsAndConditions, host.navController.currentDestination?.id)
        val content = host.childFragmentManager.primaryNavigationFragment as MiscContentFragment
        // The destination id alone does not say which content is shown; the type is read back from
        // the fragment's Safe Args bundle.
        assertEquals(MiscContentType.TERMS_AND_CONDITIONS, MiscContentFragmentArgs.fromBundle(content.requireArguments()).miscContentType)
    }

    @Test
    fun backOnAMiscScreenOpenedWithItsSlideClosesIt() {
        // show() opens the screen with its slide transition unless told otherwise.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        MiscActivity.show(host, MiscActivityType.MISCELLANEOUS)
        // The intent that show() recorded on the host is replayed to build the real screen, so the
        // activity reads exactly the extras show() set.
        val activity = Robolectric.buildActivity(MiscActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
