/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a list of map positions. */
package com.nutiteq.wrappedcommons;

import com.nutiteq.core.MapPos;
import java.util.ArrayList;

public class MapPosVector {
    private final ArrayList<MapPos> list = new ArrayList<>();

    public void add(MapPos pos) {
        list.add(pos);
    }

    public long size() {
        return list.size();
    }

    public MapPos get(int i) {
        return list.get(i);
    }
}
