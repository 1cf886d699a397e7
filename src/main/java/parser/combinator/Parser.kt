/*
 * The contract each combinator implements: parse, test output, accept emitted values, chain.
 */
package parser.combinator

interface Parser {
    infix fun then(m: Parser): ChoiceParser
    suspend fun parse(): Any?
    suspend fun test(out: Any?): Boolean
    suspend fun emit(emitted: Any)
}
