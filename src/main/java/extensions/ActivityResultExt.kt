/*
 * Wraps the AndroidX Activity Result API so a screen registers a StartActivityForResult callback
 * in one call, from Kotlin as an extension or from Java through the static form. As the library
 * requires, this must happen before the caller is started.
 */
package extensions

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/** Registers [callback] for the result of an activity that the returned launcher starts. */
fun ActivityResultCaller.registerForResult(callback: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callback(it) }

/**
 * Renamed for the JVM because the extension above compiles to a static method with the same
 * parameters.
 */
@JvmName("registerForResultOf")
fun registerForResult(caller: ActivityResultCaller, callback: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> =
    caller.registerForResult(callback)
