/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: the elements hit by one click, nearest first. */
package com.nutiteq.wrappedcommons;

import com.nutiteq.ui.VectorElementClickInfo;
import java.util.ArrayList;
import java.util.List;

public class VectorElementClickInfoVector {
    private final ArrayList<VectorElementClickInfo> list;

    public VectorElementClickInfoVector(List<VectorElementClickInfo> infos) {
        list = new ArrayList<>(infos);
    }

    public long size() {
        return list.size();
    }

    public VectorElementClickInfo get(int i) {
        return list.get(i);
    }
}
