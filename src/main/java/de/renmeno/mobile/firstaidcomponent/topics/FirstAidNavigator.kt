package de.renmeno.mobile.firstaidcomponent.topics

import android.app.Activity
import android.content.Intent
import android.net.Uri
import de.renmeno.mobile.firstaidcomponent.FirstAidActivity

/** Leads from a first aid page's [link] to the first aid screen, which opens the tab the link names, as [activity]'s next screen. */
class FirstAidNavigator(private val activity: Activity) {
    fun navigate(link: Uri) {
        activity.startActivity(Intent(activity, FirstAidActivity::class.java).setData(link))
    }
}
