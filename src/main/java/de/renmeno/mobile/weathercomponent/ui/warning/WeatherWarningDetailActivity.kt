/*
 * Shows a list of weather warnings passed in an intent, with a toolbar whose up button closes the
 * screen. startWith packs a PoiWeatherWarnings into the intent extra, and onCreate reads it back
 * under the same key, wraps each warning as a list item and hands them to the adapter bound to the
 * RecyclerView.
 */
package de.renmeno.mobile.weathercomponent.ui.warning

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import weather.binding.HiltBaseActivity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import app.ui.binding2.ToolbarListBinding
import weather2.WeatherWarningDetailInflater
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.weathercomponent.ui.warning.elements.SingleWeatherWarningItem
import de.renmeno.mobile.weathercomponent.ui.warning.elements.SingleWeatherWarningVH
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import app.weather.res.BoolRes

class WeatherWarningDetailActivity :
    HiltBaseActivity(1, WeatherWarningDetailInflater) {
    /**
     * The one registered factory builds SingleWeatherWarningVH rows for SingleWeatherWarningItem
     * entries, the type onCreate maps each warning into.
     */
    val adapter: TypedViewHolderAdapter<Any> = TypedViewHolderAdapter.Builder<Any>().run {
        addFactory(object : TypedViewHolderFactory<SingleWeatherWarningItem>(SingleWeatherWarningItem::class.java) {
            override fun build(parent: ViewGroup) = SingleWeatherWarningVH(parent)
        })
        build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only tablets get sensor-driven rotation; elsewhere the requested orientation is left
        // unchanged here.
        if (resources.getBoolean(BoolRes.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }

        // The extra must hold a PoiWeatherWarnings under the key startWith uses; a missing extra
        // or another type makes this cast throw.
        val weatherWarnings = (intent?.getSerializableExtra("ARG_WEATHER_WARNING") as PoiWeatherWarnings).weatherWarnings
        adapter.items = weatherWarnings.map { SingleWeatherWarningItem(it) }

        val binding = binding as ToolbarListBinding
        binding.recyclerView.adapter = adapter
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    /**
     * Up in the action bar finishes the activity; other items go to the base handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_STATE = 0

        /** Opens the details of [warnings]; nothing opens without a context. */
        @JvmStatic
        fun startWith(context: Context?, warnings: PoiWeatherWarnings) {
            context ?: return
            context.startActivity(Intent(context, WeatherWarningDetailActivity::class.java).putExtra("ARG_WEATHER_WARNING", warnings))
        }
    }
}
