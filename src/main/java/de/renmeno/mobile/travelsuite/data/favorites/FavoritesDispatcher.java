/*
 * Acts as both a mapping function and a consumer for favorites work, holding one untyped target
 * whose expected type depends on the method called. accept treats the target as a
 * FavoritesRepository and ignores the index. apply treats it as a Function1 and uses the index to
 * pick one of seven mapping routines.
 */
package de.renmeno.mobile.travelsuite.data.favorites;

import functions.ObjectFunction;

import kotlin.jvm.functions.Function1;

import emitters.GeoJsonTarget;

import io.reactivex.rxjava3.functions.Consumer;

public final class FavoritesDispatcher implements ObjectFunction, Consumer<GeoJsonTarget> {
    public final int index;
    /**
     * Must be a FavoritesRepository when accept is used and a Function1 when apply is used; with
     * the wrong type, the cast throws ClassCastException.
     */
    public final Object target;

    public FavoritesDispatcher(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void accept(GeoJsonTarget geoJsonTarget) {
        Object obj = this.target;
        FavoritesRepository.emitFavoritesFromDatabase((FavoritesRepository) obj, geoJsonTarget);
    }

    @Override
    public final Object apply(Object obj) {
        // Indexes 0 to 5 pick their own routine; 6 and any other value reach
        // mapToSetupCompletable.
        switch (this.index) {
            case 0:
                Object obj2 = this.target;
                return FavoritesRepository$addOrRemoveFromFavorites$1.mapToBooleanResult(obj, (Function1) obj2);
            case 1:
                Object obj3 = this.target;
                return FavoritesRepository.mapToBookmarkListItem(obj, (Function1) obj3);
            case 2:
                Object obj4 = this.target;
                return FavoritesRepository.mapAddOrRemoveResult(obj, (Function1) obj4);
            case 3:
                Object obj5 = this.target;
                return FavoritesRepository.mapToUpdatePoiCompletable(obj, (Function1) obj5);
            case 4:
                Object obj6 = this.target;
                return FavoritesRepository.mapToDefaultListCompletable(obj, (Function1) obj6);
            case 5:
                Object obj7 = this.target;
                return FavoritesRepository.mapSetupCompletableSecond(obj, (Function1) obj7);
            default:
                Object obj8 = this.target;
                return FavoritesRepository.mapToSetupCompletable(obj, (Function1) obj8);
        }
    }
}
