/*
 * Holds integer ids for named drawables in static fields.
 */
package app.resources6;

/**
 * The fields are mutable statics, so all readers share one value. button_round_light_selector
 * reads 2131230882 unless reassigned.
 */
public abstract class DrawableIds
{
    public static int button_primary_white_selector = 2131230880;

    public static int button_primary_white_textcolor_selector = 2131230881;

    public static int button_round_light_selector = 2131230882;

    public static int button_secondary_outline_white = 2131230887;

    public static int drawable_sheet_background = 2131230964;

    public static int ic_adac_logo = 2131230990;

    public static int ic_expand_black_secondary = 2131231143;

    public static int ic_map_marker = 2131231206;

    public static int ic_map_marker_black_secondary = 2131231208;

    public static int shape_divider_large = 2131231628;

    public static int shape_outline_rounded = 2131231632;

    public static int splash_screen_background = 2131231641;
}
