/*
 * An exception that carries an error kind, an optional message and a mutable detail string.
 */
package offline

class OfflineRegionException(
    val kind:OfflineRegionErrorKind,
    message:String? = null
):Exception(message, null){

    var detail: String? = null
}
