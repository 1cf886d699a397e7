package logging

object LoggerRegistry {
    @JvmField
    val logger = Logger()

    init {
        ArrayList<Logger>()
    }

    /**
     * Volatile so that readers see a newly assigned array. Replace the whole array rather than
     * changing its slots.
     */
    @JvmField
    @Volatile
    var trees: Array<Logger> = arrayOf()

    /**
     * Sets [tag] on every registered tree and returns the shared [logger].
     */
    @JvmStatic
    fun tagged(tag: String): Logger {
        // The tag is stored only for the calling thread, because each tree keeps it in a
        // ThreadLocal.
        for (n in trees) {
            n.tag.set(tag)
        }
        return logger
    }

}
