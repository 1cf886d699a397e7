/*
 * Callable that always returns Kotlin's Unit.INSTANCE; it stores kind in a public field but call
 * never reads it.
 */
package app.auth2;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UnitCallable implements Callable {

    public final int kind;

    public UnitCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        return Unit.INSTANCE;
    }
}
