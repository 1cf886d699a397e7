/*
 * Holds the isTablet boolean's resource id, not its value; resolve it through
 * Resources.getBoolean.
 */
package app.weather.res;

public abstract class BoolRes {
    public static int isTablet = R.bool.isTablet;
}
