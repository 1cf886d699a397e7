package translate

import java.io.Writer

/** Translates a string (for example, its escaped characters) and writes the result to [out]. */
fun interface StringEscaper {
    fun translate(input: CharSequence, out: Writer)
}
