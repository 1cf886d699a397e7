package app.route;

import com.mapbox.api.directions.v5.models.DirectionsJsonObject;

/**
 * Base of the directions values: each one is Serializable and writes itself as JSON.
 */
public abstract class ValueBase extends DirectionsJsonObject {
}
