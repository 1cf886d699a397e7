/*
 * Shows every quiz in a two-column grid and reloads the list each time the fragment starts.
 * onViewCreated connects the RecyclerView to a lazily built adapter whose one factory makes
 * QuizViewHolder items. onStart loads the quizzes and the progress as two Singles, zips them
 * through MergeQuizzesFunction, and passes the result to LoadNewDataConsumer or any error to
 * QuizzesErrorConsumer. A single Disposable field holds the subscription: onStart replaces it and
 * onStop disposes it.
 */
package de.renmeno.mobile.firstaidcomponent.quiz

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.ui.base.BaseFragment
import app.core.features.quiz.QuizGridSpacingDecoration
import app.core.features.quiz.list.GetAllQuizzesCallable
import app.core.features.quiz.list.LoadNewDataConsumer
import app.core.features.quiz.list.LoadProgressCallable
import app.core.features.quiz.list.MergeQuizzesFunction
import app.core.features.quiz.list.QuizViewHolder
import app.core.features.quiz.list.QuizViewHolderFactory
import app.core.features.quiz.list.QuizzesErrorConsumer
import core.base.ui.adapter.TypedViewHolderAdapter
import app.modules.rx.extensions.ioMain
import de.renmeno.mobile.firstaidcomponent.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * Fragment to display all quizzes.
 */
internal class AllQuizzesFragment : BaseFragment(R.layout.fragment_quiz) {

    /**
     * Lazy on the fragment, so one adapter instance is kept and reused if the view is created
     * again.
     */
    private val adapter: TypedViewHolderAdapter<Any> by lazy {
        TypedViewHolderAdapter.Builder<Any>().apply {
            addFactory(QuizViewHolderFactory(QuizViewHolder::class.java, this@AllQuizzesFragment))
        }.build()
    }
    /**
     * Starts already disposed so that the first dispose call in onStart does nothing.
     */
    private var disposable: Disposable = Disposables.disposed()

    // Fails the same way as reading the uninitialized lateinit property quizzesManager.
    fun throwQuizzesManagerNotInitialized(): Nothing =
        throw UninitializedPropertyAccessException("lateinit property quizzesManager has not been initialized")

    override fun onStart() {
        super.onStart()

        // Cancels a load left over from an earlier start before subscribing again, so only one
        // subscription is held at a time.
        disposable.dispose()
        // The merged result is produced only after both callables succeed. An error from either
        // one goes to QuizzesErrorConsumer instead.
        disposable = Single.fromCallable(GetAllQuizzesCallable(this@AllQuizzesFragment))
            .zipWith(Single.fromCallable(LoadProgressCallable(this@AllQuizzesFragment)), MergeQuizzesFunction(this@AllQuizzesFragment))
            .ioMain()
            .subscribe(LoadNewDataConsumer(this@AllQuizzesFragment), QuizzesErrorConsumer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The span count 2 is repeated in the spacing decoration two lines below, and the two
        // values are kept equal.
        requireView().findViewById<RecyclerView>(R.id.quizRecycler).layoutManager = GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.quizRecycler).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.quizRecycler).addItemDecoration(QuizGridSpacingDecoration(view.context, 2))
    }

    override fun onStop() {
        super.onStop()

        // Disposing here stops results from reaching the consumers once the fragment is stopped.
        disposable.dispose()
    }

    companion object {
        const val DEFAULT_ZERO: Int = 0

    }
}
