/*
 * Adapts many callback interfaces onto one class, where the immutable `method` code chooses a
 * branch and `target` is cast to whatever type that branch expects. `apply` holds most of the
 * logic: it posts gzip-compressed JSON over HTTP and maps the result to a transport response,
 * groups cursor rows into a map, picks country-information lists, checks tokens and routes 401
 * errors to login. `execute` runs event-store work inside database transactions, and `then`
 * handles task completions. There is no state beyond the two constructor values. A `method` code
 * paired with the wrong `target` type fails only when the callback fires, with a
 * ClassCastException.
 */
package app.adapter

import android.database.Cursor
import android.os.Handler
import android.util.Log
import androidx.car.app.utils.TaggedTask
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.SpecialEffectsController.Operation
import androidx.fragment.app.f_2
import api.countryinfo.CountryInfoRepository
import app.auth2.LoginError
import app.auth2.NotLoggedIn
import app.login.MsalConfigProvider
import app.sync2.CouchbaseSessionManager
import cancel.CancellationListener
import optional.CardData
import com.couchbase.lite.DocumentReplication
import com.couchbase.lite.DocumentReplicationListener
import com.couchbase.lite.MessagingCompletion
import com.couchbase.lite.MessagingError
import com.couchbase.lite.internal.core.C4Document
import com.couchbase.lite.internal.core.C4FullTextMatch
import com.couchbase.lite.internal.core.C4KeyPair
import com.couchbase.lite.internal.core.C4Listener
import com.couchbase.lite.internal.core.C4Query
import com.couchbase.lite.internal.core.C4Replicator
import com.couchbase.lite.internal.replicator.MessageSocket
import com.couchbase.lite.internal.utils.Fn
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.mapbox.mapboxsdk.http.NativeHttpRequest
import com.mapbox.mapboxsdk.http.g_2
import consume.Consumable
import countryinfo.CountryTopic
import crashreport.CrashReportFile
import crashreport.CrashReportUploader
import crashreport.TaskUtils
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken
import deferred.DeferredResult
import deferred.Dispatchable
import app.holder.SignatureEmojiHolder
import errors.TransportException
import tls.handshake.PendingEvent
import tls.handshake.TlsCertificateRequest
import eventstore.Cacheable
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Metadata as EventMetadata
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore as SqliteEventStore
import eventstore.StoreAction
import eventstore.TimeWindowQuery
import functions.ValueMapper
import logging.LogHelper
import mapping.ResponseMapper
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import navigation.LoginNavigator
import network.HttpStatusException
import payload.ServerResponse
import query.StoreQuery
import reactive.SingleResult
import scheduling.Dispatch
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import session.UnauthorizedHandler
import settings.CrashlyticsHolder
import settings.CrashlyticsSettings
import single.DelayedSource
import single.MappedSingle
import sync.Retryable
import time.Clock
import com.google.android.datatransport.cct.CctTransportBackend
import com.google.android.datatransport.cct.CctTransportBackend.HttpRequest as TransportRequest
import com.google.android.datatransport.cct.CctTransportBackend.HttpResponse as TransportResponse
import com.google.android.datatransport.runtime.logging.Logging
import wrapper.ValueWrapper
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback implementation; [method] selects which behavior runs against [target].
 */
