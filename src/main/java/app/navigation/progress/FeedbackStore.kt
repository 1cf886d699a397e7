package app.navigation.progress

/** The navigation problems the driver reported during the drive, for the feedback mail. */
class FeedbackStore {
    val problems: MutableList<String> = ArrayList()

    /** The reported problems, one a line; null while none was reported. */
    fun text(): String? = if (problems.isEmpty()) null else problems.joinToString("\n")
}
