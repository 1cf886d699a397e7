/*
 * Mutable holder for a location, a raw item list, a name, a selection flag and a distance.
 */
package app.maps;

import java.util.ArrayList;

public final class MapSetupConfig {
    public LatLon location;
    public ArrayList items;
    public String name;
    public boolean selected;
    public double distance;
}
