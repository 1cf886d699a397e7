package extras

import android.app.Activity
import extensions.extra
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty

/**
 * Reads the activity's intent extra at [key], or [default] when the intent lacks it; [extra] does
 * the work.
 */
fun <T> intentExtra(key: String, default: T? = null): ReadWriteProperty<Activity, T> = extra(key, default)

/** [intentExtra] with an explicit `null` default: the property's type gives T (from `null` alone it would be Nothing). */
@JvmName("intentExtraNullDefault")
fun <T> intentExtra(key: String, @Suppress("UNUSED_PARAMETER") default: Nothing?): ReadWriteProperty<Activity, T> = intentExtra<T>(key)

/** The same as [intentExtra], for extras that may be absent. */
fun <T> optionalExtra(key: String, default: T? = null): ReadWriteProperty<Activity, T?> = intentExtra(key, default)

/** The same as [intentExtra], for extras that must be there: with neither the extra nor a [default] the read fails. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> requiredExtra(key: String, default: T? = null): ReadOnlyProperty<Activity, T> =
    ReadOnlyProperty { activity, _ ->
        (activity.intent?.extras?.get(key) ?: default ?: throw IllegalStateException("Missing intent extra $key")) as T
    }

/** [requiredExtra] with an explicit `null` default: the property's type gives T (from `null` alone it would be Nothing). */
@JvmName("requiredExtraNullDefault")
fun <T> requiredExtra(key: String, @Suppress("UNUSED_PARAMETER") default: Nothing?): ReadOnlyProperty<Activity, T> = requiredExtra<T>(key)

/** The same as [intentExtra], for a string extra. */
fun stringArg(key: String, default: String? = null): ReadWriteProperty<Activity, String> = intentExtra(key, default)

/** The same as [intentExtra], for a parcelable or serializable extra. */
fun <T> parcelableArg(key: String, default: T? = null): ReadWriteProperty<Activity, T?> = intentExtra(key, default)

/** The same as [intentExtra], for an argument the screen is started with. */
fun <T> savedArgument(key: String, default: T? = null): ReadWriteProperty<Activity, T> = intentExtra(key, default)

/** [savedArgument] with an explicit `null` default: the property's type gives T. */
@JvmName("savedArgumentNullDefault")
fun <T> savedArgument(key: String, @Suppress("UNUSED_PARAMETER") default: Nothing?): ReadWriteProperty<Activity, T> = savedArgument<T>(key)

/** The same as [intentExtra], named with the activity that reads it. */
@Suppress("UNUSED_PARAMETER")
fun <T> intentExtra(activity: Activity, key: String, default: T? = null): ReadWriteProperty<Activity, T> = intentExtra(key, default)

/** [intentExtra] named with the activity, with an explicit `null` default: the property's type gives T. */
@Suppress("UNUSED_PARAMETER")
@JvmName("intentExtraNullDefault")
fun <T> intentExtra(activity: Activity, key: String, default: Nothing?): ReadWriteProperty<Activity, T> = intentExtra<T>(key)
