/*
 * Holds integer ids for eight named font files in static fields.
 */
package app.resources6;

/**
 * Abstract holder with only static, non-final int fields.
 */
public abstract class FontIds
{
    public static int milo_adac_mob_bold = 2131296256;

    public static int milo_adac_mob_bold_italic = 2131296257;

    public static int milo_adac_mob_italic = 2131296258;

    public static int milo_adac_mob_regular = 2131296259;

    public static int milo_slab_adac_mob_bold = 2131296260;

    public static int milo_slab_adac_mob_bold_italic = 2131296261;

    public static int milo_slab_adac_mob_italic = 2131296262;

    public static int milo_slab_adac_mob_regular = 2131296263;
}
