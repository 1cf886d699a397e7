package de.renmeno.mobile.travelsuite.data.user;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Hands each consumed value to the stored function, for one of the handlers of UserDataManager
 * or CouchbaseDatabaseManager.
 */
public final class UserDataConsumer implements Consumer {

    // Selects which handler the consumer stands for.
    public final int kind;
    public final Function1 function;

    public UserDataConsumer(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Function1 function = this.function;
        // Kinds 0 to 4 pick a handler. Any other value, negatives included, reaches the default,
        // UserDataManager's sync event handler.
        switch (kind) {
            case 0:
                function.invoke(obj);
                return;
            case 1:
                function.invoke(obj);
                return;
            case 2:
                function.invoke(obj);
                return;
            case 3:
                function.invoke(obj);
                return;
            case 4:
                function.invoke(obj);
                return;
            default:
                function.invoke(obj);
                return;
        }
    }
}
