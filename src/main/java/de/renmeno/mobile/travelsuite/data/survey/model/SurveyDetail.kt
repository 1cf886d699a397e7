/*
 * Builds a parcelable survey model from a generic article detail, passing each text field through
 * deHtml and attaching the visibility state chosen by the local data source.
 */
package de.renmeno.mobile.travelsuite.data.survey.model

import android.os.Parcelable
import de.renmeno.mobile.travelsuite.data.baseArticle.models.ArticleDetail
import kotlinx.parcelize.Parcelize
import util.deHtml

@Parcelize
data class SurveyDetail(
    val surveyId: Int,
    val title: String,
    val description: String?,
    val duration: String?,
    val link: String,
    val linkText: String?,
    val visibilityState: SurveyVisibilityState,
) : Parcelable {
    companion object {
        fun fromArticle(articleDetail: ArticleDetail, visibilityState: SurveyVisibilityState): SurveyDetail? {
            // The link is required: an article without one yields null instead of a SurveyDetail,
            // while the other optional fields simply stay null when absent.
            return articleDetail.link?.let { url ->
                SurveyDetail(
                    surveyId = articleDetail.articleId,
                    title = articleDetail.title.deHtml(),
                    description = articleDetail.shortDescription?.deHtml(),
                    duration = articleDetail.subTitle?.deHtml(),
                    link = url.deHtml(),
                    linkText = articleDetail.linkText?.deHtml(),
                    visibilityState = visibilityState
                )
            }
        }
    }
}
