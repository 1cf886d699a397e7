package injection

/**
 * Read-only map that the components build once: services by their class, member injectors by
 * target class, view model providers by class name.
 */
class InjectorMap internal constructor(
    private val map: Map<Any?, Any?>
) : Map<Any?, Any?> by map {

    /**
     * The service registered under its class, or a new one from create when the map holds none
     * of that type.
     */
    fun <T> requireService(service: Class<T>, create: () -> T): T {
        val registered = map[service]
        return if (service.isInstance(registered)) service.cast(registered) else create()
    }

    override fun equals(other: Any?): Boolean = map == other

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()

    companion object {
        @JvmField
        val EMPTY = InjectorMap(emptyMap())

        @JvmStatic
        fun builder(expectedSize: Int) = InjectorMapBuilder(expectedSize)

        @JvmStatic
        fun newBuilder(expectedSize: Int) = InjectorMapBuilder(expectedSize)

        @JvmStatic
        fun builderWithExpectedSize(expectedSize: Int) = InjectorMapBuilder(expectedSize)
    }
}

/**
 * Collects the entries in the order they are put; a key put twice keeps its last value.
 */
class InjectorMapBuilder(expectedSize: Int) {
    private val entries = LinkedHashMap<Any?, Any?>(expectedSize)

    fun put(key: Any, value: Any?): InjectorMapBuilder {
        entries[key] = value
        return this
    }

    fun build(): InjectorMap = InjectorMap(LinkedHashMap(entries))
}
