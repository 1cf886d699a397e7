/*
 * Holds integer ids for named dimensions, one static int field per name.
 */
package app.resources6;

/**
 * Not final, so each id is read at run time and is not inlined into callers or usable as a case
 * label. margin_padding_size_medium, for example, reads 2131165780.
 */
public abstract class DimenIds
{
    public static int elevation_default = 2131165347;

    public static int fab_size = 2131165358;

    public static int margin_padding_size_large = 2131165779;

    public static int margin_padding_size_medium = 2131165780;

    public static int margin_padding_size_micro = 2131165781;

    public static int margin_padding_size_nil = 2131165782;

    public static int margin_padding_size_small = 2131165783;

    public static int margin_padding_size_tiny = 2131165784;

    public static int margin_padding_size_xlarge = 2131165785;

    public static int margin_padding_size_xsmall = 2131165786;

    public static int margin_padding_size_xxlarge = 2131165787;

    public static int margin_padding_size_xxsmall = 2131165788;

    public static int margin_padding_size_xxxlarge = 2131165789;

    public static int margin_rv_item_spacing = 2131165790;

    public static int margin_side_default = 2131165791;

    public static int text_size_default = 2131166078;

    public static int text_size_medium = 2131166079;
}
