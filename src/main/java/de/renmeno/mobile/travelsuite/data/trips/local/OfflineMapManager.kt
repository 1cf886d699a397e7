/*
 * Wraps a process-wide offline region manager so that map regions for trips and trip segments can
 * be created, downloaded, listed and removed through RxJava streams. Each region stores a
 * JSON-encoded OfflineMapKey as its metadata bytes, and every lookup decodes those bytes back into
 * a key to match regions to trips or segments. Change callbacks from the manager feed two
 * BehaviorProcessors: one holds the full region list and the other holds the region that changed
 * most recently. Operations that wait for an outcome filter the changed-region stream and start
 * the native work in doOnSubscribe, so nothing happens until the caller subscribes.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import android.content.Context
import com.google.gson.JsonSyntaxException
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.offline.OfflineGeometryRegionDefinition
import com.mapbox.mapboxsdk.storage.FileSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripDownloadProgress
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripDownloadStatus
import de.renmeno.mobile.travelsuite.util.couchbase.CouchbaseLinks
import holder.ApiKeyHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.processors.BehaviorProcessor
import kotlin.math.roundToInt
import app.mapfeature.FeatureException
import offline.OfflineModelListener
import offline.OfflineModelState
import offline.OfflineRegionCallback
import offline.OfflineRegionDownload
import offline.OfflineRegionManager
import offline.DownloadState

/**
 * Acts as the manager's listener, and turns its callbacks into the processor emissions that every
 * stream below reads.
 */
