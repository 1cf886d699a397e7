/*
 * Re-exposes this package's generated layout resource ids as static int fields of an abstract
 * class: two activity layouts, seventeen element layouts and two fragment layouts. Each id goes to
 * setContentView or LayoutInflater.inflate to build a view hierarchy.
 */
package app.weather.res;

public abstract class LayoutRes {
    public static int activity_weather_forecast = R.layout.activity_weather_forecast;
    public static int activity_weather_warning_detail = R.layout.activity_weather_warning_detail;
    /**
     * LayoutInflater.inflate(id, parent, false) builds an element layout with parent layout params
     * but does not attach it, which RecyclerView item views require because the list attaches them
     * itself.
     */
    public static int element_detailed_weather_info = R.layout.element_detailed_weather_info;
    public static int element_divider = R.layout.element_divider;
    public static int element_single_weather_warning = R.layout.element_single_weather_warning;
    public static int element_weather_additional_information = R.layout.element_weather_additional_information;
    public static int element_weather_data_provider = R.layout.element_weather_data_provider;
    public static int element_weather_detailed_information = R.layout.element_weather_detailed_information;
    public static int element_weather_detailed_list = R.layout.element_weather_detailed_list;
    public static int element_weather_explore_widget_small = R.layout.element_weather_explore_widget_small;
    public static int element_weather_header = R.layout.element_weather_header;
    public static int element_weather_longterm_day = R.layout.element_weather_longterm_day;
    public static int element_weather_longterm_detail = R.layout.element_weather_longterm_detail;
    public static int element_weather_warning = R.layout.element_weather_warning;
    /**
     * element_weather_warning and element_weather_warning_vh are separate layouts; inflating one
     * does not yield the other's views.
     */
    public static int element_weather_warning_vh = R.layout.element_weather_warning_vh;
    public static int element_weather_widget_hour = R.layout.element_weather_widget_hour;
    public static int element_weather_widget_large = R.layout.element_weather_widget_large;
    public static int element_weather_widget_large_card = R.layout.element_weather_widget_large_card;
    public static int element_weather_widget_small = R.layout.element_weather_widget_small;
    public static int fragment_weather_day_forecast = R.layout.fragment_weather_day_forecast;
    public static int fragment_weather_two_week_forecast = R.layout.fragment_weather_two_week_forecast;
}
