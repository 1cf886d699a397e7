package ct

/**
 * The outcome of checking a certificate chain against the certificate transparency policy:
 * a success (security.ct.SctSuccess) or a failure (security.ct.SctFailure).
 */
abstract class PolicyResult
