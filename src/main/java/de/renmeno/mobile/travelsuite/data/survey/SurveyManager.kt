/*
 * Loads the current survey by fetching the remote list of survey articles, taking the first ID,
 * requesting that article's detail and combining it with the locally stored visibility state. The
 * other methods forward launch counting and dismissals to the local data source, whose stored
 * flags decide the state that the next fetch reports.
 */
package de.renmeno.mobile.travelsuite.data.survey

import de.renmeno.mobile.travelsuite.data.survey.local.SurveyLocalDataSource
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyDetail
import de.renmeno.mobile.travelsuite.data.survey.remote.SurveyArticleRemoteDataSource
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Single

class SurveyManager(
    private val surveyLocalDataSource: SurveyLocalDataSource,
    private val surveyArticleRemoteDataSource: SurveyArticleRemoteDataSource
) {
    fun getCurrentSurvey(): Single<Optional<SurveyDetail>> {
        return surveyArticleRemoteDataSource.getSurveyArticles()
            .flatMap {
                // Only the first listed ID is used; any further IDs are ignored.
                val id = it.articlesIds?.firstOrNull()
                if (id != null) {
                    // Visibility is read with the article ID from the detail response, and that
                    // read also resets the local flags when this ID differs from the stored one.
                    surveyArticleRemoteDataSource.getArticleDetail(id.id)
                        .map { response ->
                            val surveyDetail = SurveyDetail.fromArticle(
                                articleDetail = response.articleDetail,
                                visibilityState = surveyLocalDataSource.getSurveyState(response.articleDetail.articleId)
                            )
                            Optional.of(surveyDetail)
                        }
                } else {
                    // A null or empty ID list yields Optional.absent() without requesting any detail.
                    Single.just(Optional.absent())
                }
            }
    }

    fun countAppLaunch() {
        surveyLocalDataSource.countAppLaunch()
    }

    fun disableSurveyPopup() {
        surveyLocalDataSource.disableSurveyPopup()
    }

    fun disableSurveyCard() {
        surveyLocalDataSource.disableSurveyCard()
    }

}
