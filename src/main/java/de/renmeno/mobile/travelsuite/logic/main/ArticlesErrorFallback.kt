/*
 * Logs a Throwable and answers with an empty article list, so an RxJava error can be replaced by
 * no articles.
 */
package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.travelsuite.data.article.models.Article
import de.renmeno.mobile.travelsuite.util.extensions.log
import io.reactivex.functions.Function

object ArticlesErrorFallback: Function<Throwable, List<Article>> {
    override fun apply(t: Throwable): List<Article> {
        t.log()
        return emptyList()
    }
}
