package de.renmeno.mobile.firstaidcomponent.topics

import android.app.Activity
import android.content.Intent
import de.renmeno.mobile.firstaidcomponent.FirstAidActivity

/** Leads from a first aid page to the first aid screen (its topics), as [activity]'s next screen. */
class FirstAidNavigator(private val activity: Activity) {
    fun navigate() {
        activity.startActivity(Intent(activity, FirstAidActivity::class.java))
    }
}
