/*
 * Exposes two article requests for surveys, one for a single article by id and one for the list
 * under a fixed permalink. Both go through one Retrofit article service built from the builder and
 * the service map.
 */
package de.renmeno.mobile.travelsuite.data.survey.remote

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.travelsuite.data.baseArticle.ArticleService
import de.renmeno.mobile.travelsuite.data.baseArticle.models.ArticleResponse
import de.renmeno.mobile.travelsuite.data.baseArticle.models.ArticlesResponse
import io.reactivex.rxjava3.core.Single
import app.di2.ServiceProvider

class SurveyArticleRemoteDataSource(
    private val serviceMap: Map<Class<*>, @JvmSuppressWildcards ServiceProvider>,
    private val retrofitBuilder: ApilRetrofitBuilder
) {

    /**
     * The service is created on first use, not at construction, and is then reused by both calls.
     */
    private val articleService: ArticleService by lazy {
        retrofitBuilder.create(ArticleService::class.java, serviceMap)
    }

    fun getArticleDetail(articleId: Int): Single<ArticleResponse> {
        return articleService.getArticleDetail(articleId)
    }

    fun getSurveyArticles(): Single<ArticlesResponse> {
        return articleService.getArticles(articlePermaLink = "survey_trips_android")
    }

    companion object
}
