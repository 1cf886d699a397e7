package versioning

/** The major part of a dotted version number: "2.1" gives "2", a number without a dot itself. */
fun String.majorVersionOf(): String = substringBefore('.')
