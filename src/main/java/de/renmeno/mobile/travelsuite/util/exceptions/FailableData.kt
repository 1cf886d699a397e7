package de.renmeno.mobile.travelsuite.util.exceptions

/**
 * This class represents data which can fail to fetch. During the fetching, this
 * object will contain the possible data or the exception. These should not be mutable outside.
 *
 * @param T The generic type of the desired data
 */
class FailableData<T> {
    /**
     * Each constructor sets exactly one of the two fields. There are no setters, so the state is
     * fixed after construction.
     */
    private var mutableException: InternalException?
    private var mutableData: T?

    /**
     * Constructor for the successful result of the data fetching
     */
    constructor(data: T) {
        mutableException = null
        mutableData = data
    }

    /**
    * Constructor for the failed result of the data fetching
    */
    constructor(exception: InternalException) {
        mutableData = null
        mutableException = exception
    }

    val data: T?
        get() = mutableData

    val exception: InternalException?
        get() = mutableException

    /**
     * If T is nullable, passing null to the success constructor still gives failed = false,
     * because exception stays null.
     */
    val failed: Boolean
        get() = exception != null && data == null
}
