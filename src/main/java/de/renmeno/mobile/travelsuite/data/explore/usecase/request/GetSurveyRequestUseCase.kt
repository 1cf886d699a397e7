/*
 * Builds the explore request for the survey card. It wraps a Single of an optional survey through
 * RequestConverter under RequestType.SURVEY.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.data.survey.SurveyManager
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyDetail
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Single

class GetSurveyRequestUseCase(private val surveyManager: SurveyManager) {
    /**
     * A prefetched survey takes precedence, and surveyManager.getCurrentSurvey() is used when
     * preFetchedSurvey is null.
     */
    operator fun invoke(preFetchedSurvey: SurveyDetail?): ExploreRequest<SurveyDetail> {
        return RequestConverter.convertSingleToFlowOptionalRequest<SurveyDetail>(RequestType.SURVEY) {
            // Runs before the elvis below, so getCurrentSurvey() is called even when a prefetched
            // survey is supplied. Only its Single is then left unused.
            val currentSurvey = surveyManager.getCurrentSurvey()
            // Inside let the parameter is non-null, so the Optional is always present. Single.just
            // emits it at once.
            preFetchedSurvey?.let { Optional.fromNullable(preFetchedSurvey) }?.let { Single.just(it) }
                ?: currentSurvey
        }
    }
}
