/*
 * Re-exposes eight font resource ids: two families, the second marked by a slab infix, each in
 * regular, italic, bold and bold italic. ResourcesCompat.getFont turns an id into a Typeface.
 */
package app.weather.res;

public abstract class FontRes {
    public static int milo_adac_mob_bold = R.font.milo_adac_mob_bold;
    public static int milo_adac_mob_bold_italic = R.font.milo_adac_mob_bold_italic;
    public static int milo_adac_mob_italic = R.font.milo_adac_mob_italic;
    public static int milo_adac_mob_regular = R.font.milo_adac_mob_regular;
    public static int milo_slab_adac_mob_bold = R.font.milo_slab_adac_mob_bold;
    public static int milo_slab_adac_mob_bold_italic = R.font.milo_slab_adac_mob_bold_italic;
    public static int milo_slab_adac_mob_italic = R.font.milo_slab_adac_mob_italic;
    public static int milo_slab_adac_mob_regular = R.font.milo_slab_adac_mob_regular;
}
