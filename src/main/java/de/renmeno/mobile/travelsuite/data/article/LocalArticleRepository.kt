/*
 * Stores the seen article IDs as strings in SharedPreferences and publishes the current set
 * through a processor that replays its latest value to new subscribers.
 */
package de.renmeno.mobile.travelsuite.data.article

import android.content.SharedPreferences

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class LocalArticleRepository(private val sharedPrefs: SharedPreferences) {

    private val articlesSubject: BehaviorProcessor<Set<Int>> by lazy {
        val seenArticlesStrings = sharedPrefs.getStringSet(KEY_SEEN_ARTICLES, emptySet()) ?: emptySet()
        val seenArticles = seenArticlesStrings.map { it.toInt() }.toSet()
        BehaviorProcessor.createDefault(seenArticles)
    }

    fun getSeenArticles(): Flowable<Set<Int>> = articlesSubject.hide()

    fun addSeenArticle(id: Int) {
        // The stored set is copied before adding, because a set returned by getStringSet must not
        // be modified. A duplicate ID leaves the set unchanged but still triggers an emission.
        val seenArticlesStrings = sharedPrefs.getStringSet(KEY_SEEN_ARTICLES, emptySet())?.toMutableSet()

        seenArticlesStrings?.let {
            it.add(id.toString())
            // Subscribers receive the new set before apply writes it asynchronously.
            articlesSubject.onNext(it.map { articleId -> articleId.toInt() }.toSet())
            sharedPrefs.edit().putStringSet(KEY_SEEN_ARTICLES, it).apply()
        }
    }

    companion object {
        protected const val KEY_SEEN_ARTICLES = "KEY_SEEN_ARTICLES"
    }
}
