/*
 * Runs one-time coachmarks. A trigger fires only when its condition requirements hold and its id
 * is not yet in the shown set stored in shared preferences. Its id is saved only when its callback
 * reports success. showCoachmarks starts the coachmark screen with the list passed as an extra,
 * deferred through the last visible activity's alert dialog handling.
 */
package de.renmeno.mobile.travelsuite.data.coachmark

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.view.WindowManager
import app.coachmarks.Coachmark
import de.renmeno.coreui.coachmarks.CoachmarkActivity
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import extensions.putExtras

class CoachmarkManager(
    val app: AppClass,
    private val conditionManager: ConditionManager,
    private val sharedPreferences: SharedPreferences,
) {
    /**
     * A missing stored set counts as empty, so every trigger starts out unshown.
     */
    @Synchronized
    private fun triggerAlreadyShown(trigger: CoachmarkTrigger): Boolean {
        val triggerISs = sharedPreferences.getStringSet(KEY_SHOWN_COACHMARK_TRIGGERS, emptySet<String>()) ?: emptySet()
        return triggerISs.contains(trigger.id)
    }

    /**
     * Copies the stored set before adding, because the set returned by getStringSet must not be
     * changed in place. The lock stops two concurrent saves from each dropping the other's id.
     */
    @SuppressLint("ApplySharedPref")
    @Synchronized
    private fun saveShownTrigger(trigger: CoachmarkTrigger) {
        val triggerISs =
            (sharedPreferences.getStringSet(KEY_SHOWN_COACHMARK_TRIGGERS, emptySet<String>())
                ?: emptySet()).toMutableSet()
        triggerISs.add(trigger.id)
        sharedPreferences.edit().putStringSet(KEY_SHOWN_COACHMARK_TRIGGERS, triggerISs).commit()
    }

    fun getDefinedCoachmarkTrigger(trigger: DefinedCoachmarkTrigger, callback: () -> Boolean): CoachmarkTrigger {
        return CoachmarkTrigger(trigger.id, trigger.requirements, callback)
    }

    fun showCoachmarks(activity: Activity, coachmarks: List<Coachmark>) {
        // Touches are blocked while the coachmark screen is being scheduled
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // If there is no last visible activity, nothing is started. Otherwise the intent is still
        // launched from the passed activity.
        app.lastVisibleActivity?.doAfterAlertDialog {
            val intent = Intent(activity, CoachmarkActivity::class.java)
            intent.putExtras("COACHMARKS_EXTRA" to coachmarks)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        }
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Requirements are checked first, then the shown set, then the callback. A callback that
     * returns false leaves the id unsaved, so the trigger can fire again later.
     */
    fun triggerCoachmark(trigger: CoachmarkTrigger) {
        if (conditionManager.checkRequirements(requirements = trigger.requirements)) {
            if (triggerAlreadyShown(trigger)) {
                return
            }
            val result = trigger.callback.invoke()
            if (result) {
                saveShownTrigger(trigger)
            }
        }
    }

    companion object {
        private const val KEY_SHOWN_COACHMARK_TRIGGERS = "CM_SHOWN_TRIGGERS"
    }
}
