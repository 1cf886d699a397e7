package offline

/**
 * Carries an error kind and an optional message; detail holds extra text kept apart from the
 * message.
 */
internal class OfflineRegionException(
    val kind:OfflineErrorKind,
    message:String? = null
):Exception(message, null){

    var detail: String? = null
}
