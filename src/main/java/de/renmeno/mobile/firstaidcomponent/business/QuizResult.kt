/*
 * Holds one quiz outcome: quizId, Int lists of correct and wrong answers, totalCount and
 * timeStamp, none nullable.
 */
package de.renmeno.mobile.firstaidcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class QuizResult(
	val quizId: String,
	val correctAnswers: List<Int>,
	val wrongAnswers: List<Int>,
	val totalCount: Int,
	val timeStamp: Long
)
