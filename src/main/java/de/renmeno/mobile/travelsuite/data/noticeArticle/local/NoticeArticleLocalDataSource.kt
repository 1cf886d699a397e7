/*
 * Keeps the set of seen notice article ids in a BehaviorProcessor, read from SharedPreferences
 * once, on the first access to the processor.
 */
package de.renmeno.mobile.travelsuite.data.noticeArticle.local

import android.content.SharedPreferences
import io.reactivex.rxjava3.processors.BehaviorProcessor

internal class NoticeArticleLocalDataSource(
    private val sharedPrefs: SharedPreferences
) {
    private val articlesSubject by lazy {
        // The ids are stored as strings and each is parsed with toInt, which throws on a
        // non-numeric entry. A missing key gives an empty set.
        val seen: Set<Int> = (sharedPrefs
            .getStringSet(KEY_SEEN_ARTICLES, emptySet())?.map { it.toInt() }?.toSet()
            ?: emptySet())
        BehaviorProcessor.createDefault(seen)
    }

    companion object {
        private const val KEY_SEEN_ARTICLES = "KEY_SEEN_ARTICLES"
    }
}
