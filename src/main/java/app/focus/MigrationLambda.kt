/*
 * A two-argument function with two jobs chosen by kind. Kinds 0 and 1 act as the initializer for a
 * property delegate: they read a property's argument from a Bundle under a fixed key, and may fall
 * back to a default. Any other kind migrates one JSON document into a Couchbase Lite database. It
 * parses the JSON into a map, then reads each attachment's encrypted blob file. It decrypts that
 * file with AES-CBC as a stream, attaches it as a Blob and saves the document. The meaning of the
 * three constructor arguments changes with kind.
 */
package app.focus

import android.os.Bundle
import app.datastore.AppHelper
import backup.CredentialsJsonStore
import backup.EncryptedDbFiles
import backup.HexEncoder
import com.couchbase.lite.Blob
import com.couchbase.lite.Database
import com.couchbase.lite.MutableDocument
import org.bouncycastle.util.encoders.DecoderException as DecodeException
import logging.Logger
import ui.coachmark.HashHelper
import lp.Base64Codec
import yo.Base64Decoder
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KProperty

/**
 * Two-argument function with three uses selected by [kind]:
 *  - `0`: reads a property's argument from a [Bundle] at a key, falling back to a default.
 *  - `1`: the same, but fails when neither the argument nor a default is present.
 *  - else: migrates a JSON document into a Couchbase Lite [Database], decrypting its attachments.
 */
class MigrationLambda(
    private val kind: Int,
    private val provider: Any,      // For kinds 0,1: a () -> Bundle? provider. For kind 2: the CredentialsJsonStore.
    private val state: Any,         // For kinds 0,1: the key string. For kind 2: the EncryptedDbFiles receiver.
    private val fallback: Any?,     // For kind 2: the database receiver. For kinds 0,1: the Any? default value.
) : (Any?, Any?) -> Any? {

    /**
     * Kind 0 returns the bundle value or the fallback, even when both are null; kind 1 throws an
     * IllegalStateException when both are null, e.g. property "tripId" gives the message: Argument
     * for 'tripId' not found.
     */
    fun readArgument(property: KProperty<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        val bundleProvider = provider as () -> Bundle?
        val bundle = bundleProvider()
        // A null bundle is treated like a missing key.
        val value = bundle?.get(state as String)
        if (kind == 0) {
            return value ?: fallback
        }
        if (value != null) return value
        val default = fallback
        if (default != null) return default
        error(
            HashHelper.buildMessage(
                "Argument for '",
                property.name,
                "' not found.",
            ),
        )
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // These kinds ignore p1 and need only the property passed as p2, which matches the
            // getValue call of a property delegate.
            0, 1 -> {
                return readArgument(p2 as KProperty<*>)
            }
            else -> {
                val docId = p1 as String
                val docJson = p2 as String
                val document = MutableDocument(docId)
                val jsonHelper = provider as CredentialsJsonStore
                @Suppress("UNCHECKED_CAST")
                val map = (jsonHelper.mapAdapter.fromJson(docJson) as Map<String, Any?>?) ?: emptyMap()
                Logger.logDebug(jsonHelper, "Migrating document $docId")
                document.setData(map)

                val migrator = state as EncryptedDbFiles
                val attachments = map["_attachments"] as? Map<*, *>
                // The Blobs read their streams only when the document is saved, so the streams
                // stay open until after save and are closed in the finally block, even when
                // decryption setup or save throws.
                val openStreams = ArrayList<Closeable>()
                try {
                attachments?.forEach { (name, descriptorAny) ->
                    val key = name as String
                    val descriptor = descriptorAny as? Map<*, *>
                    val digest = descriptor?.get("digest") as? String
                    val contentType = descriptor?.get("content_type") as? String
                    // An attachment without both digest and content_type is skipped, not failed.
                    if (digest == null || contentType == null) return@forEach

                    val rawKey = migrator.encryptionKey.value as ByteArray
                    // The blob file is named after the hex form of the digest's base64 payload.
                    val prefixed = digest.split("-")
                    // A digest such as "sha1-<base64>" splits into two parts and passes; a
                    // two-part digest with any other prefix is rejected.
                    if (prefixed.size == 2 && prefixed[0] != "sha1") {
                        throw IllegalArgumentException("have not found requried sha1 prefix")
                    }
                    val base64Value = prefixed[1]
                    val decoder: Base64Decoder = Base64Codec.decoder
                    // The buffer size estimates the decoded length: 28 base64 characters give 28 /
                    // 4 * 3 = 21 bytes.
                    val decoded = ByteArrayOutputStream(base64Value.length / 4 * 3)
                    try {
                        decoder.decode(decoded, base64Value)
                    } catch (e: Exception) {
                        // Any decoding error is rethrown as a DecoderException that carries the
                        // original as its cause.
                        throw DecodeException(3, "unable to decode base64 string: " + e.message, e)
                    }
                    val digestBytes = decoded.toByteArray()

                    // Locale.ROOT keeps the upper-casing the same on every device locale, so the
                    // byte 0xab always becomes "AB" in the file name.
                    val hex = HexEncoder.toHex(digestBytes).uppercase(Locale.ROOT)
                    val blobFile = File(migrator.attachmentsDir, hex + ".blob")
                    val fileStream = FileInputStream(blobFile).buffered()
                    openStreams.add(fileStream)

                    // The first 16 bytes of the blob file are the IV, and the rest of the stream
                    // is the ciphertext.
                    val iv = ByteArray(16)
                    fileStream.read(iv)

                    // The key bytes come straight from the migrator's encryptionKey, so they must
                    // have a valid AES length, otherwise init throws.
                    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    val keySpec = SecretKeySpec(rawKey, "AES")
                    val ivSpec = IvParameterSpec(iv)
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
                    // Decryption happens lazily while the Blob reads from this stream.
                    val decrypted = CipherInputStream(fileStream, cipher)
                    document.setBlob(key, Blob(contentType, decrypted))
                }

                val database = fallback as Database
                database.save(document, AppHelper())
                } finally {
                    openStreams.forEach { it.close() }
                }
                return Unit
            }
        }
    }
}
