package de.renmeno.mobile.travelsuite.data.ads

import de.renmeno.mobile.travelsuite.data.ads.model.AdType
import de.renmeno.mobile.travelsuite.data.baseArticle.models.ArticleDetail
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.toFlowable

class AdsManager(
    private val adsArticleRepository: AdsArticleRepository,
) {

    fun getAdvertisementArticles(adType: AdType): Single<List<ArticleDetail>> {
        return adsArticleRepository.getAdvertisementArticles(adType)
            .flatMap {
                // Details are requested one per ID and may finish out of order, so the list need
                // not match articlesIds order; one failed request fails the whole list.
                it.articlesIds
                    ?.toFlowable()
                    ?.flatMapSingle {
                        adsArticleRepository.getArticleDetail(it.id).map {
                            it.articleDetail
                        }
                    }?.toList()
            }
    }
}
