package de.renmeno.mobile.weathercomponent.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.ui.binding2.TabsPagerBinding
import base.common.data.geo.location.GeoPoint
import de.renmeno.mobile.weathercomponent.ui.details.WeatherForecastPagerAdapter
import geo.GeoCoordinate
import weather.binding.HiltBaseActivity
import weather.binding.PageChangeListener
import weather.binding.WeatherForecastBindingInflater
import weather.forecast.WeatherPreferences

/**
 * The weather forecast of one place: today, tomorrow and the two-week forecast as tabs of a pager.
 * The place comes as latitude and longitude extras and is handed to [weatherPreferences], which the
 * forecast view models share; the title extra, if any, is the toolbar title.
 */
class WeatherForecastActivity : HiltBaseActivity(0, WeatherForecastBindingInflater.inflater) {

    lateinit var weatherPreferences: WeatherPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = binding as TabsPagerBinding
        val intent = requireNotNull(intent)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }

        if (intent.hasExtra(EXTRA_LATITUDE) && intent.hasExtra(EXTRA_LONGITUDE)) {
            weatherPreferences.setCoordinates(
                GeoPoint(
                    longitude = intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0),
                    latitude = intent.getDoubleExtra(EXTRA_LATITUDE, 0.0)
                )
            )
        }

        val adapter = WeatherForecastPagerAdapter(this, supportFragmentManager)
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(PageChangeListener(adapter))
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's Up arrow closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_LATITUDE = "EXTRA_LATITUDE"
        private const val EXTRA_LONGITUDE = "EXTRA_LONGITUDE"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * Opens the forecast for [coordinates]; nothing happens without a context.
         */
        @JvmStatic
        fun startWith(context: Context?, coordinates: GeoPoint, title: String? = null) {
            start(context, coordinates.latitude, coordinates.longitude, title)
        }

        /** [coordinate] as the app builds a GeoCoordinate: longitude first, so its `longitude` holds the latitude. */
        @JvmStatic
        fun show(context: Context?, coordinate: GeoCoordinate, title: String?) {
            start(context, coordinate.longitude, coordinate.latitude, title)
        }

        private fun start(context: Context?, latitude: Double, longitude: Double, title: String?) {
            context ?: return
            val intent = Intent(context, WeatherForecastActivity::class.java)
                .putExtra(EXTRA_LATITUDE, latitude)
                .putExtra(EXTRA_LONGITUDE, longitude)
            title?.let { intent.putExtra(EXTRA_TITLE, it) }
            context.startActivity(intent)
        }
    }
}
