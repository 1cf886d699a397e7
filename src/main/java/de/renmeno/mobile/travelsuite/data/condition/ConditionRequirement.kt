/*
 * Base for checks that accept or reject one kind of Condition held by ConditionManager.
 */
package de.renmeno.mobile.travelsuite.data.condition

import kotlin.reflect.KClass
import kotlin.reflect.full.cast

abstract class ConditionRequirement<T: Condition> internal constructor(
    val conditionClass: KClass<T>
) {
    /**
     * Returns false for a condition of another class instead of letting the cast fail.
     */
    fun checkCondition(condition: Condition) = conditionClass.isInstance(condition)
            && isConditionMet(conditionClass.cast(condition))

    abstract fun isConditionMet(condition: T): Boolean
}