class OfflineMapManager(
    private val context: Context,
    private val couchbaseLinks: CouchbaseLinks
) : OfflineModelListener {

    /**
     * Shared singleton, so regions added or removed here are visible to every instance of this
     * class.
     */
    private val offlineModel: OfflineRegionManager
    /**
     * Seeded lazily by getRegionsFlowable, then refreshed on each region change.
     */
    private val allRegionsProcessor = BehaviorProcessor.create<List<OfflineRegionDownload>>()
    /**
     * A BehaviorProcessor replays its last region to each new subscriber, so every consumer
     * filters by key or metadata before trusting an emission.
     */
    private val currentRegionProcessor = BehaviorProcessor.create<OfflineRegionDownload>()
    private val moshi: Moshi
    private val moshiAdapter: JsonAdapter<OfflineMapKey>
    /**
     * Fails construction when the link is missing; this value is the style URL for every new
     * region.
     */
    private val mapStyle = couchbaseLinks.MAPTILE
            ?: throw Exception("Map style does not exist on couchbase")

    /**
     * The shared manager holds the application context rather than the given one, and it is
     * created only if no instance exists yet.
     */
    init {
        Mapbox.getInstance(context, null)
        FileSource.getInstance(context).setApimKey("")
        if (OfflineRegionManager.instance == null) {
            OfflineRegionManager.instance = OfflineRegionManager(context.applicationContext)
        }
        this.offlineModel = OfflineRegionManager.instance!!

        this.moshi = Moshi.Builder().build()
        moshiAdapter = moshi.adapter(OfflineMapKey::class.java)

        // Registered last, so any callback finds the processors and the adapter already set up.
        this.offlineModel.addListener(this)
    }

    /**
     * The result is the last state of the region with this key, taken when it errors or stops
     * after some bytes have arrived. If completeOnError is false, an ERROR state fails the Single
     * with OfflineMapException. If it is true, the ERROR region is returned as the value.
     */
    fun addOfflineRegion(boundingBox: BoundingBox, offlineMapKey: OfflineMapKey, completeOnError: Boolean = false): Single<OfflineRegionDownload> {
        val mapKeyAsString = moshiAdapter.toJson(offlineMapKey)
        return currentRegionProcessor
            .filter { userDataToMapKey(it.metadata) == offlineMapKey }
            .doOnNext {
                if (!completeOnError && it.state == DownloadState.ERROR) {
                    throw OfflineMapException(it)
                }
            }
            .takeUntil(Predicate { it.state == DownloadState.ERROR || (it.state == DownloadState.STOPPED && it.progress.completedBytes != 0L) })
            .lastOrError()
            .doOnSubscribe {
                // The ring has five points and ends where it starts, at west/north, because a
                // GeoJSON polygon ring must be closed.
                val bbox = boundingBox.toBbox()
                val imagePyramidUrl = mapStyle
                val metaData = mapKeyAsString.toByteArray()
                val geometryString = Polygon.fromLngLats(listOf(listOf(
                    Point.fromLngLat(bbox.west, bbox.north),
                    Point.fromLngLat(bbox.east, bbox.north),
                    Point.fromLngLat(bbox.east, bbox.south),
                    Point.fromLngLat(bbox.west, bbox.south),
                    Point.fromLngLat(bbox.west, bbox.north)))).toJson()
                when {
                    // A null list means the manager has not loaded its regions. The throw inside
                    // doOnSubscribe reaches the subscriber as an error.
                    offlineModel.readyRegions == null -> throw FeatureException()
                    else -> {
                        // The key is appended only when one is set and the URL does not already
                        // match the gateway host pattern. A URL that already contains '?' gets
                        // "&key=…", and any other URL gets "?key=…".
                        val styleUrl = if (ApiKeyHolder.apiKey.isNotEmpty()
                            && !Regex("^https?://apim[^/]*.travelhub.example/").containsMatchIn(imagePyramidUrl)
                        ) {
                            val urlSeparator = if (imagePyramidUrl.contains('?')) "&" else "?"
                            imagePyramidUrl + urlSeparator + "key=" + ApiKeyHolder.apiKey
                        } else {
                            imagePyramidUrl
                        }
                        // Parsing plain polygon JSON as a Feature yields a null geometry, so the
                        // JSON is wrapped and parsed again. Parse failures become null, and only
                        // Polygon or MultiPolygon results are kept. Anything else ends in
                        // FeatureException.
                        val geometry = run {
                            try {
                                val feature = Feature.fromJson(geometryString)
                                // a bare geometry has to be wrapped into a feature first
                                (if (feature.geometry() == null) {
                                    Feature.fromJson("""{"type":"Feature","geometry":$geometryString}""")
                                } else {
                                    feature
                                }).geometry()
                            } catch (e: JsonSyntaxException) {
                                null
                            } catch (e: NullPointerException) {
                                null
                            }
                        }?.takeIf {
                            it is Polygon || it is MultiPolygon
                        }
                        when (geometry) {
                            null -> throw FeatureException()
                            else -> {
                                // The region covers zoom levels 0 to 18 at a pixel ratio of 1.
                                val definition = OfflineGeometryRegionDefinition(styleUrl, geometry, 0.0, 18.0, 1F)
                                val download = OfflineRegionDownload(offlineModel)
                                download.regionName = geometryString
                                download.geometry = geometry
                                // These are the same bytes passed to createOfflineRegion. The key
                                // filters in this class decode them to find this region.
                                download.metadata = metaData
                                (offlineModel.readyRegions as ArrayList<OfflineRegionDownload>).add(download)
                                offlineModel.offlineManager.createOfflineRegion(definition, metaData, OfflineRegionCallback(download, offlineModel))
                            }
                        }
                    }
                }
            }
    }

    /**
     * Runs one startDownload stream per segment. Zip emits only after every segment has emitted
     * and pairs their emissions by index, so updates follow the slowest segment. An empty segment
     * list completes without emitting.
     */
    public fun downloadTripSegmentsOfflineMap(
        tripId: String,
        tripSegmentIds: List<String>
    ): Flowable<TripDownloadProgress> {
        val observables = tripSegmentIds
            .map { OfflineMapKey.fromTripSegment(tripId, it) }
            .map { startDownload(it) }
        return Flowable
            .zip(observables) { it.filterIsInstance<OfflineRegionDownload>() } // keeps only the region entries of the combined values
            .map { offlineRegions ->
                val fractions = offlineRegions
                    .map {
                        // A region still DOWNLOADING at fraction 1.0 counts as 0, so it does not
                        // report full progress before it is COMPLETE.
                        if (it.state == DownloadState.DOWNLOADING && it.progress.fraction == 1.0) {
                            0.0
                        } else {
                            it.progress.fraction
                        }
                    }
                // For example, fractions 0.5 and 1.0 over two regions give 0.75, which becomes 75
                // percent.
                val normalizedFraction = fractions.sum() / offlineRegions.size
                val progressPercent = (normalizedFraction * 100).roundToInt()
                TripDownloadProgress(
                    totalProgress = progressPercent,
                    status = TripDownloadStatus.Downloading
                )
            }
    }

    /**
     * A snapshot that leaves out REMOVED regions. It is empty while the manager has no region
     * list.
     */
    public fun getOfflineRegionOfTrip(tripId: String): List<OfflineRegionDownload> {
        return this.offlineModel.readyRegions?.filter {
            userDataToMapKey(it.metadata)?.tripId == tripId
                && it.state != DownloadState.REMOVED
        } ?: emptyList()
    }

    /**
     * The live version of getOfflineRegionOfTrip, recomputed on each list emission.
     */
    fun getOfflineRegionOfTripFlowable(tripId: String): Flowable<List<OfflineRegionDownload>> {
        return getRegionsFlowable().map { regions ->
            regions.filter {
                userDataToMapKey(it.metadata)?.tripId == tripId
                    && it.state != DownloadState.REMOVED
            }
        }
    }

    public fun getOfflineRegions(): List<OfflineRegionDownload> {
        return offlineModel.readyRegions ?: emptyList()
    }

    public fun getRegionsFlowable(): Flowable<List<OfflineRegionDownload>> {
        // Seeds the first value only once: the ready list if the model is READY, otherwise an
        // empty list. Later values come from onOfflineRegionChanged, and hide() stops callers from
        // pushing values.
        if (!this.allRegionsProcessor.hasValue()) {
            if (this.offlineModel.state == OfflineModelState.READY) {
                this.allRegionsProcessor.onNext(this.offlineModel.readyRegions)
            } else {
                this.allRegionsProcessor.onNext(listOf())
            }
        }
        return this.allRegionsProcessor.hide()
    }

    /**
     * Model state changes are ignored; only region changes update the processors.
     */
    public override fun onOfflineModelStateChanged(state: OfflineModelState) {
    }

    /**
     * The full list is pushed before the single region, so a subscriber reacting to the region can
     * already read the updated list.
     */
    public override fun onOfflineRegionChanged(offlineRegion: OfflineRegionDownload) {
        this.allRegionsProcessor.onNext(offlineModel.readyRegions)
        this.currentRegionProcessor.onNext(offlineRegion)
    }

    /**
     * Kotlin's == on ByteArray compares references, so only events that carry the same metadata
     * array instance match. The stream completes on REMOVED and fails on ERROR.
     */
    public fun removeOfflineRegion(offlineRegion: OfflineRegionDownload): Completable {
        return currentRegionProcessor
            .filter { it.metadata != null && it.metadata == offlineRegion.metadata }
            .doOnNext {
                if (it.state == DownloadState.ERROR) {
                    throw OfflineMapException(it)
                }
            }
            .takeUntil(Predicate { it.state == DownloadState.REMOVED })
            .ignoreElements()
            .doOnSubscribe {
                offlineModel.deleteRegion(offlineRegion)
            }
    }

    /**
     * Concat removes the regions one after another. This includes regions already REMOVED, and
     * when there are none the Completable completes at once.
     */
    fun removeOfflineRegionsOfTrip(tripId: String): Completable {
        return this.offlineModel.readyRegions
            ?.filter { userDataToMapKey(it.metadata)?.tripId == tripId }
            ?.map { removeOfflineRegion(it) }
            .let { Completable.concat(it ?: emptyList()) }
    }

    /**
     * Regions are matched by equality of the decoded OfflineMapKey with a key built from each
     * segment id, then removed one after another.
     */
    fun removeOfflineRegionsOfTripSegments(tripId: String, tripSegmentIds: List<String>):
        Completable = tripSegmentIds
        .map { tripSegmentId ->
            OfflineMapKey.fromTripSegment(tripId, tripSegmentId)
        }
        .let { offlineMapKeysOfTripSegments ->
            this.offlineModel.readyRegions
                ?.filter { offlineMapKeysOfTripSegments.contains(userDataToMapKey(it.metadata)) }
                ?.map { removeOfflineRegion(it) }
                .let { Completable.concat(it ?: emptyList()) }
        }

    /**
     * Passes on only DOWNLOADING, COMPLETE or REMOVED states with non-zero completed bytes, and
     * ends after COMPLETE or REMOVED. If no region carries this key, nothing is started and the
     * stream keeps waiting.
     */
    fun startDownload(offlineMapKey: OfflineMapKey): Flowable<OfflineRegionDownload> {
        return currentRegionProcessor
            .filter { userDataToMapKey(it.metadata) == offlineMapKey }
            .doOnNext {
                if (it.state == DownloadState.ERROR) {
                    throw OfflineMapException(it)
                }
            }
            .filter {
                (it.state == DownloadState.DOWNLOADING
                    || it.state == DownloadState.COMPLETE
                    || it.state == DownloadState.REMOVED)
                    && it.progress.completedBytes != 0L
            }
            .takeUntil(Predicate {
                it.state == DownloadState.COMPLETE || it.state == DownloadState.REMOVED
            })
            .doOnSubscribe {
                offlineModel.readyRegions
                    ?.firstOrNull { userDataToMapKey(it.metadata) == offlineMapKey }
                    ?.startDownload()
            }
    }

    /**
     * Null bytes give null. Kotlin's String(ByteArray) decodes UTF-8, matching toByteArray in
     * addOfflineRegion, and malformed JSON makes Moshi throw.
     */
    public fun userDataToMapKey(byteArray: ByteArray?): OfflineMapKey? {
        val stringData: String = byteArray?.let { String(it) } ?: return null
        return moshiAdapter.fromJson(stringData)
    }
}
