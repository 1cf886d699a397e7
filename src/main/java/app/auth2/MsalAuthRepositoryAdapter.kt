package app.auth2

import persistence.SharedStatementHolder

class MsalAuthRepositoryAdapter(
    val msalAuthRepositoryDelegate: MsalAuthRepository) : SharedStatementHolder(4) {
    override val delegateClass: Class<*> = MsalAuthRepository::class.java

    /**
     * Built on first access; maps delegateClass to the wrapped repository instance.
     */
    override val cacheMap: Map<*, *> by lazy { mapOf(delegateClass to msalAuthRepositoryDelegate) }
}
