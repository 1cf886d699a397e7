/*
 * Applies f to each non-null source result, and treats any non-null output as accepted.
 */
package parser.combinator

import dl.choice
import app.dispatch.DispatchLambda

class MapParser(private val source: Parser, private val f: DispatchLambda) : Parser {

    override fun then(m: Parser): ChoiceParser = choice(this, m)

    /**
     * A null source result skips f and yields null.
     */
    override suspend fun parse(): Any? = source.parse()?.let {
        f(it)
    }

    override suspend fun test(out: Any?): Boolean = out != null
    /**
     * Emitted values are ignored.
     */
    override suspend fun emit(emitted: Any) {}
}
