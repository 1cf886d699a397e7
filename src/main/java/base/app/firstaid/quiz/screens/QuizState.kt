package base.app.firstaid.quiz.screens

import kotlin.random.Random

/**
 * A quiz run: the questions' order and each question's type (by question index), the questions
 * answered right and wrong, and the position in the order (-1 before the first question).
 */
class QuizState {
    val questionOrder: MutableList<Int> = mutableListOf()
    val questionTypes: MutableList<QuestionType> = mutableListOf()
    val correctAnswers: MutableList<Int> = mutableListOf()
    val wrongAnswers: MutableList<Int> = mutableListOf()
    var position: Int = -1

    /** The index of the question at the current position. */
    fun currentQuestion(): Int = questionOrder[position]

    /** How a question is asked: one answer to judge, or all answers against the clock. */
    enum class QuestionType { ANSWER_TEST, TIMED }

    /** Draws question types and tested answers at random. */
    class Shuffler(private val random: Random) {
        fun pickType(): QuestionType = QuestionType.values()[random.nextInt(QuestionType.values().size)]

        /** An answer index below [count]. */
        fun pickAnswer(count: Int): Int = random.nextInt(count)
    }

    companion object {
        val shuffler = Shuffler(Random.Default)
    }
}
