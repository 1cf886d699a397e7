/*
 * Lists ten named int values as mutable public static fields, numbered consecutively from
 * 2131296264 to 2131296273 in alphabetical name order.
 */
package app.resources2;

public abstract class FontIds {
   public static int miloadacmob = 2131296264;
   public static int miloadacmob_bold = 2131296265;
   public static int miloadacmob_bolditalic = 2131296266;
   public static int miloadacmob_italic = 2131296267;
   public static int miloadacmob_regular = 2131296268;
   public static int miloadacmob_slab = 2131296269;
   public static int miloadacmob_slab_bold = 2131296270;
   public static int miloadacmob_slab_bolditalic = 2131296271;
   public static int miloadacmob_slab_italic = 2131296272;
   public static int miloadacmob_slab_regular = 2131296273;
}
