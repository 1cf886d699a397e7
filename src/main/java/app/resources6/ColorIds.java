/*
 * Holds integer ids for named colors, one static int field per name.
 */
package app.resources6;

/**
 * Being abstract, the class cannot be created with new, so uses read ColorIds.name directly. The
 * fields are not final, so they are not compile-time constants. Callers read the current value at
 * run time, javac does not copy it into their code, and these fields cannot serve as switch case
 * labels. For example, ColorIds.white reads 2131100676 unless some code has assigned the field.
 */
public abstract class ColorIds
{
    public static int adac_background_1 = 2131099675;

    public static int adac_background_1_elevated = 2131099676;

    public static int adac_background_2 = 2131099677;

    public static int adac_background_2_elevated = 2131099678;

    public static int adac_dark_on_brand = 2131099679;

    public static int adac_divider = 2131099680;

    public static int adac_green = 2131099682;

    public static int adac_high_emphasis = 2131099683;

    public static int adac_input = 2131099684;

    public static int adac_light = 2131099685;

    public static int adac_light_border = 2131099686;

    public static int adac_low_emphasis = 2131099687;

    public static int adac_map_overlay_background = 2131099688;

    public static int adac_medium_emphasis = 2131099689;

    public static int adac_on_background_2 = 2131099690;

    public static int adac_orange = 2131099691;

    public static int adac_red = 2131099692;

    public static int adac_very_light = 2131099693;

    public static int adac_white_on_brand = 2131099694;

    public static int adac_yellow = 2131099695;

    public static int black_10 = 2131099709;

    public static int black_33 = 2131099713;

    public static int black_4 = 2131099714;

    public static int black_5 = 2131099717;

    public static int black_91 = 2131099724;

    public static int black_high = 2131099727;

    public static int black_medium = 2131099728;

    public static int checkbox_tint = 2131099752;

    public static int closed_red = 2131099754;

    public static int color_button_outline_dark_selector = 2131099761;

    /**
     * The values here and below are also plain ints, so any assignment elsewhere changes what
     * every reader sees.
     */
    public static int error_red = 2131099847;

    public static int external_weblink_header_blue = 2131099848;

    public static int fallback_blue = 2131099849;

    public static int grey_black20 = 2131099869;

    public static int image_fallback_grey = 2131099873;

    public static int in_between_yellow = 2131099874;

    public static int map_polyline = 2131100354;

    public static int map_selection_fill_color = 2131100355;

    public static int map_selection_stroke_color = 2131100356;

    public static int open_green = 2131100632;

    public static int placeholder_dark_grey = 2131100634;

    public static int shadow_dark = 2131100660;

    public static int transparent = 2131100671;

    public static int white = 2131100676;

    public static int white_09 = 2131100677;

    public static int white_50 = 2131100682;

    public static int white_60 = 2131100683;

    public static int white_80 = 2131100684;

    public static int white_90 = 2131100685;
}
