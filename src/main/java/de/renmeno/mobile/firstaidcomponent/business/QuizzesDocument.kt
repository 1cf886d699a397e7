package de.renmeno.mobile.firstaidcomponent.business

import androidx.annotation.Keep
import h.o.b.Json
import h.o.b.JsonClass

/**
 * A missing "quizzes" key falls back to an empty list.
 */
@Keep
@JsonClass(generateAdapter = true)
data class QuizzesDocument(
    @Json(name = "quizzes")
    val quizzes: List<QuizInfo> = emptyList()
)
