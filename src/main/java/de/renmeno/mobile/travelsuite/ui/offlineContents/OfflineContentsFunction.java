/*
 * Adapts four static mapping methods to Mapper, choosing one by the id fixed at construction and
 * passing the stored function along.
 */
package de.renmeno.mobile.travelsuite.ui.offlineContents;

import kotlin.jvm.functions.Function1;

import mapping.Mapper;

public final class OfflineContentsFunction implements Mapper {
    public final int id;
    public final Function1 function;

    public OfflineContentsFunction(int i, Function1 function1) {
        this.id = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Ids 0, 1 and 2 pick their own method; any other id, such as 3 or -1, falls to
        // mapToSingle.
        switch (this.id) {
            case 0:
                return OfflineContentsViewModel$2.mapToContentItem(obj, this.function);
            case 1:
                return OfflineContentsViewModel$2.mapToTripList(obj, this.function);
            case 2:
                return OfflineContentsViewModel.mapToList(obj, this.function);
            default:
                return OfflineContentsViewModel.mapToSingle(obj, this.function);
        }
    }
}
