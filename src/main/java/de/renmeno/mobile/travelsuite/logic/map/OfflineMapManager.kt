/*
 * Wraps an offline map model in RxJava streams so trip code can create, download and delete
 * offline map regions tied to a trip and its segments. Each region's userData holds an
 * OfflineMapKey serialized by Moshi, and userDataToMapKey decodes it to match regions against
 * keys. The model calls onOfflineRegionChanged on every region change, which pushes the full list
 * into allRegionsProcessor and the changed region into currentRegionProcessor. Each operation
 * filters currentRegionProcessor by key and starts its model action in doOnSubscribe, so the
 * filter is already listening when the action's first event arrives.
 */
package de.renmeno.mobile.travelsuite.logic.map

import android.content.Context

import lib.map.core.component.offline.OfflineModel
import lib.map.core.component.offline.OfflineModelObserver
import lib.map.core.component.offline.OfflineRegion

import com.mapbox.mapboxsdk.Mapbox

import offline.OfflineModelState
import offline.DownloadState
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.logic.trips.TripDownloadProgress
import de.renmeno.mobile.travelsuite.logic.trips.TripDownloadStatus
import de.renmeno.mobile.travelsuite.util.links.CouchbaseLinks

import com.squareup.moshi.Moshi

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

import kotlin.math.roundToInt

class OfflineMapManager(private val context: Context, private val couchbaseLinks: CouchbaseLinks) : OfflineModelObserver {

    private val mapStyle: String
    private val offlineModel: OfflineModel
    private val allRegionsProcessor = BehaviorProcessor.create<List<OfflineRegion>>()
    private val currentRegionProcessor = BehaviorProcessor.create<OfflineRegion>()

    private val moshi = Moshi.Builder().build()
    private val moshiAdapter = moshi.adapter(OfflineMapKey::class.java)

    init {
        // Construction fails if no map tile style is available; this style is used for every
        // region created later.
        mapStyle = couchbaseLinks.getMAPTILE() ?: throw Exception("Map style does not exist on couchbase")

        // initialize Mapbox
        Mapbox.getInstance(context, "NO_TOKEN")

        offlineModel = OfflineModel.getInstance(context)
        // From here on, every region change reported by the model reaches both processors through
        // onOfflineRegionChanged.
        offlineModel.addOfflineModelObserver(this)
    }

    fun getRegionsFlowable(): Flowable<List<OfflineRegion>> {
        // The list is seeded only on the first call. If the model is not READY yet, subscribers
        // see an empty list until the next region change pushes the real one.
        if (!allRegionsProcessor.hasValue()) {
            if (offlineModel.state == OfflineModelState.READY)
                allRegionsProcessor.onNext(offlineModel.offlineRegions)
            else
                allRegionsProcessor.onNext(emptyList())
        }
        // hide() stops callers from casting back to the processor and emitting into it.
        return allRegionsProcessor.hide()
    }

    fun getOfflineRegionOfTripFlowable(tripId: String): Flowable<List<OfflineRegion>> {
        // Regions whose userData is null or cannot be decoded give a null key, so they never match
        // a trip. Regions in the REMOVED state are dropped.
        return getRegionsFlowable().map { list -> list.filter { userDataToMapKey(it.userData)?.tripId == tripId && it.state != DownloadState.REMOVED } }
    }

    fun getOfflineRegions() = offlineModel.offlineRegions ?: emptyList()

    fun getOfflineRegionOfTrip(tripId: String) = getOfflineRegions().filter {
        val key = userDataToMapKey(it.userData)
        key?.tripId == tripId && it.state != DownloadState.REMOVED
    }

    fun downloadTripSegmentsOfflineMap(tripId: String, tripSegmentIds: List<String>): Flowable<TripDownloadProgress> {
        val offlineMapKeys = tripSegmentIds.map { OfflineMapKey.fromTripSegment(tripId, it) }
        val downloadObservables = offlineMapKeys.map { startDownload(it) }
        // combineLatest emits only after every segment stream has produced a region. Each update
        // averages the percents. For example, 0.5 and a COMPLETE 1.0 give (0.5 + 1.0) / 2 = 0.75,
        // reported as 75.
        return Flowable.combineLatest(downloadObservables) { args -> args.filterIsInstance(OfflineRegion::class.java) }
            .map { regions ->
            val progressSum = regions.map {
                    // A region still downloading that reports a percent of 1 counts as 0
                    if (it.state == DownloadState.DOWNLOADING && it.progress.percent == 1.0) 0.0
                    else it.progress.percent
                }.sum()
                val avgProgress = (progressSum / regions.size)
                TripDownloadProgress((avgProgress * 100).roundToInt(), TripDownloadStatus.Downloading)
        }
    }

