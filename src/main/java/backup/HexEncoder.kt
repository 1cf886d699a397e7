/*
 * Encodes byte arrays as lowercase hex text, two characters per byte.
 */
package backup

private val HEX_DIGITS = "0123456789abcdef".toCharArray()

fun ByteArray.toHex(): String {
    val cs = CharArray(size * 2)
    for (i in indices) {
        val b = this[i].toInt()
        val i2 = i * 2
        // Masking first undoes sign extension, so byte -1 gives (0xf0 ushr 4) = 15, which is 'f'.
        cs[i2] = HEX_DIGITS[(b and 0xf0) ushr 4]
        cs[i2 + 1] = HEX_DIGITS[b and 0x0f]
    }
    return String(cs)
}
