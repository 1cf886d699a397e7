package de.renmeno.mobile.firstaidcomponent.business

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * This class represents the quiz result document
 *
 * @property progressList The list of [QuizResult]
 */
@Keep
@JsonClass(generateAdapter = true)
data class QuizzesResultDocument(

    /**
     * The list of [QuizResult]
     */
    val progressList: List<QuizResult>
)
