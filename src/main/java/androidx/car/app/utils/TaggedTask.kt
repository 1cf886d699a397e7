/*
 * Backs several small tasks with one tag-dispatched class that acts as a critical section, a store
 * function and an emitter source, with first, second and third holding each task's arguments.
 * subscribe starts GPS or fused location updates for an emitter, and a() reports success or
 * failure to a remote IOnDoneCallback. apply does SQLite event-store work on a database or cursor:
 * purging events with many attempts, reading events, building client metrics, or inserting one
 * event. execute builds a tag 6 instance and hands it to the store's inTransaction; tag 6 has no
 * branch of its own in apply, so it falls into the insert branch. c completes a task source after
 * waiting a bounded time on a job thread.
 */
package androidx.car.app.utils

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.os.Looper
import android.util.Base64
import android.util.Log
import androidx.car.app.FailureResponse
import androidx.car.app.IOnDoneCallback
import androidx.emoji2.text.z_2
import bundler.WrapException
import bundler.WrappedValue
import clock.Clock
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.TaskCompletionSource
import dispatch.EventDispatcher
import encoding.Encoding
import eventbuild.EventBuilder
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore as SqlEventStore
import eventstore.StoreCallback
import eventstore.StoreConfig
import eventstore.StoreFunction
import functions.CursorFunction
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import jobresult.JobResult
import jobs.PendingJob
import kotlin.jvm.internal.Ref
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics.Builder as LogSourceBuilder
import location.FusedLocationSource
import location.FusedUpdateCallback
import location.GpsLocationSource
import location.GpsUpdateListener
import location.LocationRequestType
import logs.Logger
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason as DropReason
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped as DroppedEvents
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics.Builder as MetricsBuilder
import com.google.android.datatransport.runtime.util.PriorityMapping
import reactive.EmitterSource
import reactiveimpl.CreateEmitter
import remoteutil.MathUtil
import scheduling.DropRecorder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics.Builder as StorageBuilder
import sync.CriticalSection
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.EventInternal as TransportEvent
import work.ThreadTask

/**
 * The tag selects which behaviour each interface method runs. The fields first, second and third carry that
 * behaviour's arguments, and their types depend on the tag, so building an instance with a tag
 * that doesn't match its arguments fails with a ClassCastException at the first cast.
 */
