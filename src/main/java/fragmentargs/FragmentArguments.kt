package fragmentargs

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Reads the fragment's argument at [key], or [default] when the arguments lack it. The property's type
 * decides T, not the default: a null default would otherwise make T Nothing.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> argument(key: String, default: Any? = null): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> (fragment.arguments?.get(key) ?: default) as T }

/** Sets the pairs as the fragment's arguments, keyed by their first values; returns the fragment. */
fun <F : Fragment> F.withArguments(vararg arguments: Pair<String, Any?>): F = apply { this.arguments = bundleOf(*arguments) }
