/*
 * Keeps the layer-closed listeners in a set and runs all of them on each closeLayer.
 */
package consent

/** Listeners that run when the consent layer closes. */
interface ConsentsLayerClosedRegistry {
    fun addLayerClosedListener(block: () -> Unit)

    fun closeLayer()
}

class ConsentsLayerClosedRegistryImpl : ConsentsLayerClosedRegistry {
    /**
     * Adding the same lambda instance twice keeps one entry.
     */
    private val listeners = mutableSetOf<() -> Unit>()

    override fun addLayerClosedListener(block: () -> Unit) {
        listeners += block
    }

    override fun closeLayer() {
        listeners.forEach { it() }
    }
}
