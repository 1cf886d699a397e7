/*
 * Provides the rating post step as an RxJava Completable that completes from a callback passed to
 * wait.
 */
package de.renmeno.mobile.travelsuite.logic

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import de.renmeno.mobile.travelsuite.ui.poi.rating.data.RatingData
import de.renmeno.mobile.travelsuite.util.extensions.wait

import io.reactivex.Completable

class RatingActivityViewModel(private val app: Application) : AndroidViewModel(app) {

    /**
     * Completable.create is cold, so nothing starts until subscription, and each subscriber starts
     * its own wait.
     */
    fun postRating(rating: RatingData): Completable {
        // Completes after a delay of 1000 ms
        return Completable.create { emitter ->
            wait(1000) { emitter.onComplete() }
        }
    }
}
