package config

import java.util.concurrent.atomic.AtomicBoolean

/** Whether the core was configured (CoreConfiguration(...).configureCore()) before initCore runs. */
object ConfigurationState {
    @JvmField
    val configured = AtomicBoolean(false)
}
