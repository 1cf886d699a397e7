package consent2

/**
 * Rules and needs for built-in consents of the consent manager
 * @property piwikProConsentRequirement what the application needs
 */
data class BuiltInConsents(
    val piwikProConsentRequirement: ConsentRequirement
) {
    companion object {
        /**
         * Defaults against no built in consent
         */
        @JvmStatic
        val DEFAULT = BuiltInConsents(NoConsentRequirement)
    }
}
