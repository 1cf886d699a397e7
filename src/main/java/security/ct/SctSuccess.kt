package security.ct

import ct.PolicyResult

/**
 * A certificate transparency check that lets the connection through.
 */
abstract class SctSuccess : PolicyResult()
