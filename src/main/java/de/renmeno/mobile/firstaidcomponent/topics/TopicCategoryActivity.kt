/*
 * Shows a category screen with a toolbar whose up button acts like back and a button to call
 * emergency services. It asks topicManager to update everything when the screen is created.
 * topicManager is lateinit and must be set before onCreate runs.
 */
package de.renmeno.mobile.firstaidcomponent.topics

import android.os.Bundle
import android.widget.TextView
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import app.shared.firstaid.topics.list.CategoryCallEmergencyListener
import com.google.android.material.appbar.MaterialToolbar
import common.android.ui.extensions.core.invoke
import de.renmeno.mobile.firstaidcomponent.R

class TopicCategoryActivity : BaseActivity(R.layout.activity_category) {

    companion object {
        private val categoryExtraKey = "EXTRA_CATEGORY"
    }

    lateinit var topicManager: GlisTopicManager

    /**
     * This is computed on first read from getCategory, so it needs both topicManager and
     * categoryId to be ready at that point.
     */
    private val category by lazy { topicManager.getCategory(categoryId) }

    private var categoryId by invoke(categoryExtraKey)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<TextView>(R.id.callEmergency).setOnClickListener(CategoryCallEmergencyListener(this))

        // This runs on every creation, including each time the activity is recreated.
        topicManager.updateAll()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
