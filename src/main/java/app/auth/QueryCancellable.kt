/*
 * Undoes a live query subscription made by QueryFlow. Under the lock on the owner's open-query
 * registry, it removes the emitter entry, detaches the change listener, and completes the emitter
 * unless it is already cancelled.
 */
package app.auth

import com.couchbase.lite.ListenerToken
import com.couchbase.lite.Query
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.functions.Cancellable

class QueryCancellable(
    private val owner: CouchbaseWrapper,
    private val database: CouchbaseDatabase,
    private val query: Query,
    private val token: ListenerToken
) : Cancellable {

    override fun cancel() {
        val openLiveQueryRepository = owner.openLiveQueryRepository
        synchronized(openLiveQueryRepository) {
            // A fresh TokenQuery built from the same query and token is the key used to find the
            // entry that QueryFlow stored.
            val tokenQuery = TokenQuery(query, token)
            val listener = openLiveQueryRepository.accounts[database]?.remove(tokenQuery)
            query.removeChangeListener(token)
            // A subscriber that cancelled already has isCancelled true, so it gets no onComplete.
            // A missing entry also skips completion.
            if (listener != null && !(listener as FlowableEmitter<*>).isCancelled) {
                listener.onComplete()
            }
        }
    }
}
