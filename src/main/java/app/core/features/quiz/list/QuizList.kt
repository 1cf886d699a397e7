package app.core.features.quiz.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.firstaidcomponent.R
import de.renmeno.mobile.firstaidcomponent.business.QuizInfo
import de.renmeno.mobile.firstaidcomponent.business.QuizzesResultDocument
import de.renmeno.mobile.firstaidcomponent.quiz.AllQuizzesFragment
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable

// The quiz list of AllQuizzesFragment. The fragment holds no quizzes manager (nothing sets one), so
// reading the quizzes or the progress fails as an unset lateinit would, and the error goes to
// QuizzesErrorConsumer.

/** Reads all quizzes for [fragment]. */
internal class GetAllQuizzesCallable(private val fragment: AllQuizzesFragment) : Callable<List<QuizInfo>> {
    override fun call(): List<QuizInfo> = fragment.throwQuizzesManagerNotInitialized()
}

/** Reads the stored quiz results for [fragment]. */
internal class LoadProgressCallable(private val fragment: AllQuizzesFragment) : Callable<QuizzesResultDocument> {
    override fun call(): QuizzesResultDocument = fragment.throwQuizzesManagerNotInitialized()
}

/** The rows of the list: the quizzes, in their order (the progress is shown on the quiz screens). */
internal class MergeQuizzesFunction(private val fragment: AllQuizzesFragment) : BiFunction<List<QuizInfo>, QuizzesResultDocument, List<Any>> {
    override fun apply(quizzes: List<QuizInfo>, progress: QuizzesResultDocument): List<Any> = quizzes
}

/** Shows the merged rows in [fragment]'s list. */
internal class LoadNewDataConsumer(private val fragment: AllQuizzesFragment) : Consumer<List<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(items: List<Any>) {
        val list = fragment.view?.findViewById<RecyclerView>(R.id.quizRecycler) ?: return
        (list.adapter as TypedViewHolderAdapter<Any>).setItems(items)
    }
}

/** A failed load leaves the list as it is. */
object QuizzesErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) = Unit
}

/** Builds the cells of the quiz grid of [fragment]. */
class QuizViewHolderFactory(holderType: Class<QuizViewHolder>, private val fragment: Fragment) : TypedViewHolderFactory<QuizInfo>(QuizInfo::class.java) {
    override fun build(parent: ViewGroup): TypedViewHolder<QuizInfo> = QuizViewHolder(parent)
}

/** A quiz cell: the quiz's title. */
class QuizViewHolder(parent: ViewGroup) : TypedViewHolder<QuizInfo>(R.layout.li_firstaid_quiz, parent) {
    override fun bind(dataItem: QuizInfo) {
        itemView.findViewById<TextView>(R.id.quizTitle).text = dataItem.title
    }
}
