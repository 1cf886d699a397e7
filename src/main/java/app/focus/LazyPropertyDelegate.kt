package app.focus

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that computes its value with [initializer] on first read,
 * unless a value was set before.
 *
 * [mode] picks the sentinel that marks the value as not yet computed.
 */
class LazyPropertyDelegate(
    private val initializer: MigrationLambda,
    private val mode: Int,
) : ReadWriteProperty<Any?, Any?> {

    // Starts out as the sentinel chosen by mode.
    private var value: Any? = if (mode == 1) FocusState.SECOND else FocusState.FIRST

    /**
     * The initializer runs only while the stored value equals the sentinel; after that, reads
     * return the stored value, even null.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        val state: Any? = if (mode == 0) FocusState.FIRST else FocusState.SECOND
        if (value == state) {
            value = initializer(thisRef, property)
        }
        return value
    }

    /**
     * A value set before the first read keeps the initializer from running, unless it equals the
     * sentinel.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.value = value
    }
}
