/*
 * Maps eight names, in ASCII order, to the ids 0x7f0f0000 through 0x7f0f0008; only 0x7f0f0005,
 * between menu_navigation_main and poi_details, has no name.
 */
package app.resources3;

public abstract class MenuIds {
  public static int empty = 0x7f0f0000;

  public static int favorite_details = 0x7f0f0001;

  public static int map_tour = 0x7f0f0002;

  public static int menu_more_only = 0x7f0f0003;

  public static int menu_navigation_main = 0x7f0f0004;

  public static int poi_details = 0x7f0f0006;

  public static int profile = 0x7f0f0007;

  public static int trip_details = 0x7f0f0008;
}
