/*
 * Re-exposes this package's generated drawable resource ids as static int fields of an abstract
 * class: alert icons, arrows, wind-strength icons, weather-kind icons and weather-kind
 * backgrounds, plus a few shapes and gradients. Each value is an id, resolved to a Drawable
 * through ContextCompat.getDrawable or Resources.getDrawable. Weather kinds share a name stem
 * across fields, as rainheavy in both ic_weather_rainheavy and
 * weather_kind_background_rainheavy_day. The set of kinds with a night variant differs between
 * icons and backgrounds.
 */
package app.weather.res;

public abstract class DrawableRes {
    public static int backgroud_vertical_gradient_shadow = R.drawable.backgroud_vertical_gradient_shadow;
    public static int background_rounded_top_corners = R.drawable.background_rounded_top_corners;
    public static int background_weather_longterm_day = R.drawable.background_weather_longterm_day;
    public static int bottom_sheet_background = R.drawable.bottom_sheet_background;
    /**
     * Colored alert icons exist for blue, orange, red, reddark and violet, plus bg, outline and
     * primary variants. ColorRes also has alert_bg_yellow, but no ic_alert_yellow field is listed
     * here, so yellow has a background color id and no matching colored icon id.
     */
    public static int ic_alert_bg = R.drawable.ic_alert_bg;
    public static int ic_alert_blue = R.drawable.ic_alert_blue;
    public static int ic_alert_orange = R.drawable.ic_alert_orange;
    public static int ic_alert_outline = R.drawable.ic_alert_outline;
    public static int ic_alert_primary = R.drawable.ic_alert_primary;
    public static int ic_alert_red = R.drawable.ic_alert_red;
    public static int ic_alert_reddark = R.drawable.ic_alert_reddark;
    public static int ic_alert_violet = R.drawable.ic_alert_violet;
    public static int ic_arrow_down = R.drawable.ic_arrow_down;
    public static int ic_arrow_up = R.drawable.ic_arrow_up;
    public static int ic_meteologix_logo = R.drawable.ic_meteologix_logo;
    public static int ic_navigation = R.drawable.ic_navigation;
    public static int ic_snow = R.drawable.ic_snow;
    public static int ic_umbrella = R.drawable.ic_umbrella;
    public static int ic_water = R.drawable.ic_water;
    /**
     * Weather icons come in a day form, ic_weather_<kind>, and a night form,
     * ic_weather_<kind>_night. Every kind listed has both except freezingrain, which has only the
     * day icon, so appending _night to its name matches no field. For example rain gives
     * ic_weather_rain and ic_weather_rain_night, while freezingrain gives only
     * ic_weather_freezingrain.
     */
    public static int ic_weather_clear = R.drawable.ic_weather_clear;
    public static int ic_weather_clear_night = R.drawable.ic_weather_clear_night;
    public static int ic_weather_cloudy = R.drawable.ic_weather_cloudy;
    public static int ic_weather_cloudy_night = R.drawable.ic_weather_cloudy_night;
    public static int ic_weather_fog = R.drawable.ic_weather_fog;
    public static int ic_weather_fog_night = R.drawable.ic_weather_fog_night;
    public static int ic_weather_freezingrain = R.drawable.ic_weather_freezingrain;
    /**
     * These three info icons, sun, sundown and sunrise, sit among the weather kinds alphabetically
     * but have no night form and no weather_kind_ string. The StringRes subtitles say sunrise and
     * sunset, so the sundown stem differs there.
     */
    public static int ic_weather_info_sun = R.drawable.ic_weather_info_sun;
    public static int ic_weather_info_sundown = R.drawable.ic_weather_info_sundown;
    public static int ic_weather_info_sunrise = R.drawable.ic_weather_info_sunrise;
    public static int ic_weather_overcast = R.drawable.ic_weather_overcast;
    public static int ic_weather_overcast_night = R.drawable.ic_weather_overcast_night;
    public static int ic_weather_partlycloudy = R.drawable.ic_weather_partlycloudy;
    public static int ic_weather_partlycloudy_night = R.drawable.ic_weather_partlycloudy_night;
    public static int ic_weather_rain = R.drawable.ic_weather_rain;
    public static int ic_weather_rain_night = R.drawable.ic_weather_rain_night;
    public static int ic_weather_raindrizzle = R.drawable.ic_weather_raindrizzle;
    public static int ic_weather_raindrizzle_night = R.drawable.ic_weather_raindrizzle_night;
    public static int ic_weather_rainheavy = R.drawable.ic_weather_rainheavy;
    public static int ic_weather_rainheavy_night = R.drawable.ic_weather_rainheavy_night;
    public static int ic_weather_severethunderstorm = R.drawable.ic_weather_severethunderstorm;
    public static int ic_weather_severethunderstorm_night = R.drawable.ic_weather_severethunderstorm_night;
    public static int ic_weather_showers = R.drawable.ic_weather_showers;
    /**
     * showers_light has no night form, and its StringRes name is weather_kind_showerslight without
     * the underscore, so a key built from one name does not match the other.
     */
    public static int ic_weather_showers_light = R.drawable.ic_weather_showers_light;
    public static int ic_weather_showers_night = R.drawable.ic_weather_showers_night;
    public static int ic_weather_showersheavy = R.drawable.ic_weather_showersheavy;
    public static int ic_weather_showersheavy_night = R.drawable.ic_weather_showersheavy_night;
    public static int ic_weather_snow = R.drawable.ic_weather_snow;
    public static int ic_weather_snow_night = R.drawable.ic_weather_snow_night;
    public static int ic_weather_snowheavy = R.drawable.ic_weather_snowheavy;
    public static int ic_weather_snowheavy_night = R.drawable.ic_weather_snowheavy_night;
    public static int ic_weather_snowrain = R.drawable.ic_weather_snowrain;
    public static int ic_weather_snowrain_night = R.drawable.ic_weather_snowrain_night;
    public static int ic_weather_snowrainheavy = R.drawable.ic_weather_snowrainheavy;
    public static int ic_weather_snowrainheavy_night = R.drawable.ic_weather_snowrainheavy_night;
    public static int ic_weather_snowrainshowers = R.drawable.ic_weather_snowrainshowers;
    public static int ic_weather_snowrainshowers_night = R.drawable.ic_weather_snowrainshowers_night;
    public static int ic_weather_snowshowers = R.drawable.ic_weather_snowshowers;
    public static int ic_weather_snowshowers_night = R.drawable.ic_weather_snowshowers_night;
    public static int ic_weather_snowshowersheavy = R.drawable.ic_weather_snowshowersheavy;
    public static int ic_weather_snowshowersheavy_night = R.drawable.ic_weather_snowshowersheavy_night;
    public static int ic_weather_thunderstorm = R.drawable.ic_weather_thunderstorm;
    public static int ic_weather_thunderstorm_night = R.drawable.ic_weather_thunderstorm_night;
    /**
     * ic_weather_wind and its night form are weather-kind icons; the ic_wind_ fields below form a
     * separate set.
     */
    public static int ic_weather_wind = R.drawable.ic_weather_wind;
    public static int ic_weather_wind_night = R.drawable.ic_weather_wind_night;
    /**
     * Four wind-strength icons, light, medium, hard and harder, listed alphabetically, so hard and
     * harder come before light and medium and the line order is not a strength order.
     */
    public static int ic_wind_hard = R.drawable.ic_wind_hard;
    public static int ic_wind_harder = R.drawable.ic_wind_harder;
    public static int ic_wind_light = R.drawable.ic_wind_light;
    public static int ic_wind_medium = R.drawable.ic_wind_medium;
    public static int shape_line_divider = R.drawable.shape_line_divider;
    /**
     * Backgrounds exist in a _day form for 21 kinds but in a _night form for only 8: clear,
     * cloudy, partlycloudy, showers, showersheavy, snowrainshowers, snowshowers and
     * snowshowersheavy. Showers_light has no background at all. So for rain the icons offer
     * ic_weather_rain_night, while this class offers only weather_kind_background_rain_day.
     */
    public static int weather_kind_background_clear_day = R.drawable.weather_kind_background_clear_day;
    public static int weather_kind_background_clear_night = R.drawable.weather_kind_background_clear_night;
    public static int weather_kind_background_cloudy_day = R.drawable.weather_kind_background_cloudy_day;
    public static int weather_kind_background_cloudy_night = R.drawable.weather_kind_background_cloudy_night;
    public static int weather_kind_background_fog_day = R.drawable.weather_kind_background_fog_day;
    public static int weather_kind_background_freezingrain_day = R.drawable.weather_kind_background_freezingrain_day;
    public static int weather_kind_background_overcast_day = R.drawable.weather_kind_background_overcast_day;
    public static int weather_kind_background_partlycloudy_day = R.drawable.weather_kind_background_partlycloudy_day;
    public static int weather_kind_background_partlycloudy_night = R.drawable.weather_kind_background_partlycloudy_night;
    public static int weather_kind_background_rain_day = R.drawable.weather_kind_background_rain_day;
    public static int weather_kind_background_raindrizzle_day = R.drawable.weather_kind_background_raindrizzle_day;
    public static int weather_kind_background_rainheavy_day = R.drawable.weather_kind_background_rainheavy_day;
    public static int weather_kind_background_severethunderstorm_day = R.drawable.weather_kind_background_severethunderstorm_day;
    public static int weather_kind_background_showers_day = R.drawable.weather_kind_background_showers_day;
    public static int weather_kind_background_showers_night = R.drawable.weather_kind_background_showers_night;
    public static int weather_kind_background_showersheavy_day = R.drawable.weather_kind_background_showersheavy_day;
    public static int weather_kind_background_showersheavy_night = R.drawable.weather_kind_background_showersheavy_night;
    /**
     * Of the seven snow kinds, only the three shower kinds, snowrainshowers, snowshowers and
     * snowshowersheavy, also carry a night background.
     */
    public static int weather_kind_background_snow_day = R.drawable.weather_kind_background_snow_day;
    public static int weather_kind_background_snowheavy_day = R.drawable.weather_kind_background_snowheavy_day;
    public static int weather_kind_background_snowrain_day = R.drawable.weather_kind_background_snowrain_day;
    public static int weather_kind_background_snowrainheavy_day = R.drawable.weather_kind_background_snowrainheavy_day;
    public static int weather_kind_background_snowrainshowers_day = R.drawable.weather_kind_background_snowrainshowers_day;
    public static int weather_kind_background_snowrainshowers_night = R.drawable.weather_kind_background_snowrainshowers_night;
    public static int weather_kind_background_snowshowers_day = R.drawable.weather_kind_background_snowshowers_day;
    public static int weather_kind_background_snowshowers_night = R.drawable.weather_kind_background_snowshowers_night;
    public static int weather_kind_background_snowshowersheavy_day = R.drawable.weather_kind_background_snowshowersheavy_day;
    public static int weather_kind_background_snowshowersheavy_night = R.drawable.weather_kind_background_snowshowersheavy_night;
    public static int weather_kind_background_thunderstorm_day = R.drawable.weather_kind_background_thunderstorm_day;
    public static int weather_kind_background_wind_day = R.drawable.weather_kind_background_wind_day;
}
