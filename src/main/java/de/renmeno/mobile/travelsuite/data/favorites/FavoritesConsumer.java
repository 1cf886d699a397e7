/*
 * Forwards each received value to one of three favorites-repository handlers, chosen by the index
 * given at construction, and passes the stored Function1 along.
 */
package de.renmeno.mobile.travelsuite.data.favorites;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FavoritesConsumer implements Consumer {
    public final int index;
    public final Function1 action;

    public FavoritesConsumer(int index, Function1 function1) {
        this.index = index;
        this.action = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Indexes 0 and 1 pick their own handlers; every other value, such as 2 or a negative,
        // goes to forwardSetupEvent.
        switch (this.index) {
            case 0:
                Function1 function1 = this.action;
                FavoritesRepository$addOrRemoveFromFavorites$1.forwardInvokeResult(obj, function1);
                return;
            case 1:
                Function1 function12 = this.action;
                FavoritesRepository.forwardSetupCompletion(obj, function12);
                return;
            default:
                FavoritesRepository.forwardSetupEvent(obj, this.action);
                return;
        }
    }
}
