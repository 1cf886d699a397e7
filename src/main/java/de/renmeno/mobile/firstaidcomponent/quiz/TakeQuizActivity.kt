package de.renmeno.mobile.firstaidcomponent.quiz

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.animation.LinearInterpolator
import androidx.annotation.AnimRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import base.app.firstaid.quiz.screens.AnswerTestFragment
import base.app.firstaid.quiz.screens.HintFragment
import base.app.firstaid.quiz.screens.QuestionFragment
import base.app.firstaid.quiz.screens.QuizFragment
import base.app.firstaid.quiz.screens.QuizNavigator
import base.app.firstaid.quiz.screens.QuizState
import base.app.firstaid.quiz.screens.ResultFragment
import base.app.firstaid.quiz.screens.ResultFragment.ResultType
import base.app.firstaid.quiz.screens.TimedQuestionFragment
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.mobile.firstaidcomponent.R
import de.renmeno.mobile.firstaidcomponent.business.QuizInfo
import de.renmeno.mobile.firstaidcomponent.business.QuizResult
import extensions.extra
import viewext.gone
import app.util.invisible
import app.util.visible
import kotlinx.android.synthetic.main.activity_take_quiz.*
import kotlin.math.ceil
import org.threeten.bp.Instant

/** Activity for taking a quiz, using the given [QuizInfo]. */
class TakeQuizActivity : BaseActivity(R.layout.activity_take_quiz), QuizNavigator {

    /** Quiz ID, from the intent extra. */
    private val quizId: String by extra("EXTRA_QUIZ_ID")

    /** Quiz info for the quiz in this activity. */
    private val quizInfo: QuizInfo by lazy<QuizInfo> {
        // The quiz manager is never set in this class, so loading always fails.
        throw UninitializedPropertyAccessException("lateinit property quizManager has not been initialized")
    }

    /** Quiz state. */
    private val quizState: QuizState by lazy {
        // questionOrder is filled with 0..n-1 in order, so position and question index coincide;
        // questionTypes gets one type per question and is looked up by question index, not by
        // position.
        QuizState().apply {
            questionOrder.addAll(questions.indices)
            questionTypes.clear()
            repeat(questionOrder.size) { questionTypes += QuizState.shuffler.pickType() }
        }
    }

    /** The questions for this quiz. */
    private val questions by lazy { quizInfo.questions!! }

    /** Handler for the delayed switch to the hint or the next question. */
    private val handler = Handler(Handler.Callback { message ->
        when (message.what) {
            MSG_SHOW_HINT -> showHint()
            MSG_NEXT_QUESTION -> showNextQuestion()
        }
        // Returning true marks every message as handled, including unknown ones.
        true
    })

    /** Animator for timer bar. */
    private var timerAnimator: ValueAnimator? = null

