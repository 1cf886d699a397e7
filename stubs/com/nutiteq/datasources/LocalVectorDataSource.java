/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: vector elements held in memory. */
package com.nutiteq.datasources;

import com.nutiteq.projections.Projection;
import com.nutiteq.vectorelements.VectorElement;
import com.nutiteq.wrappedcommons.VectorElementVector;
import java.util.ArrayList;

public class LocalVectorDataSource {
    private final Projection projection;
    private final ArrayList<VectorElement> elements = new ArrayList<>();

    public LocalVectorDataSource(Projection projection) {
        this.projection = projection;
    }

    public synchronized void add(VectorElement element) {
        elements.add(element);
    }

    public synchronized boolean remove(VectorElement element) {
        return elements.remove(element);
    }

    public synchronized void removeAll() {
        elements.clear();
    }

    public synchronized VectorElementVector getAll() {
        return new VectorElementVector(elements);
    }
}
