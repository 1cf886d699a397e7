package encryption

/** The core graph's key module. No key ships with the app: its key part is empty. */
class SecretKeyHash {
    companion object {
        @JvmField
        val staticKey = ByteArray(0)
    }
}

/** The key suffix of the core's decryptor; none ships, it is empty. */
object CurrencyResource {
    @JvmField
    val emptySuffix = ByteArray(0)
}
