/*
 * Wraps a Retrofit-built ArticleService to fetch the article list and single article details as
 * RxJava Singles.
 */
package de.renmeno.mobile.travelsuite.data.article

import mobile.app.core.common.network.RetrofitBuilder
import mobile.app.core.common.service.ServiceConfig

import de.renmeno.mobile.travelsuite.data.article.models.ArticleDetail
import de.renmeno.mobile.travelsuite.data.article.models.ArticlesResponse
import de.renmeno.mobile.travelsuite.data.article.remote.ArticleService
import de.renmeno.mobile.travelsuite.data.userdata.UserDataManager

import com.squareup.moshi.Moshi

import io.reactivex.Single

class RemoteArticleRepository(
    private val serviceMap: Map<Class<out Any>, ServiceConfig>,
    retrofitBuilder: RetrofitBuilder,
    private val moshi: Moshi,
    private val userDataManager: UserDataManager
) {

    /**
     * Created on first use from the service map, so constructing the repository does not build the
     * service.
     */
    private val articleService: ArticleService by lazy { retrofitBuilder.createService(ArticleService::class.java, serviceMap) }

    fun getArticles(): Single<ArticlesResponse> = articleService.getArticles()

    /**
     * Issues one request per ID; ArticleManager calls it once for each unseen article.
     */
    fun getArticleDetail(id: Int): Single<ArticleDetail> = articleService.getArticleDetail(id)
}
