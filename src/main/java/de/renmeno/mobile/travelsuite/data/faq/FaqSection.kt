/*
 * One titled group of FAQ questions; expanded is transient UI state, defaults to false and is
 * never taken from JSON.
 */
package de.renmeno.mobile.travelsuite.data.faq

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FaqSection(
    @Json(name = "title")
    val title: String,
    @Json(name = "questions")
    val questions: List<FaqItem>,
    @Transient
    val expanded: Boolean = false
)
