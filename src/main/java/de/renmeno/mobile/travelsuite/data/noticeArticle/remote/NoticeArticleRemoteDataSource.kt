/*
 * Wraps an ArticleService that the Retrofit builder creates from the service provider map. The
 * service is built lazily, on its first use, and then reused.
 */
package de.renmeno.mobile.travelsuite.data.noticeArticle.remote

import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.travelsuite.data.baseArticle.ArticleService
import app.di2.ServiceProvider

internal class NoticeArticleRemoteDataSource(
    private val serviceMap: MutableMap<Class<*>, ServiceProvider>,
    private val retrofitBuilder: ApilRetrofitBuilder
) {
    private val articleService by lazy {
        retrofitBuilder.create(ArticleService::class.java, serviceMap)
    }

    companion object
}
