package json.kotlin

import java.util.AbstractMap.SimpleEntry
import kotlin.collections.AbstractMutableMap
import kotlin.reflect.KParameter

/**
 * Map of parameters to their values, where each value is stored at [KParameter.index].
 * Slots holding [AbsentValue.absent] count as missing; writes are ignored.
 */
internal class ParameterArgumentMap(
    private val parameterKeys: List<KParameter>,
    private val parameterValues: Array<Any?>
) : AbstractMutableMap<KParameter, Any?>() {
    override fun containsKey(key: KParameter): Boolean {
        // Identity check against the sentinel, so a stored null still counts as present; key.index
        // must lie within parameterValues.
        return parameterValues[key.index] !== AbsentValue.absent
    }

    override operator fun get(key: KParameter): Any? {
        val value = parameterValues[key.index]
        return if (value !== AbsentValue.absent) value else null
    }

    /**
     * Uses list position as the slot, so parameterKeys[i].index must equal i for entries to agree
     * with get.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<KParameter, Any?>>
        get() = parameterKeys.withIndex().map { (index, key) ->
            SimpleEntry<KParameter, Any?>(key, parameterValues[index])
        }.filter { it.value !== AbsentValue.absent }
            .toMutableSet()

    override fun put(key: KParameter, value: Any?): Any? = null
}
