package resources;

import de.renmeno.tourset.R;

/**
 * String resource ids of the navigation screen's saved-state keys, as Attr lists its ids.
 */
public abstract class StringIds {
    public static int navigation_navigation_running = R.string.navigation_navigation_running;
    public static int navigation_navigation_view_instance_state = R.string.navigation_navigation_view_instance_state;
}
