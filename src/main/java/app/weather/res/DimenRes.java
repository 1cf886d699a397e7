/*
 * Re-exposes this package's generated dimension resource ids as static int fields, set once at
 * class initialization. Each value is an id, and Resources.getDimensionPixelSize or getDimension
 * turns it into a size for the current display.
 */
package app.weather.res;

/**
 * The fields are not final, so they are not constant expressions and cannot serve as switch case
 * labels.
 */
public abstract class DimenRes {
    public static int dimen_weather_icon_size = R.dimen.dimen_weather_icon_size;
    public static int elevation_default = R.dimen.elevation_default;
    public static int longterm_forecast_bottomsheet_height = R.dimen.longterm_forecast_bottomsheet_height;
    /**
     * The ten margin_padding_size_ fields are listed alphabetically, so large precedes micro and
     * xsmall follows xlarge; their line order is not a size order.
     */
    public static int margin_padding_size_large = R.dimen.margin_padding_size_large;
    public static int margin_padding_size_medium = R.dimen.margin_padding_size_medium;
    public static int margin_padding_size_micro = R.dimen.margin_padding_size_micro;
    public static int margin_padding_size_small = R.dimen.margin_padding_size_small;
    public static int margin_padding_size_tiny = R.dimen.margin_padding_size_tiny;
    public static int margin_padding_size_xlarge = R.dimen.margin_padding_size_xlarge;
    public static int margin_padding_size_xsmall = R.dimen.margin_padding_size_xsmall;
    public static int margin_padding_size_xxlarge = R.dimen.margin_padding_size_xxlarge;
    public static int margin_padding_size_xxsmall = R.dimen.margin_padding_size_xxsmall;
    public static int margin_padding_size_xxxlarge = R.dimen.margin_padding_size_xxxlarge;
    public static int margin_rv_item_spacing = R.dimen.margin_rv_item_spacing;
    public static int margin_side_default = R.dimen.margin_side_default;
    public static int poi_detail_divider_margin_offset = R.dimen.poi_detail_divider_margin_offset;
    public static int text_size_default = R.dimen.text_size_default;
    public static int text_size_medium = R.dimen.text_size_medium;
    public static int weatherOverviewHeaderHeight = R.dimen.weatherOverviewHeaderHeight;
    public static int weather_warning_title_start_margin = R.dimen.weather_warning_title_start_margin;
}
