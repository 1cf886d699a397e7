package de.renmeno.mobile.weathercomponent.ui.warning

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import weather.binding.HiltBaseActivity
import countryinfo.ViewHolderFactory
import app.ui.binding2.ToolbarListBinding
import weather2.WeatherWarningDetailInflater
import app.ui.adapter.DelegateAdapter
import builder.AdapterBuilder
import listitems.WeatherWarningItem
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import app.weather.res.BoolRes

class WeatherWarningDetailActivity :
    HiltBaseActivity<ToolbarListBinding, WeatherWarningDetailViewModel>(1, WeatherWarningDetailInflater) {
    val adapter: DelegateAdapter = AdapterBuilder(4)
        .addFactory(ViewHolderFactory(WeatherWarningItem::class.java, 4))
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only tablets follow the sensor; on phones the orientation set elsewhere is kept.
        if (resources.getBoolean(BoolRes.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }

        // The cast throws if the extra is missing or of another type, so the caller must always
        // supply it.
        val weatherWarnings = (intent?.getSerializableExtra("ARG_WEATHER_WARNING") as PoiWeatherWarnings).weatherWarnings
        adapter.items = weatherWarnings.map { WeatherWarningItem(it) }

        binding.recyclerView.adapter = adapter
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.o()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's Up arrow closes this screen.
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
