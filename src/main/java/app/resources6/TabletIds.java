/*
 * Holds one integer id, isTablet, in a static field.
 */
package app.resources6;

public abstract class TabletIds
{
    public static int isTablet = 2131034119;
}
