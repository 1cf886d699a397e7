package versioning

/**
 * The major part of a dotted version number: "2.1" gives "2", a number without dots is its own
 * major version.
 */
fun String.majorVersionOf(): String = substringBefore('.')
