/*
 * Shows two tabbed pages, a topics list and all quizzes, in a ViewPager linked to a TabLayout. The
 * start page comes from the path of an incoming app link, but a saved page index overrides it when
 * the activity is recreated. onSaveInstanceState writes the pager's current item under the same
 * key that onCreate reads. The toolbar's home button finishes the activity.
 */
package de.renmeno.mobile.firstaidcomponent

import android.os.Bundle
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import app.common.feature.firstaid.PagesAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import de.renmeno.mobile.firstaidcomponent.quiz.AllQuizzesFragment
import de.renmeno.mobile.firstaidcomponent.topics.TopicsListFragment

class FirstAidActivity : BaseActivity(R.layout.activity_firstaid) {
    private var currentPage: Int = 0

    private companion object {
        const val STATE_PAGE_VISIBLE = "STATE_PAGE_VISIBLE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))

        // A link whose path ends in "quiz" opens the quiz tab
        val appLinkPath = intent?.data?.path
        // For example, a link path "/firstaid/quiz" gives page 1, and any other path or no link at
        // all gives page 0.
        currentPage = when{
            appLinkPath == null -> 0
            appLinkPath.endsWith("quiz") -> 1
            else -> 0
        }
        // This runs after the link check so that a restored page wins when the activity is
        // recreated.
        if (savedInstanceState != null){
            currentPage = savedInstanceState.getInt(STATE_PAGE_VISIBLE)
        }

        // The !! relies on setSupportActionBar above having installed an action bar; without one,
        // this line throws.
        supportActionBar!!.setTitle(R.string.firstaid_main_tabs_toolbar_title)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val pagerAdapter = PagesAdapter(this, supportFragmentManager)
        // Positions 0 and 1 must yield TopicsListFragment and AllQuizzesFragment, or these casts
        // throw; the results are not kept.
        pagerAdapter.instantiateItem(findViewById<ViewPager>(R.id.viewPager), 0) as TopicsListFragment
        pagerAdapter.instantiateItem(findViewById<ViewPager>(R.id.viewPager), 1) as AllQuizzesFragment

        findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        // This is set after the adapter so that the pager has pages to select from.
        findViewById<ViewPager>(R.id.viewPager).currentItem = currentPage
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home){
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(STATE_PAGE_VISIBLE, findViewById<ViewPager>(R.id.viewPager).currentItem)
    }
}
