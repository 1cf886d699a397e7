package async

/**
 * Arguments are cast without checks, so a type mismatch surfaces only where function uses them.
 */
class BiFunctionAdapter<in A, in B, T : Any>(
    private val function: (A, B) -> T
) : io.reactivex.rxjava3.functions.BiFunction<Any, Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(p1: Any, p2: Any): T = function(p1 as A,p2 as B)
}
