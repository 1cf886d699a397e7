/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: an element of a vector layer, with string meta data. */
package com.nutiteq.vectorelements;

import com.nutiteq.core.MapPos;
import java.util.HashMap;

public abstract class VectorElement {
    private final HashMap<String, String> metaData = new HashMap<>();

    public void setMetaDataElement(String key, String value) {
        metaData.put(key, value);
    }

    /** The value, or "" when the key is not set. */
    public String getMetaDataElement(String key) {
        String value = metaData.get(key);
        return value != null ? value : "";
    }

    /** The position a click on the element is tested against. */
    public abstract MapPos getAnchorPos();
}
