/*
 * Maps each value by handing it and the stored function to one of four static mappings of the
 * bookmark map view model, chosen by kind.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

public final class BookmarkPoisMapFunction implements Function {

    // Selects which mapping the call is forwarded to.
    public final int kind;
    public final Function1 function;

    public BookmarkPoisMapFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        Function1 function = this.function;
        switch (kind) {
            case 0:
                return BookmarkPoisMapViewModel$getBookmarkPoisDetails$2.mapUnitResult(obj, function);
            case 1:
                return BookmarkPoisMapViewModel.mapPoiBookmarkResultType(obj, function);
            case 2:
                return BookmarkPoisMapViewModel.mapBookmarkPoisList(obj, function);
            // Any kind besides 0, 1 and 2, negatives included, reaches mapLoadableResult; a wrong
            // kind is not rejected.
            default:
                return BookmarkPoisMapViewModel.mapLoadableResult(obj, function);
        }
    }
}
