/*
 * Pairs an article list with RequestType.ARTICLE as the first element; the list itself is passed
 * on as the same instance, unchanged.
 */
package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.travelsuite.data.article.models.Article
import io.reactivex.functions.Function

/**
 * Pair [RequestType] with [Article]s
 */
object ArticlesToRequestPair : Function<List<Article>, Pair<RequestType, List<Article>>> {
    override fun apply(t: List<Article>): Pair<RequestType, List<Article>> =
        RequestType.ARTICLE to t
}
