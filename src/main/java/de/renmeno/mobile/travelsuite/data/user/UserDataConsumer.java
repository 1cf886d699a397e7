package de.renmeno.mobile.travelsuite.data.user;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Passes each consumed value, together with the stored function, to a static handler of
 * UserDataManager or CouchbaseDatabaseManager.
 */
public final class UserDataConsumer implements Consumer {

    // Selects which handler the value is forwarded to.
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
        // Kinds 0 to 4 pick a handler. Any other value, negatives included, reaches
        // UserDataManager.acceptSyncEvent.
        switch (kind) {
            case 0:
                UserDataManager$syncUserData$1$2.acceptStatusEvent(obj, function);
                return;
            case 1:
                CouchbaseDatabaseManager.forwardStatusUpdate(obj, function);
                return;
            case 2:
                CouchbaseDatabaseManager.forwardStatusEvent(obj, function);
                return;
            case 3:
                CouchbaseDatabaseManager.forwardLoginError(obj, function);
                return;
            case 4:
                CouchbaseDatabaseManager.forwardLoginStatus(obj, function);
                return;
            default:
                UserDataManager.acceptSyncEvent(obj, function);
                return;
        }
    }
}
