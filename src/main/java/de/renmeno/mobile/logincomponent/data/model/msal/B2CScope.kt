package de.renmeno.mobile.logincomponent.data.model.msal

/**
 * Each scope is identified only by its suffix, which becomes the last path segment of the scope
 * URL, e.g. baseUrl "b" with Bank gives "b/APIL/Bank".
 */
sealed class B2CScope(val suffix: String) {

    /**
     * Turns the [suffix] into a URL based on [baseUrl]
     * @param [baseUrl] the URL prefix
     * @return a concatenated URL
     */
    internal fun getScopeUrl(baseUrl: String) = "$baseUrl/APIL/$suffix"

    object FinanceInformation : B2CScope("Finanzdienst")
    object InsuranceInformation : B2CScope("Versicherung")
    object BankInformation : B2CScope("Bank")
    object MembershipInformation : B2CScope("Mitgliedschaft")
    object DataUsage : B2CScope("DV")
    object ExtendedInventoryData : B2CScope("Erweitert")
    object InventoryData : B2CScope("Daten")
    object MembershipNumber : B2CScope("Mitgliedsnummer")
    object Role : B2CScope("Rollen")
    object CDBSession : B2CScope("CDBSession")
    /**
     * A plain class rather than an object, so findScope never returns it from the lookup, and two
     * GenericScopes with the same suffix are not equal.
     */
    class GenericScope(suffix: String) : B2CScope(suffix)

    /**
     * findScopes keeps input order and duplicates, and maps an empty list to an empty list.
     */
    companion object {

        /**
         * Looks up the authentication scope suffixe from the sealed class (see [B2CScope])
         * instance objects or news instances to [GenericScope].
         *
         * @param [name] the suffix to look up
         *
         * @return the sealed class instance or new instance of type [GenericScope]
         *
         */
        fun findScope(name: String): B2CScope {
            // Uses Kotlin reflection. Only object subclasses have an objectInstance, and the
            // suffix must match exactly, case included. Any other name yields a new GenericScope.
            return B2CScope::class
                .sealedSubclasses
                .asSequence()
                .map { it.objectInstance }
                .filterNotNull()
                .firstOrNull { it.suffix == name }
                ?: GenericScope(name)
        }

        /**
         * Looks up a list of authentication scopes from the sealed class (see [B2CScope])
         * instance objects or news instances to [GenericScope].
         *
         * @param [scopes] the suffixes to look up
         *
         * @return the sealed class instances
         *
         */
        fun findScopes(scopes: List<String>): List<B2CScope> =
            scopes.fold(emptyList()) { sum, item -> sum + findScope(item) }
    }
}
