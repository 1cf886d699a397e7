/*
 * Retrofit interface with two RxJava Single calls to the same api path: one fetches article ids
 * using fixed query parameters, and the other fetches one article's detail by sending its id as
 * objectId.
 */
package de.renmeno.mobile.travelsuite.data.article.remote

import de.renmeno.mobile.travelsuite.data.article.models.ArticleDetail
import de.renmeno.mobile.travelsuite.data.article.models.ArticlesResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ArticleService {

  @Headers("AUTH_TYPE:APIM_USER")
  @GET("imx/imxplatformj/api?method=FindArticleIds&aPermaLink=aktueller-hinweis&aPermaLinkLang=de&aDeliveryChannelId=1")
  fun getArticles(): Single<ArticlesResponse>

  @Headers("AUTH_TYPE:APIM_USER")
  @GET("imx/imxplatformj/api?method=FindArticle")
  fun getArticleDetail(@Query("objectId") articleId: Int): Single<ArticleDetail>
}
