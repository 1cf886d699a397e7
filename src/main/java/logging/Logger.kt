/*
 * Sends each log call to every Logger held in LoggerRegistry.trees, each level calling its own
 * writer on the tree; the alias methods only forward to these. The array is read once per call, so
 * clearing it affects only calls that start afterwards.
 */
package logging

class Logger {
    /**
     * Holds one tag per thread; LoggerRegistry.tagged sets it for the calling thread only.
     */
    @JvmField
    val tag = ThreadLocal<String>()

    companion object {

        @JvmStatic
        fun logDebug(vararg message: Any?) {
            for (tree in LoggerRegistry.trees) {
                tree.logDebug(*message)
            }
        }

        @JvmStatic
        fun logError(vararg message: Any?) {
            for (tree in LoggerRegistry.trees) {
                tree.loge(*message)
            }
        }


        @JvmStatic
        fun logVerbose(vararg message: Any?) {
            for (tree in LoggerRegistry.trees) {
                // LogExt has no verbose writer; the line goes out at debug level.
                tree.out(*message)
            }
        }

        @JvmStatic
        fun logInfo(vararg message: Any?) {
            for (tree in LoggerRegistry.trees) {
                tree.logInfo(*message)
            }
        }


        @JvmStatic
        fun logWarn(vararg message: Any?) {
            for (tree in LoggerRegistry.trees) {
                tree.logWarning(*message)
            }
        }

        @JvmStatic
        fun logWarning(vararg message: Any?) = logWarn(*message)

        @JvmStatic
        fun logThrowable(vararg message: Any?) = logError(*message)

        @JvmStatic
        fun log(vararg message: Any?) = logDebug(*message)

        @JvmStatic
        fun clearTrees() {
            // Swaps in an empty array rather than emptying the old one, so a loop already running
            // keeps logging to the trees it started with.
            LoggerRegistry.trees = arrayOf()
        }

        @JvmStatic
        fun uproot() = clearTrees()
    }
}
