package spannable

/** [text] followed by what [suffix] gives when [value] is not null; [text] alone otherwise. */
inline fun <T> appendIfNotNull(text: String, value: T?, suffix: (T) -> String): String =
    if (value != null) text + suffix(value) else text
