package config

import java.util.concurrent.atomic.AtomicBoolean

/** Whether the core was configured before initCore runs: the application sets it once the core's database names are set. */
object ConfigurationState {
    @JvmField
    val configured = AtomicBoolean(false)
}
