/*
 * Combines the remote article list with the locally stored seen IDs to produce details for unseen
 * articles only, and passes seen-marking through to local storage.
 */
package de.renmeno.mobile.travelsuite.data.article

import de.renmeno.mobile.travelsuite.data.article.models.Article

import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.toFlowable

class ArticleManager(
    private val remoteArticleRepository: RemoteArticleRepository,
    private val localArticleRepository: LocalArticleRepository
) {

    // Emits the details of all articles that have not been marked as seen yet
    fun getArticles(): Flowable<List<Article>> = remoteArticleRepository.getArticles().toFlowable()
        .combineLatest(localArticleRepository.getSeenArticles())
        .switchMapSingle { (articlesResponse, seenArticles) ->
            articlesResponse.articlesIds
                ?.filter { it.id !in seenArticles }
                ?.toFlowable()
                ?.flatMapSingle { remoteArticleRepository.getArticleDetail(it.id).map { detail -> detail.article } }
                ?.toList()
        }

    fun addSeenArticle(id: Int) {
        localArticleRepository.addSeenArticle(id)
    }
}
