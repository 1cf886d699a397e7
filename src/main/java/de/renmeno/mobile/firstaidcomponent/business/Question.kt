/*
 * Holds one quiz question read from JSON by QuestionJsonAdapter. Each property maps to its named
 * key and is nullable, so a missing key leaves it null.
 */
package de.renmeno.mobile.firstaidcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Question(
	@Json(name = "question") val question: String?,
	@Json(name = "state") val state: String?,
	@Json(name = "answers") val answers: List<String>?,
	@Json(name = "correct") val correct: Int?,
	@Json(name = "hint") val hint: String?,
	@Json(name = "image") val image: String?
)
