/*
 * A JSON primitive that stores its content as text along with a flag saying whether it is a
 * string. Equality and hashing use both, so the string "1" and the number 1 differ. toString
 * quotes and escapes string content and prints other content as is.
 */
package json

import parsing.QuotedStrings

class JsonLiteral internal constructor(
    body: Any,
    val isString: Boolean
) : JsonPrimitive() {

    /**
     * Any body is stored through toString, so 1.5 becomes "1.5".
     */
    internal val content = body.toString()

    override fun contentText(): String = content

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as JsonLiteral

        if (isString != other.isString) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isString.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String =
        if (isString) buildString { QuotedStrings.printQuoted(this, content) }
        else content
}
