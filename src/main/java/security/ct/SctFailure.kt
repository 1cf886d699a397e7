package security.ct

import ct.PolicyResult

/**
 * A certificate transparency check that rejects the connection.
 */
abstract class SctFailure : PolicyResult()
