/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a click that hit vector elements. */
package com.nutiteq.ui;

import com.nutiteq.wrappedcommons.VectorElementClickInfoVector;

public class VectorElementsClickInfo {
    private final VectorElementClickInfoVector infos;

    public VectorElementsClickInfo(VectorElementClickInfoVector infos) {
        this.infos = infos;
    }

    public VectorElementClickInfoVector getVectorElementClickInfos() {
        return infos;
    }
}
