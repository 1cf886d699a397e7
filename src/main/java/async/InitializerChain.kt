/*
 * Joins a list of initializer factories into one Completable that runs them strictly one after
 * another, and an empty list yields a Completable that completes at once.
 */
package async

object InitializerChain {

    @JvmStatic
    fun chain(initializers: List<() -> io.reactivex.rxjava3.core.Completable>): io.reactivex.rxjava3.core.Completable {
        return when {
            initializers.isNotEmpty() -> {
                var source: io.reactivex.rxjava3.core.Completable? = null
                initializers.forEachIndexed { index, initializer ->
                    if (index == 0) {
                        source = initializer()
                    } else {
                        // The first factory is called right away while chaining, but defer holds
                        // back each later one until its predecessor completes, so an error stops
                        // the factories after it from being called.
                        source = source!!.andThen(io.reactivex.rxjava3.core.Completable.defer { initializer() })
                    }
                }
                source!!
            }
            else -> io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty.INSTANCE
        }
    }
}