class CallbackAdapter(
    val target: Any,
    val method: Int,
) : RetryFunction,
    Consumable,
    Fn.Runner,
    Fn.FunctionThrows<Any?, Any?, Exception>,
    Fn.ConsumerThrows<Any?, Exception>,
    MessagingCompletion,
    Retryable,
    Cacheable,
    CancellationListener,
    Dispatchable<Any?>,
    Continuation<Any?, Any?>,
    g_2.a_2,
    DocumentReplicationListener,
    ValueMapper {

    /**
     * Ignores `method` and hands the received bytes to a static helper, with the target as the
     * request.
     */
    override fun a(bytes: ByteArray) {
        NativeHttpRequest.a(target as NativeHttpRequest, bytes)
    }

    /**
     * Codes 5 and 6 pass the handle to the native free call of a key pair or listener, and any
     * other code goes to the replicator helper; the argument must be a boxed Long or the cast
     * throws.
     */
    override fun accept(valueSign: Any?) {
        when (method) {
            5 -> (target as C4KeyPair.NativeImpl).nFree(valueSign as Long)
            6 -> (target as C4Listener.NativeImpl).nFree(valueSign as Long)
            else -> C4Replicator.d(target as C4Replicator, valueSign as Long)
        }
    }

    /**
     * Any code not listed falls through to the unauthorized-error branch at the end, so an
     * unexpected code with a target of another type throws ClassCastException.
     */
    override fun apply(flag: Any?): Any? {
        return when (method) {
            4 -> C4Document.t(target as String, flag as Long)
            7 -> C4Query.d(target as C4FullTextMatch, flag as Long)
            10 -> {
                // Code 10 sends one POST and turns every outcome into a response holding a status,
                // an optional redirect URL and a next-request delay.
                val backend = target as CctTransportBackend
                val request = flag as TransportRequest
                val url = request.url
                if (Log.isLoggable("TRuntime." + "CctTransportBackend", Log.INFO)) {
                    String.format("Making request to: %s", url)
                }
                val connection = request.url.openConnection() as HttpURLConnection
                // Connecting may take up to 30 seconds, while the read timeout comes from the
                // backend instance.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.readTimeout
                connection.doOutput = true
                // Redirects are not followed here, so a 301, 302 or 307 reaches the status check
                // below and its Location goes back to the caller.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                // The API key header is sent only when the request carries a key.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Connection failures are reported as 500, encoding and write failures as 400.
                try {
                    // Closing the gzip stream finishes the compressed body before the connection's
                    // output stream is closed by the outer `use`.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.encoder.encode(BufferedWriter(OutputStreamWriter(stream)), request.payload)
                        }
                    }
                } catch (e: ConnectException) {
                    // Connect and unknown-host failures are caught before the general IOException,
                    // since both are subclasses of it; putting IOException first would turn them
                    // into 400 instead of 500.
                    Log.isLoggable("TRuntime." + "CctTransportBackend", Log.ERROR)
                    return TransportResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Log.isLoggable("TRuntime." + "CctTransportBackend", Log.ERROR)
                    return TransportResponse(500, null, 0L)
                } catch (e: TransportException) {
                    // An encoding failure is reported as a 400 response rather than thrown.
                    Log.isLoggable("TRuntime." + "CctTransportBackend", Log.ERROR)
                    return TransportResponse(400, null, 0L)
                } catch (e: IOException) {
                    Log.isLoggable("TRuntime." + "CctTransportBackend", Log.ERROR)
                    return TransportResponse(400, null, 0L)
                }
                // Reading the status code completes the request and blocks until the server
                // answers or the read timeout expires.
                val responseCode = connection.responseCode
                if (Log.isLoggable("TRuntime." + "CctTransportBackend", Log.INFO)) {
                    String.format("Status Code: %d", responseCode)
                }
                Logging.d("CctTransportBackend", "Content-Type: %s",
                    connection.getHeaderField("Content-Type"))
                Logging.d("CctTransportBackend", "Content-Encoding: %s",
                    connection.getHeaderField("Content-Encoding"))
                // A non-redirect status other than 200 returns that code with no URL and a zero
                // delay, so a 503 gives (503, null, 0).
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return TransportResponse(responseCode, null, 0L)
                    }
                    // The body is decompressed only when the server labels it exactly "gzip";
                    // otherwise the raw stream is parsed.
                    val response = connection.inputStream.use { inputStream ->
                        val stream: InputStream =
                            if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                                GZIPInputStream(inputStream)
                            } else {
                                inputStream
                            }
                        stream.use {
                            // Only `nextRequestMillis` is kept from the parsed body, which tells
                            // the caller how long to wait before its next request.
                            val nextRequestMillis =
                                ServerResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestMillis
                            TransportResponse(responseCode, null, nextRequestMillis)
                        }
                    }
                    return response
                }
                val location = connection.getHeaderField("Location")
                // For a redirect, the Location header becomes the URL in the response, together
                // with the redirect status and a zero delay.
                return TransportResponse(responseCode, URL(location), 0L)
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val metadataById = target as MutableMap<Long, MutableSet<EventMetadata>>
                val cursor = flag as Cursor
                val columnMap = SqliteEventStore.COLUMN_MAP
                // Rows are read from the cursor's current position to its end; the cursor is not
                // closed here.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = metadataById[id]
                    // A set is created the first time an id appears, so rows (1,a,b), (1,c,d),
                    // (2,a,b) put both id-1 entries into one set and start a second set for id 2.
                    if (set == null) {
                        set = HashSet()
                        metadataById[id] = set
                    }
                    set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                }
                null
            }
            24 -> {
                val repository = target as CountryInfoRepository
                val wrapper = flag as ValueWrapper
                // The wrapped value must be a non-null String; a null value throws
                // NullPointerException before the repository is called.
                repository.load(wrapper.value!! as String)
            }
            25 -> {
                val topic = target as CountryTopic
                val info = flag as SimpleCountryInfo
                // Topic ordinals 0 to 3 select the traffic, entry, custom and general lists in
                // that order; any other ordinal throws.
                when (topic.ordinal) {
                    0 -> info.trafficRegulationEntries
                    1 -> info.entryRegulationEntries
                    2 -> info.customRegulationEntries
                    3 -> info.generalInformationEntries
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            26 -> {
                val provider = target as MsalConfigProvider
                val configFile = flag as File
                DelayedSource(f_2(10, provider, configFile), 0)
            }
            // Code 27 pairs the identity response with the card data and returns the pair.
            27 -> (target as IdentityModelResponse) to (flag as CardData)
            28 -> {
                val request = target as TlsCertificateRequest
                val token = flag as MSALToken
                val tokenValue = token.token
                // A token without a value returns a not-logged-in result with NO_CREDENTIALS and
                // makes no request; otherwise the token is sent through the delegate with `false`,
                // and its result is mapped by a ResponseMapper with code 27.
                if (tokenValue != null) {
                    val currentUser = (request.delegate as TlsCertificateRequest).request(tokenValue, false)
                    MappedSingle(currentUser, ResponseMapper(27), 1)
                } else {
                    SingleResult.of(NotLoggedIn(LoginError.NO_CREDENTIALS))
                }
            }
            else -> {
                val handler = target as UnauthorizedHandler
                val error = flag as Throwable
                // Only an HttpStatusException with code 401 starts the login flow, and only when
                // the current activity is a FragmentActivity; every other error does nothing here.
                if (error is HttpStatusException && error.code == 401) {
                    val activity = handler.activityProvider.currentActivity
                    val fragmentActivity = activity as? FragmentActivity
                    if (fragmentActivity != null) {
                        LoginNavigator.from(handler.loginFlow, fragmentActivity).prepare().launch()
                    }
                }
                // Every error, 401 or not, ends as an empty wrapper, so the caller receives no
                // value instead of the throwable.
                ValueWrapper(null)
            }
        }
    }

    override fun onDeferredData(data: DeferredResult<Any?>?) {
        // Ignores `method`; the deferred data must be non-null, and its value replaces the
        // holder's Crashlytics settings.
        val holder = target as CrashlyticsHolder
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
        holder.settings.set(data!!.get() as CrashlyticsSettings?)
    }

    override fun complete(success: Boolean, error: MessagingError?) {
        // Ignores `method` and forwards the success flag and error to the socket's completion
        // helper.
        MessageSocket.c(target as MessageSocket, success, error)
    }

    override fun then(task: Task<Any?>): Any? {
        return when (method) {
            20 -> {
                target as CrashReportUploader
                // Code 20 deletes the report file on a successful task and returns true even when
                // the deletion fails; a failed task returns false.
                if (task.isSuccessful) {
                    val crashFile: CrashReportFile = task.result as CrashReportFile
                    val fileName = crashFile.reportId

                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    }
                    val reportFile = crashFile.file
                    var deleteSuccess = reportFile.delete()
                    if (deleteSuccess) {
                        reportFile.path
                        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        }
                    } else {
                        reportFile.path
                    }
                    true
                } else {
                    task.exception
                    false
                }
            }
            else -> {
                // Any other code only counts the latch down, releasing a thread waiting on it, and
                // returns null whatever the task's outcome.
                val latch = target as CountDownLatch
                val executor = TaskUtils.executor
                latch.countDown()
                null
            }
        }
    }

    override fun execute(): Any? {
        return when (method) {
            11 -> {
                val store = target as SqliteEventStore
                // Code 11 subtracts the configured maximum age from the clock's current time, so
                // time 10,000 and maxAge 3,000 give a cutoff of 7,000, which is passed to a
                // TimeWindowQuery whose Int result is returned.
                val cutoff = (store.clock as Clock).time() - store.config.maxAge
                (store.inTransaction(TimeWindowQuery(store, cutoff)) as Int)
            }
            12 -> {
                // Code 12 runs StoreAction with code 0 on the uploader's store in a transaction
                // and returns null.
                val store = (target as Uploader).eventStore as SqliteEventStore
                store.inTransaction(StoreAction(store, 0))
                null
            }
            13 -> {
                val store = target as SqliteEventStore
                val defaultCount = ClientMetrics.DEFAULT_COUNT
                val holder = SignatureEmojiHolder(6)
                val map = HashMap<Any?, Any?>()
                val database = store.database
                // Code 13 manages its own transaction: success is marked only after the
                // dropped-event summary is built, and `endTransaction` runs in `finally`, so a
                // throwing query or cast leaves the transaction unmarked and rolled back.
                database.beginTransaction()
                val summary: ClientMetrics
                try {
                    // The cursor over `log_event_dropped` is handed to `tryWithCursor` along with
                    // a TaggedTask that has access to the store, the map and the holder, and the
                    // result must be a ClientMetrics.
                    summary = SqliteEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        TaggedTask(5, store, map, holder)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                summary
            }
            else -> {
                // Any other code reads the pending events returned by StoreQuery(15) in a
                // transaction and schedules each one with arguments 1 and false.
                val initializer = target as WorkInitializer
                val store = initializer.eventStore as SqliteEventStore
                @Suppress("UNCHECKED_CAST")
                for (context in store.inTransaction(StoreQuery(15)) as Iterable<PendingEvent>) {
                    (initializer.scheduler as Dispatch).schedule(context, 1, false)
                }
                null
            }
        }
    }

    /**
     * Runs the runnable later on the thread the handler belongs to, instead of running it right
     * away.
     */
    override fun run(runnable: Runnable) {
        (target as Handler).post(runnable)
    }

    /**
     * Cancellation is forwarded to the target operation.
     */
    override fun onCancel() {
        (target as Operation).a()
    }

    override fun replication(change: DocumentReplication) {
        // Logs the affected documents through the session manager's debug helper.
        LogHelper.debug(target as CouchbaseSessionManager, "Document replicator " + change.documents + "} ")
    }
}
