package state

import errors.ErrorResult

/**
 * State of data that is loaded for a screen: nothing asked for yet ([MapIdle]), on its way
 * ([MapLoading]), loaded ([MapDataLoaded]) or failed ([MapCleared], with the error).
 */
abstract class MapEvent<out T> {
    /**
     * The loaded data; null in every state but [MapDataLoaded].
     */
    open fun data(): T? = null

    object MapIdle : MapEvent<Nothing>()

    class MapLoading : MapEvent<Nothing>()

    data class MapDataLoaded<out T>(val data: T) : MapEvent<T>() {
        val payload: T get() = data

        override fun data(): T = data
    }

    data class MapCleared<out T>(val error: ErrorResult) : MapEvent<T>()
}
