/*
 * Chains a list of Completable factories so each one runs only after the previous one completes,
 * giving back one Completable.
 */
package de.renmeno.mobile.travelsuite.util.helper

import io.reactivex.Completable

class CompletableHelper {
    companion object {
        fun concatInitializers(initializers: List<() -> Completable>): Completable {
            return if (initializers.isNotEmpty()) {
                var completable = initializers.first().invoke()
                initializers.forEachIndexed { index, function ->
                    if (index != 0) {
                        // Because of defer, each later Completable is created only when the chain
                        // reaches it. Only the first factory is invoked immediately, and an error
                        // stops the rest.
                        completable = completable.andThen(Completable.defer { function.invoke() })
                    }
                }
                completable
            } else {
                Completable.complete()
            }
        }
    }
}
