package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap;

import dj.d_2;

import kotlin.jvm.functions.Function1;

/**
 * Forwards every emission, with the stored function, to BookmarkPoisMapViewModel.acceptEmission.
 * Unlike the other adapters it has no kind.
 */
public final class BookmarkPoisMapConsumer implements d_2 {

    public final Function1 function;

    public BookmarkPoisMapConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        BookmarkPoisMapViewModel.acceptEmission(obj, this.function);
    }
}
