/*
 * Adapts a two-argument Kotlin function to RxJava's BiFunction by casting both untyped arguments
 * to its parameter types.
 */
package async

class BiFunctionAdapter<in A, in B, T : Any>(
    private val function: (A, B) -> T
) : io.reactivex.rxjava3.functions.BiFunction<Any, Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(first: Any, second: Any): T = function(first as A,second as B)
}
