/*
 * Holds an id, its condition requirements and the callback that shows the coachmark. Equality and
 * hash use all three fields, so two triggers match only when their callbacks are equal as well as
 * their ids.
 */
package de.renmeno.mobile.travelsuite.data.coachmark

import de.renmeno.mobile.travelsuite.data.condition.ConditionRequirement

class CoachmarkTrigger(
    val id: String,
    val requirements: Set<ConditionRequirement<*>>,
    val callback: () -> Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoachmarkTrigger) return false

        if (id != other.id) return false
        if (requirements != other.requirements) return false
        if (callback != other.callback) return false

        return true
    }

    /**
     * Combines the same three fields as equals, in the same order, so triggers that are equal also
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + requirements.hashCode()
        result = 31 * result + callback.hashCode()
        return result
    }

    override fun toString(): String {
        return "CoachmarkTrigger(id=$id, requirements=$requirements, callback=$callback)"
    }
}
