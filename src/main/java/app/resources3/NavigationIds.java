/*
 * Maps five names, in ASCII order, to the consecutive ids 0x7f110000 through 0x7f110004 with no
 * value left unused.
 */
package app.resources3;

public abstract class NavigationIds {
  public static int navigation_corona = 0x7f110000;

  public static int navigation_flight_compensation = 0x7f110001;

  public static int navigation_member = 0x7f110002;

  public static int navigation_misc = 0x7f110003;

  public static int navigation_pannenhilfe = 0x7f110004;
}
