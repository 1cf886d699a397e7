package common.android.ui.extensions.core

import android.app.Activity
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The activity's intent string extra [key]; setting it writes the extra. */
fun invoke(key: String): ReadWriteProperty<Activity, String> = object : ReadWriteProperty<Activity, String> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): String = thisRef.intent.getStringExtra(key)!!

    override fun setValue(thisRef: Activity, property: KProperty<*>, value: String) {
        thisRef.intent.putExtra(key, value)
    }
}

/** The activity's optional intent string extra [key] (null when absent); setting it writes the extra. */
fun viewModelArg(key: String): ReadWriteProperty<Any, String?> = extensions.extra(key, null)
