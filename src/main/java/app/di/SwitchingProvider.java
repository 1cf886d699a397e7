/*
 * A Dagger Factory whose get() chooses what to construct from the kind fixed in the constructor: 0
 * gives a ProvidedInstance, any other value an ErrorConsumer(0).
 */
package app.di;

import app.focus.ErrorConsumer;

import app.provided.ProvidedInstance;

import dagger.internal.Factory;

public final class SwitchingProvider implements Factory {
    public final int kind;
    public final EmptyBytesModule holder;

    public SwitchingProvider(EmptyBytesModule holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    // Creates the instance bound to this provider's kind.
    @Override // dagger.internal.Factory
    public final Object get() {
        int i = this.kind;
        EmptyBytesModule holder = this.holder;
        switch (i) {
            case 0:
                // getClass() throws NullPointerException if holder is null; the result is
                // discarded.
                holder.getClass();
                // Each call returns a new object.
                return new ProvidedInstance();
            default:
                holder.getClass();
                return new ErrorConsumer(0);
        }
    }
}
