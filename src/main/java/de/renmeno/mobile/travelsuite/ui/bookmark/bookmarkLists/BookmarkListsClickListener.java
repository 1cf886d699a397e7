/*
 * Routes a view click, together with the stored function, to one of two static click handlers
 * chosen by kind; the listener holds no other state.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists;

import android.view.View;

import de.renmeno.mobile.travelsuite.ui.trip.editTrip.EditTripActivity;

import kotlin.jvm.functions.Function1;

public final class BookmarkListsClickListener implements View.OnClickListener {

    // Selects which click handler is invoked.
    public final int kind;
    public final Function1 function;

    public BookmarkListsClickListener(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Function1 function = this.function;
        switch (kind) {
            case 0:
                BookmarkListsFragment.onDeletePlanClicked(function, view);
                return;
            // Any kind but 0, negatives included, goes to EditTripActivity's snackbar handler, so
            // this listener class is shared with that activity.
            default:
                EditTripActivity.onSnackbarActionClick(function, view);
                return;
        }
    }
}
