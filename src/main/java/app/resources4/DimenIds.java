package app.resources4;

import de.renmeno.tourset.R;

/**
 * Dimension resource ids of the navigation map, as LayoutIds and ViewIds list theirs; resolve them
 * through Resources.
 */
public abstract class DimenIds {
  public static int navigation_summary_bottomsheet_height = R.dimen.navigation_summary_bottomsheet_height;
  public static int navigation_wayname_view_height = R.dimen.navigation_wayname_view_height;
}
