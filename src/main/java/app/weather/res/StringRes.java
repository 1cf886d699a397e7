/*
 * Re-exposes this package's generated string resource ids as static int fields of an abstract
 * class. They cover formats, weekday and time-of-day labels, weather-kind names, navigation
 * titles, UV risk levels, warning titles and wind directions. Context.getString(id) returns the
 * text, and getString(id, args...) fills in format specifiers.
 */
package app.weather.res;

public abstract class StringRes {
    public static int app_name = R.string.app_name;
    public static int button_more = R.string.button_more;
    /**
     * getString(id) without arguments returns a format pattern with its specifiers unfilled; only
     * getString(id, args...) runs String.format. A pattern such as %d%% with 40 gives 40%.
     */
    public static int format_degrees_simple = R.string.format_degrees_simple;
    public static int format_degrees_with_unit = R.string.format_degrees_with_unit;
    public static int format_height_cm = R.string.format_height_cm;
    public static int format_height_mm = R.string.format_height_mm;
    public static int format_percentage = R.string.format_percentage;
    public static int format_speed = R.string.format_speed;
    /**
     * Short weekday names are spread alphabetically across the class: friday here, then monday,
     * saturday, sunday, thursday, tuesday and wednesday further down, plus unknown_day_short as an
     * eighth label.
     */
    public static int friday_short = R.string.friday_short;
    public static int large_weather_widget_name = R.string.large_weather_widget_name;
    public static int large_weather_widget_subtitle = R.string.large_weather_widget_subtitle;
    /**
     * Long-term forecast texts: a date format, plus max and min temperature texts, each in a full
     * and a partial form.
     */
    public static int longterm_forecast_date_format = R.string.longterm_forecast_date_format;
    public static int longterm_forecast_max_temp_text_full = R.string.longterm_forecast_max_temp_text_full;
    public static int longterm_forecast_max_temp_text_partial = R.string.longterm_forecast_max_temp_text_partial;
    public static int longterm_forecast_min_temp_text_full = R.string.longterm_forecast_min_temp_text_full;
    public static int longterm_forecast_min_temp_text_partial = R.string.longterm_forecast_min_temp_text_partial;
    public static int monday_short = R.string.monday_short;
    public static int saturday_short = R.string.saturday_short;
    public static int small_weather_widget_name = R.string.small_weather_widget_name;
    public static int small_weather_widget_subtitle = R.string.small_weather_widget_subtitle;
    public static int sunday_short = R.string.sunday_short;
    public static int thursday_short = R.string.thursday_short;
    /**
     * Four time-of-day labels, listed alphabetically as evening, morning, night and noon rather
     * than in the order of the day.
     */
    public static int time_of_day_evening = R.string.time_of_day_evening;
    public static int time_of_day_morning = R.string.time_of_day_morning;
    public static int time_of_day_night = R.string.time_of_day_night;
    public static int time_of_day_noon = R.string.time_of_day_noon;
    public static int tuesday_short = R.string.tuesday_short;
    public static int unknown_day_short = R.string.unknown_day_short;
    /**
     * The subtitles say sunrise and sunset, while the DrawableRes info icons say sunrise and
     * sundown, so a name built from the icon name does not reach the sunset string.
     */
    public static int weather_forecast_sunrise_subtitle = R.string.weather_forecast_sunrise_subtitle;
    public static int weather_forecast_sunset_subtitle = R.string.weather_forecast_sunset_subtitle;
    public static int weather_forecast_temp_max_format = R.string.weather_forecast_temp_max_format;
    public static int weather_forecast_temp_min_format = R.string.weather_forecast_temp_min_format;
    public static int weather_forecast_temp_update_time = R.string.weather_forecast_temp_update_time;
    public static int weather_forecast_uvIndex_subtitle = R.string.weather_forecast_uvIndex_subtitle;
    /**
     * 22 weather-kind names, one for each drawable kind. Showers light is spelled showerslight
     * here but showers_light in DrawableRes. Every other kind uses the same stem, so rainheavy
     * gives both ic_weather_rainheavy and weather_kind_rainheavy.
     */
    public static int weather_kind_clear = R.string.weather_kind_clear;
    public static int weather_kind_cloudy = R.string.weather_kind_cloudy;
    public static int weather_kind_fog = R.string.weather_kind_fog;
    public static int weather_kind_freezingrain = R.string.weather_kind_freezingrain;
    public static int weather_kind_overcast = R.string.weather_kind_overcast;
    public static int weather_kind_partlycloudy = R.string.weather_kind_partlycloudy;
    public static int weather_kind_rain = R.string.weather_kind_rain;
    public static int weather_kind_raindrizzle = R.string.weather_kind_raindrizzle;
    public static int weather_kind_rainheavy = R.string.weather_kind_rainheavy;
    public static int weather_kind_severethunderstorm = R.string.weather_kind_severethunderstorm;
    public static int weather_kind_showers = R.string.weather_kind_showers;
    public static int weather_kind_showersheavy = R.string.weather_kind_showersheavy;
    public static int weather_kind_showerslight = R.string.weather_kind_showerslight;
    public static int weather_kind_snow = R.string.weather_kind_snow;
    public static int weather_kind_snowheavy = R.string.weather_kind_snowheavy;
    public static int weather_kind_snowrain = R.string.weather_kind_snowrain;
    public static int weather_kind_snowrainheavy = R.string.weather_kind_snowrainheavy;
    public static int weather_kind_snowrainshowers = R.string.weather_kind_snowrainshowers;
    public static int weather_kind_snowshowers = R.string.weather_kind_snowshowers;
    public static int weather_kind_snowshowersheavy = R.string.weather_kind_snowshowersheavy;
    public static int weather_kind_thunderstorm = R.string.weather_kind_thunderstorm;
    public static int weather_kind_wind = R.string.weather_kind_wind;
    public static int weather_min_max_format = R.string.weather_min_max_format;
    public static int weather_more = R.string.weather_more;
    /**
     * Four navigation title strings: longterm, today, tomorrow and weather.
     */
    public static int weather_navigation_title_longterm = R.string.weather_navigation_title_longterm;
    public static int weather_navigation_title_today = R.string.weather_navigation_title_today;
    public static int weather_navigation_title_tomorrow = R.string.weather_navigation_title_tomorrow;
    public static int weather_navigation_title_weather = R.string.weather_navigation_title_weather;
    public static int weather_today = R.string.weather_today;
    /**
     * Five UV risk labels: low, moderate, high, veryHigh and extreme. Only veryHigh uses camel
     * case, so an all-lowercase key built from a level name finds no field for it.
     */
    public static int weather_uvIndex_risk_extreme = R.string.weather_uvIndex_risk_extreme;
    public static int weather_uvIndex_risk_high = R.string.weather_uvIndex_risk_high;
    public static int weather_uvIndex_risk_low = R.string.weather_uvIndex_risk_low;
    public static int weather_uvIndex_risk_moderate = R.string.weather_uvIndex_risk_moderate;
    public static int weather_uvIndex_risk_veryHigh = R.string.weather_uvIndex_risk_veryHigh;
    /**
     * The fallback title and the general title for weather warnings are separate strings.
     */
    public static int weather_warning_fallback_title = R.string.weather_warning_fallback_title;
    public static int weather_warning_general_title = R.string.weather_warning_general_title;
    public static int wednesday_short = R.string.wednesday_short;
    /**
     * Eight compass wind directions, N, NE, E, SE, S, SW, W and NW, listed alphabetically by name
     * instead of clockwise.
     */
    public static int wind_direction_east = R.string.wind_direction_east;
    public static int wind_direction_north = R.string.wind_direction_north;
    public static int wind_direction_north_east = R.string.wind_direction_north_east;
    public static int wind_direction_north_west = R.string.wind_direction_north_west;
    public static int wind_direction_south = R.string.wind_direction_south;
    public static int wind_direction_south_east = R.string.wind_direction_south_east;
    public static int wind_direction_south_west = R.string.wind_direction_south_west;
    public static int wind_direction_west = R.string.wind_direction_west;
    public static int wind_gust = R.string.wind_gust;
}
