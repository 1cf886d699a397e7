package fragmentargs

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** Reads the fragment's argument at [key], or [default] when the arguments lack it. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> argument(key: String, default: T? = null): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> (fragment.arguments?.get(key) ?: default) as T }
