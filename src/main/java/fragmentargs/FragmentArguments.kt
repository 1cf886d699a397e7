package fragmentargs

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import extensions.extra
import kotlin.properties.ReadWriteProperty

/**
 * Reads the fragment's argument at [key], or [default] when the arguments lack it ([extra] does the
 * work). The property's type decides T, not the default: a null default would otherwise make T
 * Nothing. A `var` writes its value back into the arguments, so it outlives the fragment's recreation.
 */
@Suppress("UNCHECKED_CAST")
fun <T> argument(key: String, default: Any? = null): ReadWriteProperty<Fragment, T> = extra(key, default as T?)

/** Sets the pairs as the fragment's arguments, keyed by their first values; returns the fragment. */
fun <F : Fragment> F.withArguments(vararg arguments: Pair<String, Any?>): F = apply { this.arguments = bundleOf(*arguments) }
