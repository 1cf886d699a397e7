/*
 * Holds the result of one regulation check: whether it was violated, its level, its message and
 * its title, plus an optional rule type and evaluation mode. The @Json names give the keys used on
 * the wire.
 */
package de.renmeno.mobile.coronainfocomponent.business.data.models

import androidx.annotation.Keep
import core.app.info.corona.regulation.model.enums.EvaluationMode
import corona.info.component.business.data.models.enums.RuleType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ViolatedRegulation(
    @Json(name = "violated") val violated: Boolean,
    @Json(name = "violationLevel") val level: String,
    @Json(name = "messageViolation") val message: String,
    @Json(name = "title") val title: String,
    @Json(name = "ruleType") val ruleType: RuleType?,
    @Json(name = "evaluationMode") val evaluationMode: EvaluationMode?
)
