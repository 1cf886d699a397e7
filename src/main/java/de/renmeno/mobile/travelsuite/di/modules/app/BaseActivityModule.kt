package de.renmeno.mobile.travelsuite.di.modules.app

import android.app.Activity
import app.base.BaseActivity

object BaseActivityModule {

    /**
     * Makes sure that every activity extends the needed BaseActivity.
     */
    fun provideBindingBaseActivity(activity: Activity): BaseActivity {
        // Throws IllegalStateException otherwise; the smart cast then permits returning it
        // directly.
        check(activity is BaseActivity) { "Every Activity is expected to extend BaseActivity" }
        return activity
    }
}
