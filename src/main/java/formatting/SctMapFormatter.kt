package formatting

/**
 * Renders a map of log ids to their SCT results for the CT results' toString.
 */
object SctMapFormatter {

    /** One "log: result" entry a line; an empty map gives "{}". */
    @JvmStatic
    fun format(scts: Map<*, *>): String =
        if (scts.isEmpty()) "{}" else scts.entries.joinToString("\n", "{\n", "\n}") { "    ${it.key}: ${it.value}" }
}
