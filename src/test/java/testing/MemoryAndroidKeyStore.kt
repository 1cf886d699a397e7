/*
 * Stands in for the AndroidKeyStore provider with an in-memory store. install registers a JCA
 * Provider whose KeyStore and RSA KeyPairGenerator services point at the two nested classes. The
 * generator builds a pair with SunRsaSign and files it in keyPairs under the spec's alias, and the
 * key store answers every read from that same map. install must run before anything asks for these
 * services, and entries last for the JVM's lifetime unless deleted.
 */
package testing

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

/**
 * The device's Android keystore, which Robolectric lacks, held in memory: UserKeyProvider keeps
 * each user's RSA pair in it. The test application installs it.
 */
object MemoryAndroidKeyStore {
    /**
     * Shared by the generator and the store, and synchronized so concurrent generate and read
     * calls do not corrupt it.
     */
    private val keyPairs = Collections.synchronizedMap(HashMap<String, KeyPair>())

    private val provider = object : java.security.Provider("AndroidKeyStore", "1.0", "test keystore") {
        init {
            // The JCA creates these classes by name through reflection, which needs the public
            // no-argument constructors both nested classes have.
            put("KeyStore.AndroidKeyStore", MemoryKeyStore::class.java.name)
            put("KeyPairGenerator.RSA", MemoryKeyPairGenerator::class.java.name)
        }
    }

    fun install() {
        Security.addProvider(provider)
    }

    class MemoryKeyPairGenerator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        /**
         * Size-only initialization is ignored: generateKeyPair needs a spec, and with none set
         * spec!! throws.
         */
        override fun initialize(keysize: Int, random: SecureRandom?) = Unit
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any parameter spec other than KeyGenParameterSpec fails here with
            // ClassCastException.
            spec = params as KeyGenParameterSpec
        }
        override fun generateKeyPair(): KeyPair {
            // The key size comes from the spec, so a spec of 2048 gives a 2048-bit pair, stored
            // under the spec's keystoreAlias for the store to read back.
            val generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(spec!!.keySize) }
            return generator.generateKeyPair().also { keyPairs[spec!!.keystoreAlias] = it }
        }
    }

    class MemoryKeyStore : KeyStoreSpi() {
        /**
         * A minimal certificate that only wraps the public key: both verify methods accept
         * anything, and getEncoded returns the raw key encoding rather than a real X.509
         * structure.
         */
        private class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
            override fun getEncoded() = key.encoded
            override fun verify(key: PublicKey?) = Unit
            override fun verify(key: PublicKey?, sigProvider: String?) = Unit
            override fun toString() = "certificate of $key"
            override fun getPublicKey() = key
        }

        override fun engineGetKey(alias: String, password: CharArray?): Key? = keyPairs[alias]?.private
        override fun engineGetCertificate(alias: String): Certificate? = keyPairs[alias]?.let { PublicKeyCertificate(it.public) }
        /**
         * The chain is just the one wrapped certificate, or null for an unknown alias.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = engineGetCertificate(alias)?.let { arrayOf(it) }
        override fun engineContainsAlias(alias: String) = keyPairs.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { keyPairs.remove(alias) }
        /**
         * The keys are copied to a list first, so the enumeration does not walk the live
         * synchronized map.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keyPairs.keys.toList())
        override fun engineSize() = keyPairs.size
        override fun engineIsKeyEntry(alias: String) = engineContainsAlias(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Entries can only come from the generator, so direct imports are refused.
         */
        override fun engineSetKeyEntry(alias: String, key: Key?, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) = throw UnsupportedOperationException()
        /**
         * Nothing is persisted; load is a no-op, so the usual load(null) before first use
         * succeeds.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}
