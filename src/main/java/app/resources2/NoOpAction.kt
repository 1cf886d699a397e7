package app.resources2

/**
 * Action that does nothing.
 *
 */
object NoOpAction : Function0<Unit> {
    /**
     * A shared singleton, usable wherever a no-argument callback is required but nothing should
     * happen.
     */
    override fun invoke() {
    }
}
