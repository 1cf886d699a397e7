package escape

import translate.StringEscaper

/**
 * The escaper that the APIL's JSON strings are read through: it turns HTML character references
 * (&amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;apos; and numeric ones) back into their characters;
 * everything else is kept as it is.
 */
object EscaperHolder {
    private val reference = Regex("&(amp|lt|gt|quot|apos|#[0-9]+|#[xX][0-9a-fA-F]+);")
    private val named = mapOf("amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'")

    @JvmField
    var escaper: StringEscaper = StringEscaper { input, out ->
        out.write(reference.replace(input) { match ->
            val name = match.groupValues[1]
            named[name] ?: when {
                name.startsWith("#x") || name.startsWith("#X") -> String(Character.toChars(name.substring(2).toInt(16)))
                else -> String(Character.toChars(name.substring(1).toInt()))
            }
        })
    }
}
