/*
 * Forwards each emitted value, together with the stored function, to
 * BookmarkPoisMapViewModel.acceptEmission; the consumer holds no other state.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class BookmarkPoisMapConsumer implements Consumer {

    public final Function1 function;

    public BookmarkPoisMapConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        BookmarkPoisMapViewModel.acceptEmission(obj, this.function);
    }
}
