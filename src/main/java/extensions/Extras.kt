package extensions

import android.app.Activity
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Reads the value at [key], or [default] when it is absent: an activity reads its intent's
 * extras, a fragment its arguments.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> extra(key: String, default: T? = null): ReadOnlyProperty<Any, T> =
    ReadOnlyProperty { owner, _ ->
        val extras = when (owner) {
            is Activity -> owner.intent?.extras
            is Fragment -> owner.arguments
            else -> null
        }
        (extras?.get(key) ?: default) as T
    }