    /** [true] if the timer is enabled for this quiz. */
    private var timerEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        showStartScreen(animated = false)
    }

    /** Back button press; leave from the start-quiz fragment, else return to it. */
    override fun onBackPressed() {
        // Only the start-quiz screen leaves the activity. From any other screen, back returns to
        // the start screen.
        val lastFragment = supportFragmentManager.fragments.first()
        if (lastFragment is QuizFragment) {
            super.onBackPressed()
        } else {
            // Stops the timer and clears pending hint or next-question messages, so none of them
            // fires over the start screen.
            timerAnimator?.cancel()
            handler.removeCallbacksAndMessages(null)
            showStartScreen(animated = true)
        }
    }

    /** Up navigation; emulate back button. */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /** Show next question. */
    override fun onNext() {
        showNextQuestion()
    }

    /** Last answer was wrong. */
    override fun onWrongAnswer() {
        // Removing from both lists before adding keeps each question in exactly one list.
        // Answering the same question again replaces the earlier verdict.
        cancelTimer()
        quizState.run {
            correctAnswers.remove(currentQuestion())
            wrongAnswers.remove(currentQuestion())
            wrongAnswers += currentQuestion()
        }
        showResult(ResultType.WRONG)
    }

    /** Last answer was correct. */
    override fun onCorrectAnswer() {
        // Same rule as for a wrong answer: the latest verdict wins, and the question is listed
        // only once.
        cancelTimer()
        quizState.run {
            correctAnswers.remove(currentQuestion())
            wrongAnswers.remove(currentQuestion())
            correctAnswers += currentQuestion()
        }
        showResult(ResultType.OK)
    }

    /** Listener for timer. */
    private inner class TimeoutListener : Animator.AnimatorListener {

        /** Set to [true] when the animation is cancelled. */
        private var cancelled = false

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationCancel(animator: Animator) {
            cancelled = true
        }

        override fun onAnimationStart(animation: Animator) = Unit

        /**
         * ValueAnimator also calls onAnimationEnd after a cancel, so the flag keeps a cancelled
         * timer from being reported as a timeout.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!cancelled) showResult(ResultType.TIMEOUT)
        }
    }

    /** Cancel quiz. */
    override fun onCancelQuiz() = onBackPressed()

    /**
     * Replace the current fragment via a fragment transaction, with optional animations.
     *
     * @param fragment  the fragment instance to use
     * @param animIn    enter animation resource, or [null] if no animation
     * @param animOut   exit animation resource, or [null] if no animation
     */
    private fun replaceFragment(fragment: Fragment, @AnimRes animIn: Int?, @AnimRes animOut: Int?) {
        val transaction = supportFragmentManager.beginTransaction()
        // Animations are applied only when both are given. If either is null, the fragment is
        // swapped without animation.
        if (animIn != null && animOut != null) {
            transaction.setCustomAnimations(animIn, animOut)
        }
        transaction.replace(fragment_container.id, fragment, null)
        transaction.commit()
    }

    /** Show the hint for the current question, or the next question if there is none. */
    private fun showHint() {
        val hint = questions[quizState.currentQuestion()].hint
        if (hint != null) {
            replaceFragment(
                    HintFragment.create(hint),
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left)
            toolbar.apply {
                elevation = 0f
                // An empty state set matches every state, so the primary colour applies whatever
                // state the toolbar is in.
                backgroundTintList = ColorStateList(
                        arrayOf(intArrayOf()),
                        intArrayOf(ContextCompat.getColor(this@TakeQuizActivity, R.color.color_primary)))
            }
        } else {
            showNextQuestion()
        }
    }

    /** Display the result of the last answer. */
    private fun showResult(result: ResultType) {
        val delay = 800L
        replaceFragment(ResultFragment.create(result), R.anim.fade_in, R.anim.fade_out)
        toolbar.apply {
            elevation = 0.0f
            backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf()),
                    intArrayOf(ContextCompat.getColor(this@TakeQuizActivity, R.color.color_primary)))
        }
        // A correct answer moves on to the next question after 800 ms. A wrong answer or a timeout
        // shows the hint first.
        handler.sendEmptyMessageDelayed(
                when (result) {
                    ResultType.OK -> MSG_NEXT_QUESTION
                    ResultType.WRONG, ResultType.TIMEOUT -> MSG_SHOW_HINT
                },
                delay)
    }

    /** Show the start quiz screen. */
    private fun showStartScreen(animated: Boolean) {
        progress_container.gone()
        toolbar.visible()
        toolbar.apply {
            elevation = resources.getDimensionPixelSize(R.dimen.elevation_toolbar).toFloat()
            // A null tint removes the primary-colour tint set on the question, hint and result
            // screens.
            backgroundTintList = null
        }
        progress_container.gone()
        supportActionBar?.title = quizInfo.title
        handler.removeCallbacksAndMessages(null)
        with(quizState) {
            // Starts at -1 because showNextQuestion pre-increments, so the first question shown is
            // slot 0.
            position = -1
            correctAnswers.clear()
            wrongAnswers.clear()
        }
        val fragment = QuizFragment.create(quizId, TIMER_DURATION_SECONDS)
        when {
            animated -> replaceFragment(fragment, R.anim.slide_in_from_right, R.anim.slide_out_to_left)
            else -> replaceFragment(fragment, null, null)
        }
    }

    /** Cancel timer on current question (if any). */
    private fun cancelTimer() {
        timerAnimator?.cancel()
    }

    /** Show the next question, or end the quiz after the last one. */
    private fun showNextQuestion() {
        cancelTimer()
        quiz_timer_container.gone()
        // A next question exists while position is below the last slot. With 5 questions, position
        // 3 advances to 4, and position 4 ends the quiz.
        if (quizState.questionOrder.size - 1 > quizState.position) {
            val index = quizState.questionOrder[++quizState.position]
            val type = quizState.questionTypes[index]
            val shuffler = QuizState.shuffler
            // An answer index is drawn from the answer count for every question, but only
            // AnswerTestFragment receives it.
            val tested = shuffler.pickAnswer(quizInfo.questions!![index].answers!!.size)
            // Type ordinal 0 is an answer test and 1 is a timed question. Any other type throws.
            val fragment: QuestionFragment = when (type.ordinal) {
                0 -> AnswerTestFragment.create(quizId, index, tested)
                1 -> TimedQuestionFragment.create(quizId, index)
                else -> throw NoWhenBranchMatchedException()
            }
            replaceFragment(fragment, R.anim.slide_in_from_right, R.anim.slide_out_to_left)
            toolbar.run {
                elevation = 0f
                backgroundTintList = ColorStateList(
                        arrayOf(intArrayOf()),
                        intArrayOf(ContextCompat.getColor(this@TakeQuizActivity, R.color.color_primary)))
            }
            if (timerEnabled) {
                quiz_timer_container.visible()
                updateTimerDisplay(0)
                // Counts linearly from 0 to 8000 ms over 8 seconds. The start is delayed by the
                // platform's long animation time.
                timerAnimator = ValueAnimator.ofInt(0, TIMER_DURATION_SECONDS * 1000).apply {
                    duration = TIMER_DURATION_SECONDS * 1000L
                    addUpdateListener { updateTimerDisplay(it.animatedValue as Int) }
                    interpolator = LinearInterpolator()
                    addListener(TimeoutListener())
                    startDelay = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                    start()
                }
            }
            progress_container.visible()
            supportActionBar?.title = null
            progress_bar.progress = quizState.position + 1
            progress_bar.max = quizState.questionOrder.size
            progress_total.text = quizState.questionOrder.size.toString()
            progress_number.text = (quizState.position + 1).toString()
        } else {
            (toolbar as MaterialToolbar).invisible()
            QuizResult(
                    quizId,
                    quizState.correctAnswers,
                    quizState.wrongAnswers,
                    quizInfo.questions!!.size,
                    Instant.now().toEpochMilli()
            )
            // The quiz manager is never set in this class, so saving the result always fails.
            throw UninitializedPropertyAccessException("lateinit property quizManager has not been initialized")
        }
    }

    /** Update timer display. */
    private fun updateTimerDisplay(elapsedMillis: Int) {
        // Rounds up, so partial seconds still count. Elapsed 0 shows 8, 7001 shows 1, and 0
        // appears only at 8000.
        val secondsLeft = ceil((TIMER_DURATION_SECONDS * 1000 - elapsedMillis) / 1000.0).toInt()
        quiz_time_left_circles.apply {
            progress = elapsedMillis
            max = TIMER_DURATION_SECONDS * 1000
        }
        quiz_time_left_seconds.text = secondsLeft.toString()
    }

    /**
     * A pending delayed step is run at once rather than dropped, so the user comes back to the
     * screen that was due. The queue is then cleared so the step does not run a second time.
     */
    override fun onPause() {
        if (handler.hasMessages(MSG_SHOW_HINT)) {
            showHint()
        }
        if (handler.hasMessages(MSG_NEXT_QUESTION)) {
            showNextQuestion()
        }
        handler.removeCallbacksAndMessages(null)
        super.onPause()
        // The timer is paused while the activity is away and resumed in onResume, so time off
        // screen does not count.
        timerAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        timerAnimator?.resume()
    }

    /** Show the related topics; the topics manager is never set in this class. */
    override fun onShowRelatedTopics() {
        if (quizInfo.relatedTopicsId != null) {
            throw UninitializedPropertyAccessException("lateinit property topicsManager has not been initialized")
        }
    }

    companion object {
        /** Seconds per question. */
        private const val TIMER_DURATION_SECONDS = 8

        /** Handler message: show the hint for the current question. */
        private const val MSG_SHOW_HINT = 1

        /** Handler message: show the next question. */
        private const val MSG_NEXT_QUESTION = 2
    }
}
