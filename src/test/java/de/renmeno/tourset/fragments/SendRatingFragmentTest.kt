package de.renmeno.tourset.fragments

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenModel
import de.renmeno.tourset.R
import de.renmeno.tourset.activities.LoginActivity
import de.renmeno.tourset.models.Poi
import de.renmeno.tourset.models.Tourset
import de.renmeno.tourset.webservices.retrofit.ApiManager
import de.renmeno.tourset.webservices.retrofit.MAdacApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class SendRatingFragmentTest {
    private val api = ApiManager::class.java.getDeclaredField("mAdacApi").apply { isAccessible = true }

    @After
    fun resetApi() = api.set(null, null)

    @Test
    fun signingInFromTheRatingLoadsTheRating() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The rating's reply comes back on the main thread, as Retrofit on Android hands it over; on the JVM it
        // would come on OkHttp's thread and, refused at once, could hide the indicator before it is checked.
        api.set(null, Retrofit.Builder().baseUrl(host.getString(R.string.url_ws_madacde)).addConverterFactory(GsonConverterFactory.create())
            .client(ApiManager.getOkHttpClient()).callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build().create(MAdacApi::class.java))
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
