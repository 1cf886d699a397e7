package app.auth

import com.couchbase.lite.Database
import com.couchbase.lite.QueryChange
import com.couchbase.lite.QueryChangeListener
import com.couchbase.lite.ResultSet
import io.reactivex.rxjava3.core.FlowableEmitter

/**
 * Hands each new result of a live query, as documents, to the stream that [QueryFlow] made:
 * [queryEmitter] is its emitter, [couchbaseWrapper] the wrapper and [queriedDatabase] the queried
 * database.
 */
class LiveQueryListener(private val queryEmitter: Any?, private val couchbaseWrapper: Any?, private val queriedDatabase: Any?) : QueryChangeListener {
    override fun changed(change: QueryChange) {
        @Suppress("UNCHECKED_CAST")
        val emitter = queryEmitter as FlowableEmitter<List<Document2>>
        val dbWrapper = couchbaseWrapper as CouchbaseWrapper
        val database = queriedDatabase as Database
        // Results arriving after the subscriber has disposed are dropped, so nothing is emitted
        // into a finished stream.
        if (!emitter.isCancelled) {
            val results: ResultSet? = change.results
            emitter.onNext(with(CouchbaseWrapper) { results.toDocuments(database) })
        }
    }
}
