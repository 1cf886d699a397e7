/*
 * Exposes a single cache call that takes any number of POI id strings and returns an RxJava
 * Completable.
 */
package de.renmeno.mobile.travelsuite.data.favorites.local

import io.reactivex.Completable

class PoiCachingDataSource {

  fun cache(vararg poiId: String): Completable {
    // Completes immediately without caching anything.
    return Completable.create { emitter ->
      emitter.onComplete()
    }
  }
}
