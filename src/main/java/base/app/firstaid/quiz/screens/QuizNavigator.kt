package base.app.firstaid.quiz.screens

/** What the quiz's screens ask of the quiz activity. */
interface QuizNavigator {
    fun onNext()
    fun onWrongAnswer()
    fun onCorrectAnswer()
    fun onCancelQuiz()
    fun onShowRelatedTopics()
}
