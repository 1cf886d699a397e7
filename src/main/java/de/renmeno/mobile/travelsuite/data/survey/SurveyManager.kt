package de.renmeno.mobile.travelsuite.data.survey

import de.renmeno.mobile.travelsuite.data.survey.local.SurveyLocalDataSource
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyDetail
import de.renmeno.mobile.travelsuite.data.survey.remote.SurveyArticleRemoteDataSource
import j8.a_2
import j8.c_2
import io.reactivex.rxjava3.core.Single as u_2

class SurveyManager(
    private val surveyLocalDataSource: SurveyLocalDataSource,
    private val surveyArticleRemoteDataSource: SurveyArticleRemoteDataSource
) {
    /**
     * Only the first article ID in the survey list is used; later IDs are ignored.
     */
    fun getCurrentSurvey(): u_2<c_2<SurveyDetail>> {
        return surveyArticleRemoteDataSource.getSurveyArticles()
            .flatMap {
                val id = it.articlesIds?.firstOrNull()
                if (id != null) {
                    // Visibility is looked up by the detail's articleId, which resets the stored
                    // flags when it differs from the saved survey ID.
                    surveyArticleRemoteDataSource.getArticleDetail(id.id)
                        .map { response ->
                            val surveyDetail = SurveyDetail.fromArticle(
                                articleDetail = response.articleDetail,
                                visibilityState = surveyLocalDataSource.getSurveyState(response.articleDetail.articleId)
                            )
                            c_2.a(surveyDetail)
                        }
                } else {
                    // A null or empty ID list yields a_2.c without requesting any detail.
                    u_2.just(a_2.c)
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
