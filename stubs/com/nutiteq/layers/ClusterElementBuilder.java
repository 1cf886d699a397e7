/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: makes the element that stands for a cluster of elements. */
package com.nutiteq.layers;

import com.nutiteq.core.MapPos;
import com.nutiteq.vectorelements.VectorElement;
import com.nutiteq.wrappedcommons.VectorElementVector;

public abstract class ClusterElementBuilder {
    public abstract VectorElement buildClusterElement(MapPos position, VectorElementVector elements);
}
