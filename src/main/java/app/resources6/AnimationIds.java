/*
 * Maps seven animation names to integer ids held in static fields.
 */
package app.resources6;

/**
 * Abstract, so it cannot be instantiated, and all of its fields are static.
 */
public abstract class AnimationIds
{
    public static int slide_in_bottom = 2130772022;

    public static int slide_in_end = 2130772023;

    public static int slide_in_start = 2130772024;

    public static int slide_out_bottom = 2130772025;

    public static int slide_out_end = 2130772026;

    public static int slide_out_start = 2130772027;

    public static int stay = 2130772028;
}
