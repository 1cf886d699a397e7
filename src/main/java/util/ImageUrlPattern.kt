package util

import java.util.regex.Pattern

/**
 * What counts as a displayable image link: an http(s) URL whose path ends in an image file
 * extension (a query string may follow), compared without regard to case.
 */
object ImageUrlPattern {
    val PATTERN: Pattern = Pattern.compile("^https?://\\S+\\.(jpe?g|png|gif|webp|bmp)(\\?\\S*)?$", Pattern.CASE_INSENSITIVE)
}
