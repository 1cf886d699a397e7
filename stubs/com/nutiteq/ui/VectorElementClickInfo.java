/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a click on one vector element. */
package com.nutiteq.ui;

import com.nutiteq.core.MapPos;
import com.nutiteq.vectorelements.VectorElement;

public class VectorElementClickInfo {
    private final VectorElement element;
    private final MapPos elementClickPos;

    public VectorElementClickInfo(VectorElement element, MapPos elementClickPos) {
        this.element = element;
        this.elementClickPos = elementClickPos;
    }

    public VectorElement getVectorElement() {
        return element;
    }

    public MapPos getElementClickPos() {
        return elementClickPos;
    }
}
