package rxutils

import io.reactivex.rxjava3.core.Completable

/**
 * Runs the steps one after the other: each step's Completable is made only when the one before
 * has completed, and an error stops the chain.
 */
fun chainCompletables(steps: List<() -> Completable>): Completable =
    Completable.concat(steps.map { step -> Completable.defer(step) })
