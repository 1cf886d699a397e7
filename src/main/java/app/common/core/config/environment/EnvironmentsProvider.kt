package app.common.core.config.environment

import de.renmeno.mobile.core.config.Environments

/** The environments (named endpoint sets) that the content offers. */
interface EnvironmentsProvider {
    val environments: Environments
}
