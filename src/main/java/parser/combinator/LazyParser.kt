/*
 * Shares one in-flight parse of the source among concurrent callers. Testing and emitting pass
 * straight through to the source.
 */
package parser.combinator

import dl.choice
import kotlinx.coroutines.*

class LazyParser(private val source: Parser) : Parser {
    private var deferred: Deferred<Any?>? = null

    override fun then(m: Parser): ChoiceParser = choice(this, m)

    // Concurrent callers share one pending parse; it is cleared once that parse finishes.
    override suspend fun parse(): Any? = coroutineScope {
        synchronized(this@LazyParser) {
            // Starting the coroutines does not suspend, so the lock is never held across a
            // suspension.
            deferred ?: async { source.parse() }.also {
                deferred = it
                // This job is a child of the first caller's scope, so that caller returns only
                // after the slot is cleared.
                launch {
                    it.join()
                    synchronized(this@LazyParser) { deferred = null }
                }
            }
        }
    }.await()

    override suspend fun test(out: Any?): Boolean = source.test(out)
    override suspend fun emit(emitted: Any) = source.emit(emitted)
}
