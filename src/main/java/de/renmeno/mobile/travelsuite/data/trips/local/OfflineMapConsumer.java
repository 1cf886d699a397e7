/*
 * Wraps a function as an RxJava Consumer that invokes it with each received value and discards its
 * result.
 */
package de.renmeno.mobile.travelsuite.data.trips.local;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class OfflineMapConsumer implements Consumer
{
    // Selects which consumer body is run.
    public final int kind;
    public final Function1 action;
    
    public OfflineMapConsumer(final int kind, final Function1 action) {
        this.kind = kind;
        this.action = action;
    }
    
    @Override
    public final void accept(final Object o) {
        // Kinds 0 to 4 and the default each make the same call, so the kind changes nothing at run
        // time; a value outside 0 to 4, such as 7, behaves just like 0.
        switch (this.kind) {
            default: {
                this.action.invoke(o);
                return;
            }
            case 4: {
                this.action.invoke(o);
                return;
            }
            case 3: {
                this.action.invoke(o);
                return;
            }
            case 2: {
                this.action.invoke(o);
                return;
            }
            case 1: {
                this.action.invoke(o);
                return;
            }
            case 0: {
                this.action.invoke(o);
                return;
            }
        }
    }
}
