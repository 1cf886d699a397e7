/*
 * Lets one RxJava Function class stand in for seventeen bookmark mappings. The index fixed at
 * construction picks a static helper, which receives each incoming value together with the stored
 * Kotlin transform, and the helper's result is returned unchanged. The helpers belong to
 * BookmarkManagerImpl and to classes tied to its list, trip, count, status and trip-fetch
 * operations.
 */
package de.renmeno.mobile.travelsuite.data.bookmark;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

// Dispatches to the mapping lambda selected by caseIndex.
public final class BookmarkFunctionSwitch implements Function {

    /**
     * Read on every apply. Indices 0 to 15 have their own case; 16 and any other value, negative
     * included, reach the default getTripSecondMapping.
     */
    public final int caseIndex;
    /**
     * Passed to whichever helper is chosen; it is never invoked directly here.
     */
    public final Function1 transform;

    public BookmarkFunctionSwitch(int caseIndex, Function1 transform) {
        this.caseIndex = caseIndex;
        this.transform = transform;
    }

    @Override
    public final Object apply(Object value) {
        switch (caseIndex) {
            // Adjacent indices often pair the first and second mapping of one operation, for
            // example 0 and 1 for the list bookmark toggle and 7 and 8 for deleting all bookmarks.
            case 0:
                return BookmarkManagerImpl$addOrRemovePoiBookmarkFromList$1.applyFirstMapping(value, transform);
            case 1:
                return BookmarkManagerImpl$addOrRemovePoiBookmarkFromList$1.applySecondMapping(value, transform);
            case 2:
                return BookmarkManagerImpl$addOrRemovePoiBookmarkFromTrip$1.applyTransform(value, transform);
            case 3:
                return BookmarkManagerImpl$addOrRemovePoiBookmarkFromTrip$1$1.applyTransform(value, transform);
            case 4:
                return BookmarkManagerImpl$addOrRemovePoiBookmarkFromTrip$resultSingle$1.applyTransform(value, transform);
            case 5:
                return BookmarkManagerImpl$addOrRemovePoiBookmarkFromTrip$resultTypeSingle$1.applyFirstMapping(value, transform);
            case 6:
                return BookmarkManagerImpl$addOrRemovePoiBookmarkFromTrip$resultTypeSingle$1.applySecondMapping(value, transform);
            case 7:
                return BookmarkManagerImpl.deleteAllBookmarksFirstMapping(value, transform);
            case 8:
                return BookmarkManagerImpl.deleteAllBookmarksSecondMapping(value, transform);
            case 9:
                return BookmarkManagerImpl.fetchFavoritesCountMapping(value, transform);
            case 10:
                return BookmarkManagerImpl.fetchTripsCountMapping(value, transform);
            case 11:
                return BookmarkManagerImpl.getBookmarkStatusMapping(value, transform);
            case 12:
                return BookmarkManagerImpl.getLastBookmarkMapping(value, transform);
            case 13:
                return BookmarkManagerImpl.getResultTypeTripListFirstMapping(value, transform);
            case 14:
                return BookmarkManagerImpl.getResultTypeTripListSecondMapping(value, transform);
            case 15:
                return BookmarkManagerImpl.getTripFirstMapping(value, transform);
            default:
                return BookmarkManagerImpl.getTripSecondMapping(value, transform);
        }
    }
}
