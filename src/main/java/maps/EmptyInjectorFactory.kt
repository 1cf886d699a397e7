package maps

import injection.InjectorMap

/**
 * The empty injector map, handed where a component has no injectors keyed by name; create builds
 * an InjectorMap from the first size entries of an array.
 */
object EmptyInjectorFactory : Map<Any?, Any?> by emptyMap() {

    @JvmField
    val instance = this

    val EMPTY get() = this

    @JvmStatic
    fun create(size: Int, entries: Array<Map.Entry<*, *>>): InjectorMap {
        val builder = InjectorMap.builder(size)
        for (i in 0 until size) {
            builder.put(entries[i].key!!, entries[i].value)
        }
        return builder.build()
    }
}
