package app.cycle

/**
 * Stand-in for the decryptor of the credentials the app ships encrypted (the ...Jumper blobs): no
 * key ships with the app, so it decodes nothing and every value comes out empty.
 */
class Decryptor(
    private val key: ByteArray,
    private val salt: ByteArray,
    private val suffix: ByteArray,
    private val data: ValueCycle
) {
    fun decrypt(value: ValueCycle): ByteArray = ByteArray(0)
}
