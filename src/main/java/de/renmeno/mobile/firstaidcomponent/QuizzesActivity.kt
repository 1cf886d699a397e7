/*
 * Shows the quizzes layout under a toolbar with an up arrow. Pressing up runs onBackPressed, so it
 * behaves like the back button instead of going to a declared parent.
 */
package de.renmeno.mobile.firstaidcomponent

import android.os.Bundle
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar

class QuizzesActivity : BaseActivity(R.layout.quizzes_activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))

        // The safe calls skip the up-button setup if no action bar was installed.
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.setHomeButtonEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
