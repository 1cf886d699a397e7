package fragmentargs

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Reads the fragment's argument at [key], or [default] when the arguments lack it. The property's type
 * decides T, not the default: a null default would otherwise make T Nothing. A `var` writes its value
 * back into the arguments, so it outlives the fragment's recreation.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> argument(key: String, default: Any? = null): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T = (thisRef.arguments?.get(key) ?: default) as T
        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            (thisRef.arguments ?: bundleOf().also { thisRef.arguments = it }).putAll(bundleOf(key to value))
        }
    }

/** Sets the pairs as the fragment's arguments, keyed by their first values; returns the fragment. */
fun <F : Fragment> F.withArguments(vararg arguments: Pair<String, Any?>): F = apply { this.arguments = bundleOf(*arguments) }
