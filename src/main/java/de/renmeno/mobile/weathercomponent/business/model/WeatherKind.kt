/*
 * Maps each weather condition to the Android resources needed to show it: a day icon, a night
 * icon, a description string, and day and night background drawables. Each constant passes these
 * five resource ids to the constructor in that fixed order, so a caller picks the day or night
 * look by choosing which property to read. Several constants share drawables or strings with other
 * constants. Changing a shared asset therefore changes every kind that names it.
 */
package de.renmeno.mobile.weathercomponent.business.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.renmeno.mobile.weathercomponent.R

/**
 * List of weather kinds recognised by the weather web service.
 *
 * @param drawableResDay Resource Id of a day big icon.
 * @param drawableResNight Resource Id of a night big icon.
 * @param stringRes The resource of the description for each type.
 * @param drawableResBackgroundDay the resource of the background for the description for each type day
 * @param drawableResBackgroundNight the resource of the background for the description for each type night
 */
enum class WeatherKind(
        @DrawableRes
        val drawableResDay: Int,
        @DrawableRes
        val drawableResNight: Int,
        @StringRes
        val stringRes: Int,
        @DrawableRes
        val drawableResBackgroundDay: Int,
        @DrawableRes
        val drawableResBackgroundNight: Int) {

    /**
     * All five resources here are distinct, with separate day and night variants for both the icon
     * and the background.
     */
    CLEAR(R.drawable.ic_weather_clear, R.drawable.ic_weather_clear_night,
            R.string.weather_kind_clear,
            R.drawable.weather_kind_background_clear_day,
            R.drawable.weather_kind_background_clear_night),

    PARTLYCLOUDY(R.drawable.ic_weather_partlycloudy, R.drawable.ic_weather_partlycloudy_night,
            R.string.weather_kind_partlycloudy,
            R.drawable.weather_kind_background_partlycloudy_day,
            R.drawable.weather_kind_background_partlycloudy_night),

    /**
     * Has its own night background drawable, so reading drawableResBackgroundNight gives a
     * different image than the day property.
     */
    CLOUDY(R.drawable.ic_weather_cloudy, R.drawable.ic_weather_cloudy_night,
            R.string.weather_kind_cloudy,
            R.drawable.weather_kind_background_cloudy_day,
            R.drawable.weather_kind_background_cloudy_night),

    /**
     * Passes the day background as both the fourth and fifth argument, so
     * drawableResBackgroundNight equals drawableResBackgroundDay and only the icon changes between
     * day and night.
     */
    OVERCAST(R.drawable.ic_weather_overcast, R.drawable.ic_weather_overcast_night,
            R.string.weather_kind_overcast,
            R.drawable.weather_kind_background_overcast_day,
            R.drawable.weather_kind_background_overcast_day),

    /**
     * Same pattern as OVERCAST: the night background is the day drawable, while the icon still has
     * a separate night variant.
     */
    RAIN(R.drawable.ic_weather_rain, R.drawable.ic_weather_rain_night,
            R.string.weather_kind_rain,
            R.drawable.weather_kind_background_rain_day,
            R.drawable.weather_kind_background_rain_day),

    RAINDRIZZLE(R.drawable.ic_weather_raindrizzle, R.drawable.ic_weather_raindrizzle_night,
            R.string.weather_kind_raindrizzle,
            R.drawable.weather_kind_background_raindrizzle_day,
            R.drawable.weather_kind_background_raindrizzle_day),

    RAINHEAVY(R.drawable.ic_weather_rainheavy, R.drawable.ic_weather_rainheavy_night,
            R.string.weather_kind_rainheavy,
            R.drawable.weather_kind_background_rainheavy_day,
            R.drawable.weather_kind_background_rainheavy_day),

    /**
     * Its night icon and both backgrounds are also named by SHOWERSLIGHT below.
     */
    SHOWERS(R.drawable.ic_weather_showers, R.drawable.ic_weather_showers_night,
            R.string.weather_kind_showers,
            R.drawable.weather_kind_background_showers_day,
            R.drawable.weather_kind_background_showers_night),

    /**
     * Reuses the night icon and both backgrounds of SHOWERS, so at night this kind draws exactly
     * the same icon and background as SHOWERS; only the day icon and the description string set it
     * apart.
     */
    SHOWERSLIGHT(R.drawable.ic_weather_showers_light, R.drawable.ic_weather_showers_night,
            R.string.weather_kind_showerslight,
            R.drawable.weather_kind_background_showers_day,
            R.drawable.weather_kind_background_showers_night),

    SHOWERSHEAVY(R.drawable.ic_weather_showersheavy, R.drawable.ic_weather_showersheavy_night,
            R.string.weather_kind_showersheavy,
            R.drawable.weather_kind_background_showersheavy_day,
            R.drawable.weather_kind_background_showersheavy_night),

    /**
     * The night background reuses the day drawable, as it does for SEVERETHUNDERSTORM below.
     */
    THUNDERSTORM(R.drawable.ic_weather_thunderstorm, R.drawable.ic_weather_thunderstorm_night,
            R.string.weather_kind_thunderstorm,
            R.drawable.weather_kind_background_thunderstorm_day,
            R.drawable.weather_kind_background_thunderstorm_day),

    SEVERETHUNDERSTORM(R.drawable.ic_weather_severethunderstorm, R.drawable.ic_weather_severethunderstorm_night,
            R.string.weather_kind_severethunderstorm,
            R.drawable.weather_kind_background_severethunderstorm_day,
            R.drawable.weather_kind_background_severethunderstorm_day),

    /**
     * Both icon arguments are the same drawable and both backgrounds are the day drawable, so
     * nothing this enum supplies differs between day and night for this kind.
     */
    FREEZINGRAIN(R.drawable.ic_weather_freezingrain, R.drawable.ic_weather_freezingrain,
            R.string.weather_kind_freezingrain,
            R.drawable.weather_kind_background_freezingrain_day,
            R.drawable.weather_kind_background_freezingrain_day),

    /**
     * The night background is the day drawable, unlike SNOWSHOWERS and SNOWSHOWERSHEAVY, which
     * name separate night backgrounds.
     */
    SNOW(R.drawable.ic_weather_snow, R.drawable.ic_weather_snow_night,
            R.string.weather_kind_snow,
            R.drawable.weather_kind_background_snow_day,
            R.drawable.weather_kind_background_snow_day),

    SNOWSHOWERS(R.drawable.ic_weather_snowshowers, R.drawable.ic_weather_snowshowers_night,
            R.string.weather_kind_snowshowers,
            R.drawable.weather_kind_background_snowshowers_day,
            R.drawable.weather_kind_background_snowshowers_night),

    SNOWSHOWERSHEAVY(R.drawable.ic_weather_snowshowersheavy, R.drawable.ic_weather_snowshowersheavy_night,
            R.string.weather_kind_snowshowersheavy,
            R.drawable.weather_kind_background_snowshowersheavy_day,
            R.drawable.weather_kind_background_snowshowersheavy_night),

    /**
     * The night background is the day drawable, while SNOWRAINSHOWERS below has its own night
     * background.
     */
    SNOWRAIN(R.drawable.ic_weather_snowrain, R.drawable.ic_weather_snowrain_night,
            R.string.weather_kind_snowrain,
            R.drawable.weather_kind_background_snowrain_day,
            R.drawable.weather_kind_background_snowrain_day),

    SNOWRAINSHOWERS(R.drawable.ic_weather_snowrainshowers, R.drawable.ic_weather_snowrainshowers_night,
            R.string.weather_kind_snowrainshowers,
            R.drawable.weather_kind_background_snowrainshowers_day,
            R.drawable.weather_kind_background_snowrainshowers_night),

    SNOWRAINHEAVY(R.drawable.ic_weather_snowrainheavy, R.drawable.ic_weather_snowrainheavy_night,
            R.string.weather_kind_snowrainheavy,
            R.drawable.weather_kind_background_snowrainheavy_day,
            R.drawable.weather_kind_background_snowrainheavy_day),

    SNOWHEAVY(R.drawable.ic_weather_snowheavy, R.drawable.ic_weather_snowheavy_night,
            R.string.weather_kind_snowheavy,
            R.drawable.weather_kind_background_snowheavy_day,
            R.drawable.weather_kind_background_snowheavy_day),

    /**
     * The night background is the day drawable; only the icon has a night variant.
     */
    WIND(R.drawable.ic_weather_wind, R.drawable.ic_weather_wind_night,
            R.string.weather_kind_wind,
            R.drawable.weather_kind_background_wind_day,
            R.drawable.weather_kind_background_wind_day),

    /**
     * Its icons, description string and day background are also named by UNKNOWN below.
     */
    FOG(R.drawable.ic_weather_fog, R.drawable.ic_weather_fog_night,
            R.string.weather_kind_fog,
            R.drawable.weather_kind_background_fog_day,
            R.drawable.weather_kind_background_fog_day),

    /**
     * Uses exactly the same five resources as FOG, including the fog description string, so an
     * unknown kind looks identical to fog on screen. Only the enum constant itself tells the two
     * apart.
     */
    UNKNOWN(R.drawable.ic_weather_fog, R.drawable.ic_weather_fog_night,
            R.string.weather_kind_fog,
            R.drawable.weather_kind_background_fog_day,
            R.drawable.weather_kind_background_fog_day)
}
