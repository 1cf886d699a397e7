/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): a style layer: its id, type, source id, properties and z-index
 * as the app sets them. */
package com.mapbox.mapboxsdk.style.layers;

import java.util.HashMap;

public class Layer {
    private final String id;
    private final String type;
    private final String sourceId;
    private final HashMap<String, PropertyValue<?>> properties = new HashMap<>();
    private int zIndex;

    public Layer(String id, String type) {
        this(id, type, null);
    }

    public Layer(String id, String type, String sourceId) {
        this.id = id;
        this.type = type;
        this.sourceId = sourceId;
        properties.put("visibility", PropertyFactory.visibility("visible"));
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /** The id of the source whose features the layer draws (null: none). */
    public String getSourceId() {
        return sourceId;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setProperty(PropertyValue<?> property) {
        properties.put(property.name, property);
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            setProperty(value);
        }
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<String> getVisibility() {
        return (PropertyValue<String>) properties.get("visibility");
    }
}
