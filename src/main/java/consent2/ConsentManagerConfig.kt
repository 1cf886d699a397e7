package consent2

/**
 * Stores general configuration parameters for the Piwik Pro SDK usage.
 * @property codeId the given siteId by piwik pro
 * @property serverDomain the given http base url by piwik pro
 * @property appName the name which is sent to piwik pro as app name
 * @property language the localization used for looking up consent definitions
 * @property builtInConsents what consents and it's requirements is done by the runtime
 */
data class ConsentManagerConfig(
    val codeId: String,
    val serverDomain: String,
    val appName: String,
    val language: String,
    val builtInConsents: BuiltInConsents
) {
    /**
     * Every string here is empty and no built-in consent is required. Data-class copy() can
     * override individual fields.
     */
    companion object {
        /**
         * Exposes DEFAULT to Java as a static getter.
         */
        @JvmStatic
        val DEFAULT = ConsentManagerConfig(
            codeId = "",
            serverDomain = "",
            appName = "",
            language = "",
            builtInConsents = BuiltInConsents.DEFAULT
        )
    }
}
