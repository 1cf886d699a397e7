/*
 * Plural resource ids as public static ints that are not final, so they are not compile-time
 * constants, cannot serve as switch case labels and may be reassigned at runtime. Each field is
 * read by name rather than derived from another.
 */
package app.resources3;

/**
 * Plurals resource ids, type byte 0x12. Entry indices skip 0x0001 and 0x0002, so from_x_years and
 * to_x_years are not adjacent ids.
 */
public abstract class PluralsIds {
  public static int from_x_years = 0x7f120000;

  public static int to_x_years = 0x7f120003;

  /**
   * From here on the ids step by one per field, in the order the names sort alphabetically, ending
   * at 0x7f120016 for x_years_ago.
   */
  public static int x_active_tickets = 0x7f120004;

  public static int x_adults = 0x7f120005;

  public static int x_children = 0x7f120006;

  public static int x_days = 0x7f120007;

  public static int x_days_ago = 0x7f120008;

  public static int x_days_left = 0x7f120009;

  public static int x_days_only_until = 0x7f12000a;

  public static int x_days_until = 0x7f12000b;

  public static int x_downloaded_trips = 0x7f12000c;

  public static int x_hours = 0x7f12000d;

  public static int x_hours_ago = 0x7f12000e;

  public static int x_mins = 0x7f12000f;

  public static int x_months_ago = 0x7f120010;

  public static int x_more_items = 0x7f120011;

  public static int x_results = 0x7f120012;

  public static int x_suggestions = 0x7f120013;

  public static int x_trip_destinations = 0x7f120014;

  public static int x_weeks_ago = 0x7f120015;

  public static int x_years_ago = 0x7f120016;
}
