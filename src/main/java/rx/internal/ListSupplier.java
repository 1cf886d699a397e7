/*
 * Singleton enum that hands out a new empty ArrayList on every call, usable as a Callable or as a
 * Function that ignores its argument.
 */
package rx.internal;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public enum ListSupplier implements Callable, Function {
    INSTANCE;

    @Override
    public final Object apply(Object value) {
        return new ArrayList();
    }

    @Override
    public final Object call() {
        return new ArrayList();
    }
}
