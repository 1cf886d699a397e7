/*
 * Declares a Retrofit API with two GET calls on one platform endpoint, both sent with the
 * AUTH_TYPE header, each emitting one parsed response through an RxJava Single: an article by id,
 * or the article ids for a permalink.
 */
package de.renmeno.mobile.travelsuite.data.baseArticle

import de.renmeno.mobile.travelsuite.data.baseArticle.models.ArticleResponse
import de.renmeno.mobile.travelsuite.data.baseArticle.models.ArticlesResponse
import retrofit2.http.GET as Get
import retrofit2.http.Headers
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface ArticleService {
    @Get("imx/imxplatformj/api?method=FindArticle")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getArticleDetail(
        @Query("objectId") articleId: Int,
    ): Single<ArticleResponse>

    /**
     * Language de and delivery channel 1 are fixed in the path, so only the permalink changes from
     * call to call.
     */
    @Get("imx/imxplatformj/api?method=FindArticleIds&aPermaLinkLang=de&aDeliveryChannelId=1")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getArticles(
        @Query("aPermaLink") articlePermaLink: String,
    ): Single<ArticlesResponse>
}
