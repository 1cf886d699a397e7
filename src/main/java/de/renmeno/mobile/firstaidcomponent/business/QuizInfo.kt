/*
 * Describes one quiz read from JSON. Every field is nullable, and the related key fills
 * relatedTopicsId. Missing related gives null, and missing questions gives an empty list.
 */
package de.renmeno.mobile.firstaidcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class QuizInfo(
	@Json(name = "id") val id: String?,
	@Json(name = "title") val title: String?,
	@Json(name = "icon") val icon: String?,
    @Json(name = "largeImage") val largeImage: String?,
	@Json(name = "related") val relatedTopicsId: String? = null,
	@Json(name = "questions") val questions: List<Question>? = emptyList()
)
