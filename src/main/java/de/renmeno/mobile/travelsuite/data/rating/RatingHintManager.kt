/*
 * Decides whether to show the rating dialog and keeps its state in SharedPreferences.
 * triggerRatingHint first needs at least one of three condition requirements to hold, checked
 * through ConditionManager. It then reads a stored integer, a last-shown date and a postponed
 * date; the dates are stored as Moshi JSON strings. If either the show-for-new-build rule or the
 * postponement rule passes, the new state is written before RatingHintDialog is shown, and the
 * dialog's callback stores a postponed date.
 */
package de.renmeno.mobile.travelsuite.data.rating

import android.content.SharedPreferences
import de.renmeno.mobile.travelsuite.data.condition.AppStartCondition
import de.renmeno.mobile.travelsuite.data.condition.BookmarkCondition
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.condition.ConditionRequirement
import de.renmeno.mobile.travelsuite.data.condition.TripsCondition
import de.renmeno.mobile.travelsuite.ui.rating.RatingHintDialog
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import com.squareup.moshi.Moshi
import org.threeten.bp.LocalDate

class RatingHintManager(
    private val conditionManager: ConditionManager,
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi
) {
    companion object {
        private const val PREF_RATING_HINT_BUILD = "RH_SHOWN_BUILD"
        private const val PREF_RATING_HINT_DATE = "RH_SHOWN_DATE"
        private const val PREF_RATING_HINT_POSTPONED_DATE = "RH_POSTPONED_DATE"

        private val RATING_TRIGGER_REQUIREMENTS: Set<ConditionRequirement<*>> = setOf(
            object : ConditionRequirement<BookmarkCondition>(BookmarkCondition::class) {
                override fun isConditionMet(condition: BookmarkCondition) = condition.poisBookmarked >= 3
            },
            object : ConditionRequirement<TripsCondition>(TripsCondition::class) {
                override fun isConditionMet(condition: TripsCondition) = condition.tripsCreated >= 1
            },
            object : ConditionRequirement<AppStartCondition>(AppStartCondition::class) {
                override fun isConditionMet(condition: AppStartCondition) = condition.nrOfAppStarts >= 3
            }
        )
    }

    /**
     * The adapter is created on first use and reused for both reading and writing dates.
     */
    private val dateAdapter by lazy { moshi.adapter(LocalDate::class.java) }

    fun triggerRatingHint(baseActivity: TripsAppBaseActivity<*>?) {
        if (baseActivity == null) return
        if (RATING_TRIGGER_REQUIREMENTS.none { conditionManager.checkRequirement(it) }) return

        val prefBuild = sharedPreferences.getInt(PREF_RATING_HINT_BUILD, 0)

        val prefDate = sharedPreferences.getString(PREF_RATING_HINT_DATE, null)
        val prefPostponedDate = sharedPreferences.getString(PREF_RATING_HINT_POSTPONED_DATE, null)

        // A stored date that fails to parse becomes null, so a corrupt last date counts as never
        // shown and a corrupt postponed date as no postponement.
        val lastDate = prefDate?.let { date ->
            try { dateAdapter.fromJson(date) } catch (e: Exception) { null }
        }
        val postponedDate = prefPostponedDate?.let { date ->
            try { dateAdapter.fromJson(date) } catch (e: Exception) { null }
        }

        val today = LocalDate.now()
        // This needs the stored integer, 0 when missing, to be below 222, and either no last date
        // or one more than two weeks old; shown 14 days ago gives equality and fails, 15 days ago
        // passes.
        val shouldShowForNewBuild = prefBuild < 222
                && (lastDate == null || lastDate.plusWeeks(2).isBefore(today))
        // This passes once seven or more days have gone by since postponing; after 222 is written,
        // it is the only way the dialog can show again.
        val shouldShowPostponed = postponedDate != null
                && !postponedDate.plusDays(7).isAfter(today)

        if (shouldShowForNewBuild || shouldShowPostponed) {
            // State is saved before showing, so a repeated call cannot show the dialog twice, and
            // clearing the postponed date means one postponement re-shows the dialog only once.
            val edit = sharedPreferences.edit()
            edit.remove(PREF_RATING_HINT_POSTPONED_DATE)
            edit.putString(PREF_RATING_HINT_DATE, dateAdapter.toJson(today))
            edit.putInt(PREF_RATING_HINT_BUILD, 222)
            edit.apply()

            // The callback stores the captured today, so the postponed date is the day the dialog
            // appeared, not the day the callback ran.
            RatingHintDialog.show(baseActivity) {
                val date = dateAdapter.toJson(today)
                sharedPreferences.edit().putString(PREF_RATING_HINT_POSTPONED_DATE, date).apply()
            }
        }
    }
}
