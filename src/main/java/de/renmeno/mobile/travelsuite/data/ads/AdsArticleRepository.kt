/*
 * Fetches advertisement article lists and single article details through an ArticleService that is
 * built from the Retrofit builder and service map the first time it is used.
 */
package de.renmeno.mobile.travelsuite.data.ads

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.travelsuite.data.ads.model.AdType
import de.renmeno.mobile.travelsuite.data.baseArticle.ArticleService
import de.renmeno.mobile.travelsuite.data.baseArticle.models.ArticleResponse
import de.renmeno.mobile.travelsuite.data.baseArticle.models.ArticlesResponse
import app.di2.ServiceProvider
import io.reactivex.rxjava3.core.Single

class AdsArticleRepository(
    private val serviceMap: Map<Class<*>, ServiceProvider>,
    private val retrofitBuilder: ApilRetrofitBuilder,
) {

    private val articleService: ArticleService by lazy {
        retrofitBuilder.create(
            ArticleService::class.java,
            serviceMap,
        )
    }

    fun getAdvertisementArticles(adType: AdType): Single<ArticlesResponse> {
        // Without a permaLink no request is made, and the returned Single fails with an exception
        // once it is subscribed.
        val permaLink = adType.permaLink
        return permaLink?.let { articleService.getArticles(it) }
            ?: Single.error(Exception("This ${adType} does not have perma link"))
    }

    /**
     * Passes the id straight to the service without any checks.
     */
    fun getArticleDetail(articleId: Int): Single<ArticleResponse> = articleService.getArticleDetail(articleId)
}
