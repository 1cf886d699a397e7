/*
 * Gives each user a 32-byte database encryption key, which is kept in shared preferences only in
 * RSA-encrypted Base64 form under the user id. The RSA key pair lives in the Android Keystore
 * under the same alias and is created by the first getKey call. The random database key is made
 * once and encrypted with the public key, and every call decrypts it with the private key.
 * clearKey removes both the keystore entry and the stored key, so a later getKey starts over with
 * new keys.
 */
package app.auth

import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.EncryptionKey
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import javax.crypto.Cipher

class UserKeyProvider(
    private val sharedPreferences: SharedPreferences,
    private val keyStoreProvider: KeyStoreProvider
) {

    /**
     * Each call loads a fresh keystore instance, and load(null) must run before the
     * AndroidKeyStore can be queried.
     */
    fun loadKeyStore(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }

    /**
     * Synchronized, so two callers cannot both find no stored key and each create and store a
     * different one.
     */
    @Throws(CouchbaseLiteException::class)
    @Synchronized
    fun getKey(userId: String): EncryptionKey {
        // Create the RSA key pair that protects the database key, if it does not exist yet
        if (!loadKeyStore().containsAlias(userId)) {
            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            val spec = KeyGenParameterSpec.Builder(
                userId,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setKeySize(2048)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .build()
            generator.initialize(spec)
            generator.generateKeyPair()
        }

        var userKey: EncryptionKey? = null
        val existingBase64Key = sharedPreferences.getString(userId, null)
        if (existingBase64Key == null) {
            // Create a random 32 byte key for the database
            val bKeyArray = ByteArray(32)
            SecureRandom().nextBytes(bKeyArray)

            // Get key to encrypt database key with
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            val privateKey: PublicKey
            // From Android P the public key is read straight from the certificate, while earlier
            // versions go through the private key entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val privateKeyEntry = loadKeyStore().getCertificate(userId)
                privateKey = privateKeyEntry.publicKey
            } else {
                val privateKeyEntry = loadKeyStore().getEntry(userId, null)
                        as KeyStore.PrivateKeyEntry
                privateKey = privateKeyEntry.certificate.publicKey
            }

            cipher.init(Cipher.ENCRYPT_MODE, privateKey)
            // The 32 input bytes fit under PKCS#1 padding, and the output is one modulus long, 256
            // bytes for a 2048-bit key.
            val cipherKeyArray = cipher.doFinal(bKeyArray)
            val base64CipherKey = Base64.encodeToString(cipherKeyArray, Base64.DEFAULT)
            // apply writes to disk asynchronously, but the in-memory preferences already return
            // the new value to the read below.
            sharedPreferences.edit().putString(userId, base64CipherKey).apply()
        }

        // Decrypt the stored database key
        val preferenceString = sharedPreferences.getString(userId, null)
        if (preferenceString != null) {
            val encrypted = Base64.decode(preferenceString, Base64.DEFAULT)
            if (encrypted != null) {
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                val privateKey: PrivateKey
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    privateKey = loadKeyStore().getKey(userId, null)
                            as PrivateKey
                } else {
                    val privateKeyEntry = loadKeyStore().getEntry(userId, null)
                            as KeyStore.PrivateKeyEntry
                    privateKey = privateKeyEntry.privateKey
                }

                cipher.init(Cipher.DECRYPT_MODE, privateKey)
                val decryptedData = cipher.doFinal(encrypted)
                userKey = EncryptionKey(decryptedData)
            }
        }
        // userKey stays null only if no preference string exists at this point or decoding
        // returned null.
        if (userKey == null) {
            throw IllegalArgumentException("Failed to get user key for userId= $userId");
        }
        return userKey
    }

    @Throws(CouchbaseLiteException::class)
    fun clearKey(userId: String) {
        // Without the keystore entry, any stored encrypted key can no longer be decrypted, which
        // is why the preference is removed as well.
        loadKeyStore().deleteEntry(userId)
        sharedPreferences.edit().remove(userId).apply()
    }

}
