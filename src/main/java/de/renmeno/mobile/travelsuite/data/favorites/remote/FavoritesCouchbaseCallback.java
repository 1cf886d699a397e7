/*
 * Binds a data source to one bookmark item so the item can be saved through a GeoJsonTarget
 * callback or removed through a completable emitter. Both constructors fill the same two fields
 * and differ only in argument order.
 */
package de.renmeno.mobile.travelsuite.data.favorites.remote;

import com.couchbase.lite.CouchbaseLiteException;

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem;

import completable.CompletableEmitterImpl;

import emitters.GeoJsonTarget;

import io.reactivex.rxjava3.functions.Consumer;
import reactive.CouchbaseOperation;

public final class FavoritesCouchbaseCallback implements Consumer<GeoJsonTarget>, CouchbaseOperation {
    public final FavoritesCouchbaseDataSource dataSource;
    public final BookmarkListItem item;

    public FavoritesCouchbaseCallback(BookmarkListItem bookmarkListItem, FavoritesCouchbaseDataSource favoritesCouchbaseDataSource) {
        this.item = bookmarkListItem;
        this.dataSource = favoritesCouchbaseDataSource;
    }

    public FavoritesCouchbaseCallback(FavoritesCouchbaseDataSource favoritesCouchbaseDataSource, BookmarkListItem bookmarkListItem) {
        this.dataSource = favoritesCouchbaseDataSource;
        this.item = bookmarkListItem;
    }

    @Override
    public final void accept(GeoJsonTarget geoJsonTarget) {
        // Saves the item and routes the outcome to the target: success goes to onSuccess, an error
        // to onError.
        this.dataSource.save(this.item).subscribe(geoJsonTarget::onSuccess, geoJsonTarget::onError);
    }

    @Override
    public final void execute(CompletableEmitterImpl completableEmitterImpl) throws CouchbaseLiteException {
        // Removes the item, then either completes the emitter or passes the error to its onError.
        this.dataSource.remove(this.item).subscribe(completableEmitterImpl::onComplete, completableEmitterImpl::onError);
    }
}
