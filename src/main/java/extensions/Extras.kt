package extensions

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Reads the value at [key], or [default] when it is absent: an activity reads its intent's
 * extras, a fragment its arguments. A value set is put there.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> extra(key: String, default: T? = null): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T {
            val extras = when (thisRef) {
                is Activity -> thisRef.intent?.extras
                is Fragment -> thisRef.arguments
                else -> null
            }
            return (extras?.get(key) ?: default) as T
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            when (thisRef) {
                is Activity -> thisRef.intent?.putExtras(bundleOf(key to value))
                is Fragment -> thisRef.arguments = (thisRef.arguments ?: bundleOf()).apply { putAll(bundleOf(key to value)) }
            }
        }
    }

/** [extra] with an explicit `null` default: the property's type gives T (inferred from `null` alone, T would be Nothing and every read would throw). */
@JvmName("extraNullDefault")
fun <T> extra(key: String, @Suppress("UNUSED_PARAMETER") default: Nothing?): ReadWriteProperty<Any, T> = extra<T>(key)
