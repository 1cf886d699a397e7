package errors

import errorview.ErrorViewData

/**
 * The cause of an error, with the message that shows it.
 */
interface ErrorCause {
    val errorViewData: ErrorViewData
}
