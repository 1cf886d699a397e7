/*
 * Re-exposes color resource ids from this package's generated R class as static int fields of an
 * abstract class, so they are reached without an instance. The ints are ids, not ARGB colors, and
 * go through ContextCompat.getColor or Resources.getColor before painting.
 */
package app.weather.res;

public abstract class ColorRes {
    public static int adac_yellow = R.color.adac_yellow;
    public static int alert_bg_blue = R.color.alert_bg_blue;
    public static int alert_bg_orange = R.color.alert_bg_orange;
    public static int alert_bg_red = R.color.alert_bg_red;
    public static int alert_bg_reddark = R.color.alert_bg_reddark;
    public static int alert_bg_violet = R.color.alert_bg_violet;
    public static int alert_bg_yellow = R.color.alert_bg_yellow;
    public static int black_10 = R.color.black_10;
    public static int black_15 = R.color.black_15;
    public static int black_4 = R.color.black_4;
    public static int black_high = R.color.black_high;
    public static int black_medium = R.color.black_medium;
    /**
     * Minimum and maximum temperature each get a background, foreground and highlight color, six
     * ids in all.
     */
    public static int maxTempBackground = R.color.maxTempBackground;
    public static int maxTempForeground = R.color.maxTempForeground;
    public static int maxTempHighlight = R.color.maxTempHighlight;
    public static int minTempBackground = R.color.minTempBackground;
    public static int minTempForeground = R.color.minTempForeground;
    public static int minTempHighlight = R.color.minTempHighlight;
    public static int selectedForecastHighlight = R.color.selectedForecastHighlight;
    public static int weather_dark_on_brand = R.color.weather_dark_on_brand;
    public static int white = R.color.white;
}
