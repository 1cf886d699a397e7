/*
 * Holds the most recent synced search request in a BehaviorProcessor seeded with EmptyCardData.
 * Subscribers to syncSearchFlowable receive the current value at once and then each later update
 * or clear, and syncedSearch reads that value without subscribing.
 */
package de.renmeno.mobile.travelsuite.data.search

import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import optional.EmptyCardData
import optional.CardData
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.core.Flowable

/**
 * Klasse hält die zuletzt synchronisierte Suchanfrage und stellt sie als Flowable bereit.
 */
class SyncedSearchRepository {
    private val syncSearchProcessor: BehaviorProcessor<CardData<MapSearchRequest.SyncedSearchRequest>> =
        BehaviorProcessor.createDefault<CardData<MapSearchRequest.SyncedSearchRequest>>(EmptyCardData)
    /**
     * hide() stops subscribers from casting the stream back to the processor and pushing values
     * into it.
     */
    val syncSearchFlowable: Flowable<CardData<MapSearchRequest.SyncedSearchRequest>> = syncSearchProcessor.hide()

    fun clear(): Boolean {
        // BehaviorProcessor.offer returns false, and does not emit or store the value, when any
        // subscriber has no outstanding request.
        return syncSearchProcessor.offer(EmptyCardData)
    }

    val syncedSearch: MapSearchRequest.SyncedSearchRequest?
        get() = syncSearchProcessor.value?.orNull()

    fun update(poiSearchRequest: MapSearchRequest.SyncedSearchRequest) {
        // The offer result is discarded here, so an update refused under backpressure is lost
        // silently.
        syncSearchProcessor.offer(CardData.of(poiSearchRequest))
    }
}
