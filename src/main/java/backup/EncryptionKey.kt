/*
 * Wraps raw key material as a byte array.
 */
package backup

class EncryptionKey(
        key: ByteArray
) {
    val keyBytes: ByteArray = key
}
