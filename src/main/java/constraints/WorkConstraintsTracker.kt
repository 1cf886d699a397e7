package constraints

import controllers.BatteryNotLowController
import controllers.ConstraintController
import controllers.NetworkConstraintController
import controllers.TrackerConstraintController
import app.holder.SignatureEmojiHolder
import logging.Logger
import trackers.BatteryTracker
import trackers.ConstraintTracker

/**
 * Every tracker taken from the holder is cast, so a holder entry of the wrong type throws
 * ClassCastException while this tracker is being built.
 */
class WorkConstraintsTracker(trackers: SignatureEmojiHolder, val listener: ConstraintsListener) {
    /**
     * Constraint controllers that are checked for each work spec id.
     */
    val constraintControllers: Array<ConstraintController> = arrayOf(
        TrackerConstraintController(trackers.owner as ConstraintTracker, 0),
        TrackerConstraintController(trackers.key as BatteryTracker),
        TrackerConstraintController(trackers.state as ConstraintTracker, 4),
        TrackerConstraintController(trackers.source as ConstraintTracker, 2),
        TrackerConstraintController(trackers.source as ConstraintTracker, 3),
        NetworkConstraintController(trackers.source as ConstraintTracker),
        BatteryNotLowController(trackers.source as ConstraintTracker)
    )

    /**
     * Guards the eligibility check, the replacement and the reset, so a check never sees
     * controllers halfway through a replacement.
     */
    val lock = Any()

    /**
     * @param workSpecId The work spec id to check
     *
     * @return `true` if no controller currently constrains the work spec id.
     */
    fun isEligible(workSpecId: String): Boolean {
        synchronized(lock) {
            // A controller with no current value never blocks; the first one that is constrained
            // and matches the id decides.
            val constraintController = constraintControllers.firstOrNull { controller ->
                controller.currentValue?.let(controller::isConstrained) == true &&
                        controller.matchingWorkSpecIds.contains(workSpecId)
            }
            if (constraintController != null) {
                // Only the logger and the tag holder are touched here; no message is written.
                Logger.get()
                // Reading this field loads ConstraintsLogTag, which builds its tag on first use.
                ConstraintsLogTag.DEFAULT_VALUE
            }
            return constraintController == null;
        }
    }

    /**
     * Replaces the work specs tracked by every constraint controller.
     *
     * @param workSpecs The work specs to track.
     */
    fun replaceWorkSpecs(workSpecs: Collection<*>) {
        synchronized(lock) {
            //Reset existing listeners
            constraintControllers.forEach {
                // Detached controllers get a null callback with their current value before their
                // work specs change.
                if (it.callback != null) {
                    it.callback = null
                    it.updateCallback(null, it.currentValue)
                }
            }
            // Replace all the trackers
            constraintControllers.forEach { it.replaceWorkSpecs(workSpecs) }

            // Listen for new tracker updates
            constraintControllers.forEach {
                // Reattaching passes the current value at once, so this tracker sees existing
                // state without waiting for a tracker update.
                if (it.callback !== this) {
                    it.callback = this
                    it.updateCallback(this, it.currentValue)
                }
            }
        }
    }

    /**
     * Clears the tracked work specs of every controller and detaches it from its tracker.
     */
    fun reset() {
        synchronized(lock) {
            // Controllers with no tracked ids are skipped and keep their tracker listener.
            constraintControllers
                .filter { it.workSpecIds.isNotEmpty() }
                .forEach { it.workSpecIds.clear(); it.tracker.removeListener(it) }
        }
    }
}
