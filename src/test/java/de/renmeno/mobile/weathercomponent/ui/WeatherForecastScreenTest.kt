/*
 * Drives the weather forecast screens under Robolectric. Most tests start an activity the way a
 * widget or warning row does, take the Intent the host's shadow recorded, and build the target
 * activity from it. Coordinates travel as the EXTRA_LATITUDE and EXTRA_LONGITUDE doubles, and
 * warnings as a serializable PoiWeatherWarnings under ARG_WEATHER_WARNING. One test runs against
 * StandInServer on port 8080 and stops it in finally, so later tests can bind the port again. The
 * last test builds WeatherForecastViewModel directly with the app's generated component and counts
 * forecast requests.
 */
package de.renmeno.mobile.weathercomponent.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import base.common.data.geo.location.GeoPoint
import com.google.android.material.tabs.TabLayout
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import de.renmeno.mobile.weathercomponent.business.model.WeatherWarning
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherForecastViewModel
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import io.reactivex.rxjava3.core.Flowable
import de.renmeno.mobile.weathercomponent.ui.warning.WeatherWarningDetailActivity
import de.renmeno.tourset.R
import geo.GeoCoordinate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import standin.StandInServer
import testing.idleUntil
import testing.texts
import weather.forecast.WeatherPreferences

@RunWith(RobolectricTestRunner::class)
class WeatherForecastScreenTest {

    @Test
    fun theForecastOpensForThePlaceAndItsTabsTurnThePages() {
        // A plain ComponentActivity serves as the launcher; its shadow records the intent
        // startWith sends instead of starting anything.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // As the weather widgets start it.
        WeatherForecastActivity.startWith(host, GeoPoint(longitude = 13.4, latitude = 52.5), "Berlin")
        val intent = shadowOf(host).nextStartedActivity
        // Built from the recorded intent, the activity sees exactly the extras startWith put in
        // it.
        val activity = Robolectric.buildActivity(WeatherForecastActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The place name passed to startWith becomes the activity title.
        assertEquals("Berlin", activity.title)
        val tabs = activity.findViewById<TabLayout>(R.id.weatherForecastTabs)
        assertEquals(3, tabs.tabCount)
        // Selecting the third tab (index 2) must move the ViewPager; the idle lets the tab
        // listener's page change run.
        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.findViewById<ViewPager>(R.id.weatherForecastViewPager).currentItem)
    }

    @Test
    fun theWidgetsCoordinateOpensTheForecastOfItsPlace() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // As the explore and trip widgets start it, with the coordinate built longitude first.
        WeatherForecastActivity.show(host, GeoCoordinate(11.5755, 48.1374), "München")
        val intent = shadowOf(host).nextStartedActivity
        // A delta of 0.0 demands the double passes through unchanged; the 0.0 default would fail
        // if the extra were missing.
        assertEquals(48.1374, intent.getDoubleExtra("EXTRA_LATITUDE", 0.0), 0.0)
        assertEquals(11.5755, intent.getDoubleExtra("EXTRA_LONGITUDE", 0.0), 0.0)
    }

    @Test
    fun aWarningOfTheForecastOpensItsDetails() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // 18:00 Berlin time plus 12 hours ends at 06:00 the next day, which the row below shows as
        // "5.Jan 18:00 - 6.Jan 06:00".
        val start = ZonedDateTime.of(2026, 1, 5, 18, 0, 0, 0, ZoneId.of("Europe/Berlin"))
        // As the day forecast's warning row starts it.
        WeatherWarningDetailActivity.startWith(host, PoiWeatherWarnings(listOf(
            WeatherWarning("Sturmböen", "Böen bis 80 km/h", null, start, start.plusHours(12)))))
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(WeatherWarningDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The list's first child is the row of the single warning.
        val row = activity.findViewById<RecyclerView>(R.id.rvWarnings).getChildAt(0)
        assertEquals("Sturmböen", row.findViewById<TextView>(R.id.tvWarningTitle).text.toString())
        assertEquals("5.Jan 18:00 - 6.Jan 06:00", row.findViewById<TextView>(R.id.tvWarningTimeRange).text.toString())
    }

    @Test
    fun todaysForecastListsThePlacesWarningAndTheSunriseAndSunsetAndTheWarningOpensItsDetails() {
        val server = StandInServer.start(8080)
        try {
            // München, whose stand-in data holds a wind warning.
            val intent = Intent(RuntimeEnvironment.getApplication(), WeatherForecastActivity::class.java)
                .putExtra("EXTRA_LATITUDE", 48.1374).putExtra("EXTRA_LONGITUDE", 11.5755)
            val activity = Robolectric.buildActivity(WeatherForecastActivity::class.java, intent).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.rvWeatherContent)
            // idleUntil keeps running the main looper until the adapter has rows, since the
            // forecast comes from the server asynchronously.
            idleUntil { list.adapter!!.itemCount > 0 }
            // The day's header (status, then temperature) above the list.
            assertTrue((list.parent as View).findViewById<TextView>(R.id.tvHeaderTemp).bottom in 1..list.top)
            // A 1000 by 5000 pixel layout gives the list room to bind its rows before their texts
            // are collected.
            list.measure(0, 0); list.layout(0, 0, 1000, 5000)
            val texts = texts(list)

            // The warning row is the first text of the list, ahead of the day's other rows.
            assertEquals("Windböen", texts.first())
            val sunrise = texts.indexOf("Weather forecast sunrise subtitle")
            val sunset = texts.indexOf("Weather forecast sunset subtitle")
            assertTrue(texts.toString(), sunrise >= 0 && sunset > sunrise)
            // Each subtitle's next text must be its time in HH:MM form; the list of texts is the
            // failure message.
            assertTrue(texts.toString(), Regex("\\d\\d:\\d\\d").matches(texts[sunrise + 1]) && Regex("\\d\\d:\\d\\d").matches(texts[sunset + 1]))
            // Clicking the first child, the warning row, must start WeatherWarningDetailActivity
            // with the warning as its extra.
            list.getChildAt(0).performClick()
            val details = shadowOf(activity).nextStartedActivity
            assertEquals(WeatherWarningDetailActivity::class.java.name, details.component!!.className)
            assertEquals("Es treten Windböen um 55 km/h auf.",
                (details.getSerializableExtra("ARG_WEATHER_WARNING") as PoiWeatherWarnings).weatherWarnings.single().description)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aSignalOfTheSharedRefreshAsksForTheForecastsAgain() {
        // The view model takes its repository from the app's generated dependency graph, but its
        // place from a fresh WeatherPreferences the test can signal.
        val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
        val place = WeatherPreferences()
        val model = WeatherForecastViewModel(RuntimeEnvironment.getApplication(), graph.createPersonalDataRepository(), place)
        var asked = 0
        // The request function counts its calls and returns an empty Flowable, so each call
        // completes at once.
        model.requestForecasts { asked++; Flowable.empty<Unit>() }.subscribe()
        // As a refresh of the shared place signals it.
        place.refreshSubject.onNext(true)
        // Two calls: one when subscribed, one for the refresh signal.
        assertEquals(2, asked)
    }
}
