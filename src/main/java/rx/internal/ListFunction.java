package rx.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Marker interface that adds nothing to Function.
 */
public interface ListFunction extends Function { }
