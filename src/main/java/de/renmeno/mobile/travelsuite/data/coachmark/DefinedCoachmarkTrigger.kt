/*
 * Lists the predefined coachmark triggers. Each is a singleton that pairs a stored id with the
 * condition requirements that must hold before it may fire.
 * CoachmarkManager.getDefinedCoachmarkTrigger makes a runnable trigger from one by adding a
 * callback. Each requirement names a condition class and tests one field of it. Ids are matched
 * against the saved shown set, so they must stay unique and unchanged, or a coachmark already
 * shown would appear again.
 */
package de.renmeno.mobile.travelsuite.data.coachmark

import de.renmeno.mobile.travelsuite.data.condition.AppStartCondition
import de.renmeno.mobile.travelsuite.data.condition.BookmarkCondition
import de.renmeno.mobile.travelsuite.data.condition.ConditionRequirement
import de.renmeno.mobile.travelsuite.data.condition.MapPoisOverviewCondition
import de.renmeno.mobile.travelsuite.data.condition.TabsSelectedCondition
import de.renmeno.mobile.travelsuite.data.condition.TripsCondition

/**
 * The declaration order does not follow the ids, which run from "1" to "7" as strings.
 */
sealed class DefinedCoachmarkTrigger(
    val id: String,
    val requirements: Set<ConditionRequirement<*>>,
) {

    /**
     * Trigger from the second app start on while no POI is bookmarked
     */
    data object BOOKMARK_COACHMARK :
        DefinedCoachmarkTrigger(
            id = "1",
            requirements = setOf(
                object : ConditionRequirement<AppStartCondition>(AppStartCondition::class) {
                    override fun isConditionMet(condition: AppStartCondition): Boolean {
                        // With nrOfAppStarts = 2 and poisBookmarked = 0, both requirements hold.
                        // With only one app start, this returns false and the trigger is skipped.
                        return condition.nrOfAppStarts >= 2
                    }
                },
                object : ConditionRequirement<BookmarkCondition>(BookmarkCondition::class) {
                    override fun isConditionMet(condition: BookmarkCondition): Boolean {
                        return condition.poisBookmarked == 0
                    }
                }
            )
        )

    /**
     * Needs the favorites tab selected at least twice and no bookmark list created yet. For
     * example, favorites = 2 with bookmarkListsCreated = 0 meets both requirements, while
     * bookmarkListsCreated = 1 blocks the trigger.
     */
    data object BOOKMARK_NEW_LIST_COACHMARK :
        DefinedCoachmarkTrigger(
            id = "5",
            requirements = setOf(
                object : ConditionRequirement<TabsSelectedCondition>(TabsSelectedCondition::class) {
                    override fun isConditionMet(condition: TabsSelectedCondition): Boolean {
                        return condition.favorites >= 2
                    }
                },
                object : ConditionRequirement<BookmarkCondition>(BookmarkCondition::class) {
                    override fun isConditionMet(condition: BookmarkCondition): Boolean {
                        return condition.bookmarkListsCreated == 0
                    }
                }
            )
        )

    /**
     * Trigger from the third app start on while the travel tab was never selected
     */
    data object TRAVEL_COACHMARK :
        DefinedCoachmarkTrigger(
            id = "2",
            requirements = setOf(
                object : ConditionRequirement<AppStartCondition>(AppStartCondition::class) {
                    override fun isConditionMet(condition: AppStartCondition): Boolean {
                        // On the second start (nrOfAppStarts = 2) this is false, so the travel
                        // coachmark becomes eligible one start later than the bookmark one.
                        return condition.nrOfAppStarts >= 3
                    }
                },
                object : ConditionRequirement<TabsSelectedCondition>(TabsSelectedCondition::class) {
                    override fun isConditionMet(condition: TabsSelectedCondition): Boolean {
                        return condition.travel == 0
                    }
                }
            )
        )

    /**
     * Uses the same start threshold as TRAVEL_COACHMARK but tests the place tab, so both can be
     * eligible on the same start.
     */
    data object PLACE_COACHMARK :
        DefinedCoachmarkTrigger(
            id = "3",
            requirements = setOf(
                object : ConditionRequirement<AppStartCondition>(AppStartCondition::class) {
                    override fun isConditionMet(condition: AppStartCondition): Boolean {
                        return condition.nrOfAppStarts >= 3
                    }
                },
                object : ConditionRequirement<TabsSelectedCondition>(TabsSelectedCondition::class) {
                    override fun isConditionMet(condition: TabsSelectedCondition): Boolean {
                        return condition.place == 0
                    }
                }
            )
        )

    /**
     * Becomes eligible once the map POI overview has been shown at least once, with no app-start
     * threshold.
     */
    data object MAP_LONG_PRESS_COACHMARK :
        DefinedCoachmarkTrigger(
            id = "4",
            requirements = setOf(
                object : ConditionRequirement<MapPoisOverviewCondition>(MapPoisOverviewCondition::class) {
                    override fun isConditionMet(condition: MapPoisOverviewCondition): Boolean {
                        return condition.numOfShown >= 1
                    }
                },
            )
        )

    /**
     * Has no requirements, so whether it fires depends only on how checkRequirements treats an
     * empty set, on the shown set and on its callback.
     */
    data object PROFILE_MOVE_COACHMARK :
        DefinedCoachmarkTrigger(
            id = "6",
            requirements = setOf()
        )

    /**
     * Trigger when no trip was created yet
     */
    data object TRIP_DETAIL_COACHMARK :
        DefinedCoachmarkTrigger(
            id = "7",
            requirements = setOf(
                object : ConditionRequirement<TripsCondition>(TripsCondition::class) {
                    override fun isConditionMet(condition: TripsCondition): Boolean {
                        // Once any trip exists this stays false, so the coachmark is skipped even
                        // if it was never shown.
                        return condition.tripsCreated == 0
                    }
                },
            )
        )

    companion object

}
