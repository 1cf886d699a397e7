package app.auth2

import persistence.SharedStatementHolder

class RepositoryDelegate(msalAuthRepositoryDelegate: MsalAuthRepository) : SharedStatementHolder(4) {
    override val repositoryClass: Class<*> = MsalAuthRepository::class.java
    /**
     * Registers a single entry, mapping the repository class to its profile.
     */
    override val delegates: Map<Class<*>, Any?> = mapOf(
        MsalAuthRepository::class.java to msalAuthRepositoryDelegate.profile
    )
}
