package rx.internal;

import functions.MappingFunction;

/**
 * Marker interface that adds nothing to MappingFunction.
 */
public interface ListFunction extends MappingFunction { }
