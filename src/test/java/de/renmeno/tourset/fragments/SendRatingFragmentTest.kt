package de.renmeno.tourset.fragments

import android.view.View
import androidx.fragment.app.FragmentActivity
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel
import de.renmeno.tourset.R
import de.renmeno.tourset.activities.LoginActivity
import de.renmeno.tourset.models.Poi
import de.renmeno.tourset.models.Tourset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.answerRatingsOnMainThread
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class SendRatingFragmentTest {
    @After
    fun resetApi() = answerRatingsOnMainThread(null)

    @Test
    fun signingInFromTheRatingLoadsTheRating() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The rating's reply comes back on the main thread, as on Android; on the JVM, refused at once on OkHttp's
        // thread, it could hide the indicator before it is checked.
        answerRatingsOnMainThread(host)
        val fragment = SendRatingFragment.newInstance(Tourset(503), Poi(50.7, 7.1).apply { id = 12 })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val loading = fragment.requireView().findViewById<View>(R.id.activity_send_rating_activity_indicator_label)
        loading.visibility = View.GONE // as after an earlier load

        fragment.requireView().findViewById<View>(R.id.activity_send_rating_button_expand).performClick()
        val toLogin = shadowOf(host).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin.intent).setup().get()
        login.loginSuccessful(TokenModel("token", "refresh"))
        shadowOf(host).receiveResult(toLogin.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)

        assertEquals(View.VISIBLE, loading.visibility)
        idleUntil { loading.visibility == View.GONE } // the refused reply lands in this test, not in a later one
    }
}