    /**
     * An ERROR event ends the stream with OfflineMapException. Events that come before the
     * required resource count is known are skipped. takeUntil still emits the final COMPLETE or
     * REMOVED event and then completes.
     */
    fun startDownload(offlineMapKey: OfflineMapKey): Flowable<OfflineRegion> {
        return currentRegionProcessor
            .filter { userDataToMapKey(it.userData) == offlineMapKey }
            .doOnNext {
                if (it.state == DownloadState.ERROR)
                    throw OfflineMapException(it)
            }
            .filter { it.state in listOf(DownloadState.DOWNLOADING, DownloadState.COMPLETE, DownloadState.REMOVED) }
            .filter { it.progress.requiredResourceCount != 0L }
            .takeUntil { it.state in listOf(DownloadState.COMPLETE, DownloadState.REMOVED) }
            .doOnSubscribe {
                // If no existing region matches the key, no download starts and the stream waits
                // for a matching event.
                offlineModel.offlineRegions?.firstOrNull { userDataToMapKey(it.userData) == offlineMapKey }?.download()
            }
    }

    /**
     * The Single yields the last event for this key before an ERROR, or before a STOPPED event
     * with a known resource count. With completeOnError it returns the ERROR region instead of
     * failing.
     */
    fun addOfflineRegion(boundingBox: BoundingBox, offlineMapKey: OfflineMapKey, completeOnError: Boolean): Single<OfflineRegion> {
        // Serialized once here; the same bytes become the region's userData, which later lookups
        // decode back into this key.
        val serializedMapKey = moshiAdapter.toJson(offlineMapKey)
        return currentRegionProcessor
            .filter { userDataToMapKey(it.userData) == offlineMapKey }
            .doOnNext {
                if (!completeOnError && it.state == DownloadState.ERROR)
                    throw OfflineMapException(it)
            }
            .takeUntil {
                it.state == DownloadState.ERROR
                        || (it.state == DownloadState.STOPPED && it.progress.requiredResourceCount != 0L)
            }
            .lastOrError()
            .doOnSubscribe {
                offlineModel.createOfflineRegion(
                    boundingBox.toBbox(),
                    mapStyle,
                    serializedMapKey.toByteArray(),
                    0.toDouble(),
                    14.toDouble(),
                    1f
                )
            }
    }

    /**
     * Completes on the REMOVED event for the matching region. An ERROR event fails with
     * OfflineMapException.
     */
    fun removeOfflineRegion(offlineRegion: OfflineRegion): Completable {
        return currentRegionProcessor
            .filter { it.userData?.equals(offlineRegion.userData) ?: false }
            .doOnNext {
                if (it.state == DownloadState.ERROR)
                    throw OfflineMapException(it)
            }
            .takeUntil { it.state == DownloadState.REMOVED }
            .ignoreElements()
            .doOnSubscribe {
                offlineModel.deleteOfflineRegion(offlineRegion)
            }
    }

    fun removeOfflineRegionsOfTrip(tripId: String): Completable {
        val offlineRegions =
            offlineModel.offlineRegions?.filter { userDataToMapKey(it.userData)?.tripId == tripId }
        // concat runs the removals one after another; each deletion starts only after the previous
        // one completes.
        return Completable.concat(offlineRegions?.map {removeOfflineRegion(it)})
    }

    fun removeOfflineRegionsOfTripSegments(tripId: String, tripSegmentIds: List<String>): Completable {
        val offlineMapKeys = tripSegmentIds.map { OfflineMapKey.fromTripSegment(tripId, it) }
        val offlineRegions =
            offlineModel.offlineRegions?.filter { userDataToMapKey(it.userData) in offlineMapKeys }
        return Completable.concat(offlineRegions?.map {removeOfflineRegion(it)})
    }

    override fun onOfflineRegionChanged(offlineRegion: OfflineRegion) {
        // The full list is pushed before the single region, so list subscribers already see the
        // change when per-region streams react.
        allRegionsProcessor.onNext(offlineModel.offlineRegions)
        currentRegionProcessor.onNext(offlineRegion)
    }

    override fun onOfflineModelStateChanged(state: OfflineModelState) {
    }

    fun userDataToMapKey(userData: ByteArray?): OfflineMapKey? {
        // Decodes the bytes as UTF-8 JSON, matching toByteArray() on the JSON string in
        // addOfflineRegion. Null userData gives null.
        return userData?.let { moshiAdapter.fromJson(it.toString(Charsets.UTF_8)) }
    }

}
