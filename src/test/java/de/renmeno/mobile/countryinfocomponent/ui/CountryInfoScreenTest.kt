package de.renmeno.mobile.countryinfocomponent.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.moshi.Moshi
import countryinfo.CountryInfoHubFragment
import countryinfo.CountryInformationTopicFragment
import de.renmeno.mobile.core.moshi.InstantAdapter
import de.renmeno.mobile.countryinfocomponent.api.CountryCacheEntry
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationBlockContent
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationBodyContent
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationTopicEntry
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.Instant

@RunWith(RobolectricTestRunner::class)
class CountryInfoScreenTest {

    /** The hub, started as the country info card starts it; its traffic row tapped. */
    private fun openTrafficNotes(iso2: String): CountryInfoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CountryInfoActivity::class.java)
            .putExtra("COUNTRY_CODE_ISO_EXTRA", iso2)
        val activity = Robolectric.buildActivity(CountryInfoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val hub = activity.supportFragmentManager.findFragmentById(R.id.countryInfoContainer) as CountryInfoHubFragment
        assertEquals(activity.getString(R.string.country_info_main_toolbar_title), activity.title)

        hub.binding.trafficItem.rootLayout.performClick()
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.supportFragmentManager.findFragmentById(R.id.countryInfoContainer) is CountryInformationTopicFragment) break
        }
        // The notes load off the main thread.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aTopicRowOfTheHubOpensTheCountrysNotes() {
        val country = SimpleCountryInfo(countryName = "Österreich", trafficRegulationEntries = listOf(
            CountryInformationTopicEntry("Vignette", listOf(CountryInformationBlockContent("Pflicht", listOf(CountryInformationBodyContent("Auf Autobahnen")))))
        ))
        val json = Moshi.Builder().add(InstantAdapter()).build().adapter(CountryCacheEntry::class.java).toJson(CountryCacheEntry(country, Instant.now()))
        RuntimeEnvironment.getApplication().getSharedPreferences("COUNTRY_CACHE", Context.MODE_PRIVATE).edit().putString("AT", json).commit()

        val activity = openTrafficNotes("AT")
        val notes = activity.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(View.VISIBLE, notes.visibility)
        assertEquals(1, notes.childCount)
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView && view.visibility == View.VISIBLE) texts += view.text.toString()
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(notes)
        assertEquals(listOf("Vignette", "Pflicht", "Auf Autobahnen"), texts)
    }

    @Test
    fun aCountryWhoseNotesFailToLoadHidesTheList() {
        // No cached info and no code list: the load fails.
        val activity = openTrafficNotes("XX")
        assertEquals(View.GONE, activity.findViewById<RecyclerView>(R.id.recycler).visibility)
    }
}
