/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a list of vector elements. */
package com.nutiteq.wrappedcommons;

import com.nutiteq.vectorelements.VectorElement;
import java.util.ArrayList;
import java.util.List;

public class VectorElementVector {
    private final ArrayList<VectorElement> list;

    public VectorElementVector(List<VectorElement> elements) {
        list = new ArrayList<>(elements);
    }

    public long size() {
        return list.size();
    }

    public VectorElement get(int i) {
        return list.get(i);
    }
}
