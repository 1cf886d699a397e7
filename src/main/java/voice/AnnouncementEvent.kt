package voice

/** A route milestone that has a voice instruction announced when the driver reaches it. */
open class AnnouncementEvent
