package app.model

import de.renmeno.mobile.core.announcements.deprecations.Deprecation

/** What the announcement check found for this app version. */
sealed class AnnouncementResult

/** No deprecation applies to this version. */
object IdleState : AnnouncementResult()

/** A deprecation of this version, with its texts in the user's language. */
data class Announcement(
    val details: Deprecation,
    val title: String?,
    val message: String?
) : AnnouncementResult()
