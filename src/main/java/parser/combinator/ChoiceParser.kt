/*
 * Tries the first parser and returns its output if the first parser's own test accepts it;
 * otherwise it runs the second parser. A non-null fallback result is fed back into the first
 * parser.
 */
package parser.combinator

import dl.choice
import kotlinx.coroutines.*

class ChoiceParser(val first: Parser, val second: Parser) : Parser {

    override fun then(m: Parser): ChoiceParser = choice(this, m)

    override suspend fun parse(): Any? {
        val out = first.parse()
        return if (first.test(out)) out
        else second.parse()?.also {
            first.emit(it)
        }
    }

    override suspend fun test(out: Any?): Boolean = first.test(out)


    override suspend fun emit(emitted: Any) {

        // The call returns only after both emits finish, and a failure in either cancels the
        // other.
        coroutineScope {
            val firstJob = async { first.emit(emitted) }
            val secondJob = async { second.emit(emitted) }

            awaitAll(firstJob, secondJob)
        }
    }
}
