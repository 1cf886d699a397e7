package extensions

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.logError

/** Launches [block] in this scope; an exception it throws is logged instead of crashing the app. */
fun CoroutineScope.launchSafe(block: suspend CoroutineScope.() -> Unit): Job =
    launch(CoroutineExceptionHandler { _, error -> error.logError() }, block = block)