class TaggedTask(
    @JvmField val tag: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : CriticalSection, StoreFunction, EmitterSource {
    /**
     * Tag 3 purge: third is a statement run first, and the query in second counts the events that have reached 16 or
     * more attempts, grouped by transport, before those events are deleted.
     */
    constructor(store: SqlEventStore, statement: String?) : this(3, store, "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", statement)

    /**
     * Tag 10 registers a GPS listener, and every other tag builds a fused request. In both paths
     * the new listener or callback is stored in the shared ObjectRef before updates are requested,
     * so the ref already holds it by then.
     */
    override fun subscribe(emitter: CreateEmitter) {
        when (tag) {
            10 -> {
                val locationListener = first as Ref.ObjectRef<Any?>
                val locationSource = second as GpsLocationSource
                val locationRequestType = third as LocationRequestType
                val listener = GpsUpdateListener(emitter, locationListener, locationSource)
                locationListener.element = listener
                val locationManager: LocationManager = locationSource.locationManager
                // Asks for GPS fixes at least 100 ms apart with no minimum distance, delivered on
                // the main looper.
                locationManager.requestLocationUpdates("gps", 1_00L, 0.toFloat(), listener, Looper.getMainLooper())
            }
            else -> {
                val locationCallback = first as Ref.ObjectRef<Any?>
                val locationRequestType = second as LocationRequestType
                val locationSource = third as FusedLocationSource
                val mLocationRequest = LocationRequest()
                // Only the normal interval comes from the request type. The fastest interval stays
                // at 100 ms and the priority at balanced power whatever type is passed.
                mLocationRequest.setInterval(locationRequestType.interval)
                mLocationRequest.setFastestInterval(1_00L)
                mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                val callback = FusedUpdateCallback(emitter, locationCallback, locationSource)
                locationCallback.element = callback
                locationSource.client.requestLocationUpdates(mLocationRequest, callback, Looper.getMainLooper())
            }
        }
    }

    /**
     * Tag 0 reports success with second wrapped (a null second is passed on as null). If wrapping fails, a
     * failure is sent to the same callback instead. Any other tag reports second as a failure. This
     * method always returns null.
     */
    fun a(): Any? {
        when (tag) {
            0 -> {
                val callback: IOnDoneCallback = first as IOnDoneCallback
                val what = third as String
                try {
                    val result =
                        if ((second == null)) {
                            null
                        } else {
                            WrappedValue(second)
                        }
                    callback.onSuccess(result)
                } catch (ex: WrapException) {
                    MathUtil.sendFailureResponse(callback, what, ex)
                }
            }
            else -> {
                val callback: IOnDoneCallback = first as IOnDoneCallback
                val error = second as Throwable

                try {
                    val response =
                        FailureResponse(error)
                    // If the failure response can't be wrapped, the WrapException is swallowed and
                    // the callback receives nothing for this error.
                    callback.onFailure(WrappedValue(response))
                } catch (ignored: WrapException) {
                }
            }
        }
        return null
    }

    override fun apply(o: Any?): Any? {
        // Every tag handled here casts first to the store before branching, so all of them need the
        // store in first.
        val store = first as SqlEventStore
        when (tag) {
            3 -> {
                val statement = third as String
                val countQuery = second as String
                val database = o as SQLiteDatabase
                // Order matters: the caller's statement runs first, then the query counts the rows
                // still at 16 or more attempts, and only then are they deleted. Moving the delete
                // above the query would leave nothing to count.
                database.compileStatement(statement).execute()
                SqlEventStore.withCursor(database.rawQuery(countQuery, null), StoreCallback(store, 2))
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            4 -> {
                val events = second as MutableList<Any?>
                val transportContext = third as TransportContext
                val cursor = o as Cursor
                // Columns read below: 0 id, 1 transport name, 2 event millis, 3 uptime millis, 4
                // encoding name, 5 inline payload, 6 optional code, 7 inline flag. Every event
                // gets the same transportContext from third.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val isInline = cursor.getInt(7) != 0
                    val builder = EventBuilder(3)
                    builder.metadata = HashMap()
                    val transportName = cursor.getString(1)
                    // A row without a transport name aborts the whole read, while events collected
                    // from earlier rows stay in the list.
                    if (transportName == null) {
                        throw NullPointerException("Null transportName")
                    }
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (isInline) {
                        // A null encoding name falls back to the store's default encoding instead
                        // of failing.
                        val encodingName = cursor.getString(4)
                        builder.setPayload(
                            EncodedPayload(
                                if (encodingName == null) SqlEventStore.DEFAULT_ENCODING else Encoding(encodingName),
                                cursor.getBlob(5)
                            )
                        )
                    } else {
                        // Chunks are looked up by this row's id and ordered by sequence_num, which
                        // matches the numbering from 1 that the insert branch uses when it splits
                        // a payload.
                        val encodingName = cursor.getString(4)
                        // The payload is stored in separate chunks, joined again in sequence order.
                        builder.setPayload(
                            EncodedPayload(
                                if (encodingName == null) SqlEventStore.DEFAULT_ENCODING else Encoding(encodingName),
                                SqlEventStore.withCursor(
                                    store.db().query(
                                        "event_payloads", arrayOf("bytes"), "event_id = ?",
                                        arrayOf(id.toString()), null, null, "sequence_num"
                                    ),
                                    CursorFunction(22)
                                ) as ByteArray
                            )
                        )
                    }
                    // The code is set only when column 6 is non-null, so a missing code stays
                    // unset on the builder instead of becoming 0.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    val event = builder.build()
                    events.add(PersistedEvent(id, transportContext, event))
                }
                // Results reach the caller only through the list in second, in cursor order.
                return null
            }
            5 -> {
                val map = second as MutableMap<Any?, Any?>
                val metricsBuilder = third as MetricsBuilder
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    // Codes 1 to 6 map to specific drop reasons and 0 stays REASON_UNKNOWN
                    // silently. Any other code, such as 9, logs a warning and is also counted as
                    // REASON_UNKNOWN.
                    var reason = DropReason.REASON_UNKNOWN
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD
                        } else if (reasonCode == 2) {
                            reason = DropReason.CACHE_FULL
                        } else if (reasonCode == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG
                        } else if (reasonCode == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED
                        } else if (reasonCode == 5) {
                            reason = DropReason.INVALID_PAYLOD
                        } else if (reasonCode == 6) {
                            reason = DropReason.SERVER_ERROR
                        } else {
                            Logger.warn(
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reasonCode
                            )
                        }
                    }
                    val count = cursor.getLong(2)
                    // Rows are grouped by log source. For example, rows (s, 2, 7) and (s, 4, 1)
                    // give s a list of two entries: 7 events for CACHE_FULL and 1 for
                    // MAX_RETRIES_REACHED.
                    if (!map.containsKey(logSource)) {
                        map.put(logSource, ArrayList<Any?>())
                    }
                    (map.get(logSource) as MutableList<Any?>).add(DroppedEvents(count, reason))
                }
                // Each source becomes one LogSourceMetrics holding an unmodifiable view of its
                // list, and is appended to the logSources already on the builder.
                for (entry in map.entries) {
                    val sourceBuilder = LogSourceBuilder(11)
                    sourceBuilder.logSource = entry.key as String
                    sourceBuilder.events = entry.value as List<Any?>
                    val sourceMetrics = LogSourceMetrics(
                        sourceBuilder.logSource as String,
                        Collections.unmodifiableList(sourceBuilder.events as List<Any?>)
                    )
                    (metricsBuilder.logSources as MutableList<Any?>).add(sourceMetrics)
                }
                val now = (store.clock as Clock).now()
                // The time window is built inside a store transaction from the clock's current
                // time.
                metricsBuilder.timeWindow = store.inTransaction(com.couchbase.lite.internal.fleece.a_2(now, 5)) as TimeWindow
                val storageBuilder = StorageBuilder(29)
                val sizes = z_2(0)
                val pageCount = store.db().compileStatement("PRAGMA page_count").simpleQueryForLong()
                // Current size is page size times page count, for example 4096 times 250 =
                // 1,024,000 bytes. It is reported next to a maximum size.
                sizes.a = store.db().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val currentCacheSize = sizes.a
                sizes.b = StoreConfig.DEFAULT.maxStorageSizeBytes
                val maxCacheSize = sizes.b
                storageBuilder.storageMetrics = StorageMetrics(currentCacheSize, maxCacheSize)
                metricsBuilder.globalMetrics = GlobalMetrics(storageBuilder.storageMetrics as StorageMetrics)
                metricsBuilder.appNamespace = store.namespaceSupplier.get() as String
                return ClientMetrics(
                    metricsBuilder.timeWindow as TimeWindow,
                    Collections.unmodifiableList(metricsBuilder.logSources as List<Any?>),
                    metricsBuilder.globalMetrics as GlobalMetrics,
                    metricsBuilder.appNamespace as String
                )
            }
            else -> {
                val event = second as TransportEvent
                val transportContext = third as TransportContext
                val database = o as SQLiteDatabase
                // The same page-based estimate gates the insert. At or above maxStorageSizeBytes
                // nothing is written, a single CACHE_FULL drop is recorded for the event's
                // transport, and -1 is returned.
                val pageCount = store.db().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val dbSize = store.db().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = store.config
                val result: Long
                if (dbSize >= config.maxStorageSizeBytes) {
                    store.inTransaction(DropRecorder(1L, event.transportName, DropReason.CACHE_FULL))
                    result = -1L
                } else {
                    // An existing transport_contexts row is reused. Otherwise one is inserted with
                    // next_request_ms 0 and, when extras exist, their Base64 text, and the new row
                    // id links the event.
                    val existingContextId = SqlEventStore.findContextId(database, transportContext)
                    val contextId: Long
                    if (existingContextId != null) {
                        contextId = existingContextId
                    } else {
                        val values = ContentValues()
                        values.put("backend_name", transportContext.backendName)
                        values.put("priority", PriorityMapping.toInt(transportContext.priority))
                        values.put("next_request_ms", 0)
                        val extras = transportContext.extras
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = database.insert("transport_contexts", null, values)
                    }
                    val bytes = event.payload.bytes
                    val maxBlobSize = config.maxBlobSizePerRow
                    // A payload no larger than maxBlobSizePerRow, an empty one included, is stored
                    // inline in the events row. Larger payloads leave an empty blob there and go
                    // to event_payloads.
                    val isInline = bytes.size <= maxBlobSize
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", event.transportName)
                    values.put("timestamp_ms", event.eventMillis)
                    values.put("uptime_ms", event.uptimeMillis)
                    values.put("payload_encoding", event.payload.encoding.name)
                    values.put("code", event.code)
                    values.put("num_attempts", 0)
                    values.put("inline", isInline)
                    values.put("payload", if (isInline) bytes else ByteArray(0))
                    val eventId = database.insert("events", null, values)
                    if (!isInline) {
                        // Payloads larger than one row are split into numbered chunks.
                        val chunkCount = Math.ceil(bytes.size.toDouble() / maxBlobSize).toInt()
                        // With 250 bytes and a 100-byte limit, chunkCount is ceil(2.5) = 3. That
                        // gives byte ranges 0 to 100, 100 to 200 and 200 to 250 as sequence
                        // numbers 1, 2 and 3.
                        for (chunk in 1..chunkCount) {
                            val chunkBytes = Arrays.copyOfRange(bytes, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, bytes.size))
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", eventId)
                            chunkValues.put("sequence_num", chunk)
                            chunkValues.put("bytes", chunkBytes)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row keyed by the new
                    // event id. Keys and values must be strings or the casts fail.
                    for (entry in Collections.unmodifiableMap(event.metadata).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", eventId)
                        metadataValues.put("name", entry.key as String)
                        metadataValues.put("value", entry.value as String)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    result = eventId
                }
                // The result is the new events row id, or -1 when the store was full.
                return result
            }
        }
    }

    /**
     * A non-null exception fails the task source at once. Otherwise the job runs on a new thread,
     * this thread waits on the latch, and then the JobResult in third is set.
     */
    fun c(exception: Exception?) {
        val job = first as PendingJob
        var taskCompletionSource = second as TaskCompletionSource<Any?>
        val result = this.third as JobResult

        if (exception == null) {
            var interrupted = false
            val latch = CountDownLatch(1)

            val localThread = Thread(
                ThreadTask(16, job, latch)
            )

            localThread.start()

            try {
                // The wait is capped at two seconds against a fixed deadline, so an interrupt only
                // shortens the next wait and never restarts the full timeout.
                val remainingTimeout = TimeUnit.SECONDS.toNanos(2)
                val end = System.nanoTime() + remainingTimeout
                var timeout = remainingTimeout
                while (true) {
                    try {
                        // await's boolean result is ignored, so the loop ends the same way whether
                        // the latch reached zero or time ran out. Past the deadline the timeout is
                        // zero or negative and await returns at once.
                        latch.await(timeout, TimeUnit.NANOSECONDS)
                        break
                    } catch (ex: InterruptedException) {
                        interrupted = true
                    }
                    timeout = end - System.nanoTime()
                }
            } finally {
                if (interrupted) {
                    // Interrupts swallowed while waiting are restored on this thread after the
                    // wait, so code further up can still see them.
                    Thread.currentThread().interrupt()
                }
            }
            // The result is set even if the job thread is still running after the timeout.
            // trySetResult returns false rather than throwing if the source was already completed.
            taskCompletionSource.trySetResult(result)
        } else {
            taskCompletionSource.trySetException(exception)
        }
    }

    /**
     * Stores the event and schedules an upload for its transport context.
     */
    override fun execute(): Any? {
        val dispatcher = first as EventDispatcher

        val transportContext = second as TransportContext
        val event = third as TransportEvent

        val store = dispatcher.eventStore as SqlEventStore
        val args = arrayOf<Any?>(transportContext.priority, event.transportName, transportContext.backendName)
        // Level 3 is debug. The check skips building the message when debug logging is off for
        // this tag.
        if (Log.isLoggable("TRuntime." + "SQLiteEventStore", 3)) {
            Log.d("TRuntime." + "SQLiteEventStore", String.format("Storing event with priority=%s, name=%s for destination %s", *args))
        }

        // The returned id, or -1 when the store was full, is not used here, and the scheduling
        // below happens either way.
        store.inTransaction(TaggedTask(6, store, event, transportContext)) as Long
        val scheduler = dispatcher.workScheduler as WorkScheduler

        scheduler.schedule(transportContext, 1, false)
        return null
    }
}
