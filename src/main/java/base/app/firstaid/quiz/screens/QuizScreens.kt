package base.app.firstaid.quiz.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * The quiz activity's screens, made with their arguments. A quiz is found by its id through the
 * quiz manager, which the project does not have (see README): the screens that would show a
 * quiz's start, questions or result hold their arguments and show nothing of their own.
 */
class QuizFragment : Fragment() {
    companion object {
        fun create(quizId: String, timerSeconds: Int): QuizFragment =
            QuizFragment().apply { arguments = bundleOf(ARG_QUIZ_ID to quizId, ARG_TIMER_SECONDS to timerSeconds) }
    }
}

/** A question of the quiz, by quiz id and question index. */
abstract class QuestionFragment : Fragment()

/** A question with one of its answers ([testedAnswer]) to judge right or wrong. */
class AnswerTestFragment : QuestionFragment() {
    companion object {
        fun create(quizId: String, index: Int, testedAnswer: Int): AnswerTestFragment = AnswerTestFragment().apply {
            arguments = bundleOf(ARG_QUIZ_ID to quizId, ARG_QUESTION_INDEX to index, ARG_TESTED_ANSWER to testedAnswer)
        }
    }
}

/** A question with all its answers, answered against the timer. */
class TimedQuestionFragment : QuestionFragment() {
    companion object {
        fun create(quizId: String, index: Int): TimedQuestionFragment =
            TimedQuestionFragment().apply { arguments = bundleOf(ARG_QUIZ_ID to quizId, ARG_QUESTION_INDEX to index) }
    }
}

/** Shows the hint of a question. */
class HintFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = requireArguments().getString(ARG_HINT) }

    companion object {
        fun create(hint: String): HintFragment = HintFragment().apply { arguments = bundleOf(ARG_HINT to hint) }
    }
}

/** The verdict on the last answer. */
class ResultFragment : Fragment() {
    enum class ResultType { OK, WRONG, TIMEOUT }

    companion object {
        fun create(result: ResultType): ResultFragment = ResultFragment().apply { arguments = bundleOf(ARG_RESULT to result) }
    }
}

private const val ARG_QUIZ_ID = "ARG_QUIZ_ID"
private const val ARG_TIMER_SECONDS = "ARG_TIMER_SECONDS"
private const val ARG_QUESTION_INDEX = "ARG_QUESTION_INDEX"
private const val ARG_TESTED_ANSWER = "ARG_TESTED_ANSWER"
private const val ARG_HINT = "ARG_HINT"
private const val ARG_RESULT = "ARG_RESULT"
