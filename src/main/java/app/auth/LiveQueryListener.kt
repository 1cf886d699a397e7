package app.auth

import com.couchbase.lite.Database
import com.couchbase.lite.QueryChange
import com.couchbase.lite.QueryChangeListener
import com.couchbase.lite.ResultSet
import io.reactivex.rxjava3.core.FlowableEmitter

/**
 * Hands each new result of a live query, as documents, to the stream that [QueryFlow] made: d is
 * its emitter, k the wrapper and e the queried database.
 */
class LiveQueryListener(private val d: Any?, private val k: Any?, private val e: Any?) : QueryChangeListener {
    override fun changed(change: QueryChange) {
        @Suppress("UNCHECKED_CAST")
        val emitter = d as FlowableEmitter<List<Document2>>
        val dbWrapper = k as CouchbaseWrapper
        val database = e as Database
        // Results arriving after the subscriber has disposed are dropped, so nothing is emitted
        // into a finished stream.
        if (!emitter.isCancelled) {
            val results: ResultSet? = change.results
            emitter.onNext(with(CouchbaseWrapper) { results.toDocuments(database) })
        }
    }
}
