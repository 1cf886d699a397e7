package security.ct

/**
 * A signed certificate timestamp that was verified against a trusted log: the value that an SCT
 * map holds for such a log. Other values in the map stand for SCTs that failed.
 */
open class SctResult
