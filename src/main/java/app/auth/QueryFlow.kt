/*
 * Turns a Couchbase Lite query into a Flowable source. Each subscription builds the query through
 * the owner and attaches a LiveQueryListener that feeds the emitter. It then records the emitter
 * in the owner's registry, keyed by database and by query/token pair. QueryCancellable is set as
 * the emitter's cancellable and removes that same entry; both sides hold the lock on the registry
 * while doing so.
 */
package app.auth

import com.couchbase.lite.Expression
import com.couchbase.lite.SelectResult
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe

class QueryFlow(
    private val owner: CouchbaseWrapper,
    private val database: CouchbaseDatabase,
    private val type: String,
    private val whereExpression: Expression?,
    private val selectResult: Array<SelectResult>,
    private val groupByExpressions: Array<Expression>
) : FlowableOnSubscribe<List<Document2>> {

    override fun subscribe(emitter: FlowableEmitter<List<Document2>>) {
        val (dbInstance, query) = owner.buildQuery(
            whereExpression,
            database,
            type,
            groupByExpressions,
            selectResult
        )
        val token = query.addChangeListener(LiveQueryListener(emitter, owner, dbInstance))
        val openLiveQueryRepository = owner.openLiveQueryRepository
        synchronized(openLiveQueryRepository) {
            val tokenQuery = TokenQuery(query, token)
            // The first live query for a database creates that database's inner map, and later
            // ones are added to it.
            if (openLiveQueryRepository.accounts.containsKey(database)) {
                openLiveQueryRepository.accounts[database]?.put(tokenQuery, emitter)
            } else {
                openLiveQueryRepository.accounts[database] = mutableMapOf(tokenQuery to emitter)
            }
        }

        val cancellable = QueryCancellable(
            owner,
            database,
            query,
            token
        )
        emitter.setCancellable(cancellable)
    }
}
