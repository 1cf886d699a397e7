package consent2

/** What a consent-bound dependency needs the user to have agreed to. */
sealed interface ConsentRequirement

/** Needs no consent. */
object NoConsentRequirement : ConsentRequirement
