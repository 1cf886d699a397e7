package com.mapbox.api.directions.v5;

import com.google.gson.TypeAdapterFactory;

/**
 * This class is the abstract type adapter factory.
 */
public abstract class CostingOptionsAdapterFactory implements TypeAdapterFactory {
}
