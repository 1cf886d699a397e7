package de.renmeno.mobile.travelsuite.util.logger

/**
 * Use these functions to log everywhere to allow easy interception.
 */
fun logd(msg: String, e: Throwable? = null) {
    Logger.d(msg, e)
}

fun loge(msg: String, e: Throwable? = null) {
    Logger.e(msg, e)
}

/**
 * Unlike the other helpers, logv takes no throwable.
 */
fun logv(msg: String) {
    Logger.v(msg)
}

fun logw(msg: String, e: Throwable? = null) {
    Logger.w(msg, e)
}

fun logi(msg: String, e: Throwable? = null) {
    Logger.log(android.util.Log.INFO, msg, e)
}
