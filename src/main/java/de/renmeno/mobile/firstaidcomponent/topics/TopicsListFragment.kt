/*
 * Lists every topic category in a recycler view, with a button to call emergency services. On each
 * start it reads the categories from topicsManager, maps each one to a UsageTopicVM and replaces
 * the adapter's items. The load is disposed in onStop, so results never reach a stopped fragment.
 */
package de.renmeno.mobile.firstaidcomponent.topics

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import core.base.ui.adapter.TypedViewHolderAdapter
import de.renmeno.mobile.travelsuite.ui.base.BaseFragment
import app.shared.decoration.InsetDividerDecoration
import app.shared.firstaid.topics.list.TopicViewHolderFactory
import app.shared.firstaid.topics.list.TopicsCallEmergencyListener
import app.shared.firstaid.topics.list.UsageTopicVM
import app.modules.rx.extensions.ioMain
import common.android.ui.extensions.core.unsafeLazy
import de.renmeno.mobile.firstaidcomponent.R
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import kotlinx.android.synthetic.main.fragment_topics_list.*

class TopicsListFragment : BaseFragment(R.layout.fragment_topics_list) {

    // Built once, on first access in onViewCreated. Its only factory handles UsageTopicVM, which
    // is the only item type onStart supplies.
    val adapter: TypedViewHolderAdapter<Any> by unsafeLazy {
        TypedViewHolderAdapter.Builder<Any>()
            .addFactory(TopicViewHolderFactory(UsageTopicVM::class.java, this))
            .build()
    }

    // Starts as a disposed Disposable, so the first dispose call in onStart does nothing.
    private var subscription = Disposables.disposed()

    lateinit var topicsManager: GlisTopicManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topicsListRecycler.layoutManager = LinearLayoutManager(activity)
        topicsListRecycler.adapter = adapter
        topicsListRecycler.addItemDecoration(InsetDividerDecoration(view.context, R.dimen.list_text_padding))

        callEmergency.setOnClickListener(TopicsCallEmergencyListener(this))
    }

    override fun onStart() {
        super.onStart()

        // This drops any load left from an earlier start before a new one begins.
        subscription.dispose()

        // fromCallable delays getAllCategories until subscribe, so the call runs under the ioMain
        // scheduling and not directly inside onStart.
        subscription = Single.fromCallable { topicsManager.getAllCategories() }
            .map { it.map { cat -> UsageTopicVM(cat.id, cat.title, cat.subtitle, cat.icon) } }
            .ioMain()
            .subscribe({
                // Each start replaces the whole list, and an empty result clears it.
                adapter.setItems(it)
            }, { error ->
                Log.e("TopicsListFragment", "Failed to load topic categories", error)
            })
    }

    override fun onStop() {
        super.onStop()

        subscription.dispose()
    }
}
