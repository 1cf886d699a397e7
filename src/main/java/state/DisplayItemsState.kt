package state

import errors.ErrorResult

/**
 * What a screen shows: the loaded data, or the error that kept it from loading.
 */
class DisplayItemsState<out T>(displayItems: T? = null, errorResult: ErrorResult? = null) {

    constructor(errorResult: ErrorResult) : this(null, errorResult)

    val data: T? = displayItems

    val error: ErrorResult? = errorResult

    fun hasError(): Boolean = error != null

    fun isError(): Boolean = hasError()

    /** Neither data nor an error yet: the load is still on its way. */
    fun isLoading(): Boolean = data == null && error == null
}
