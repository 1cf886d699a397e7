/*
 * Holds the quiz list from a JSON object's quizzes key, defaulting to an empty list.
 */
package de.renmeno.mobile.firstaidcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class QuizzesDocument(
    @Json(name = "quizzes")
    val quizzes: List<QuizInfo> = emptyList()
)
