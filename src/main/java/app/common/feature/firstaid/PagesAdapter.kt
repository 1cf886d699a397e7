/*
 * Feeds the first-aid ViewPager its two pages. getItem and getPageTitle branch only on position 0
 * versus any other position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page
 * reaches the resumed state.
 */
package app.common.feature.firstaid

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import de.renmeno.mobile.firstaidcomponent.R
import de.renmeno.mobile.firstaidcomponent.quiz.AllQuizzesFragment
import de.renmeno.mobile.firstaidcomponent.topics.TopicsListFragment
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass

/**
 * The first aid tabs: the topics at index 0, the quizzes at 1. Each page, new or restored, gets its
 * members from the app's injector map.
 */
class PagesAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment = if (position == 0) TopicsListFragment() else AllQuizzesFragment()

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.firstaid_tab_topics else R.string.firstaid_tab_quizzes)

    /**
     * Injecting here rather than in getItem also reaches fragments that the FragmentManager
     * restored, because super hands back an existing fragment without calling getItem.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also {
            (context.applicationContext as AppClass).dispatchingAndroidInjector.maybeInject(it)
        }
}
