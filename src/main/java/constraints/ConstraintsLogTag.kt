package constraints

import logging.Logger

/**
 * Creates the log tag of [WorkConstraintsTracker] when first loaded.
 */
object ConstraintsLogTag {
    @JvmField
    val DEFAULT_VALUE: Int = 0

    /**
     * Built once, when the object is first loaded, for example by reading DEFAULT_VALUE.
     */
    private val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
}
