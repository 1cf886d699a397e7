/*
 * Holds one backing object in payload and acts, depending on which constructor built it, as a byte
 * writer for tag-length-value encoding, a preferences accessor, a list-based stack, a query-string
 * builder, a function adapter, a provider-bound crypto factory or a component builder. Each
 * constructor stores a kind code and a matching payload. Apart from apply, no method reads kind;
 * each casts payload to the type it needs, so calling a method that does not fit the payload
 * throws ClassCastException. The encoding path starts at buffer() and writes into one
 * ByteArrayOutputStream through the write methods. It ends with toByteArray2, and the companion
 * size functions predict how many bytes those writes produce.
 */
package app.legal

import android.content.Context
import android.content.SharedPreferences

import app.auth2.AuthSession
import app.datastore.AppHelper
import app.di.EmptyBytesHolderA
import dagger.hilt.android.internal.modules.ApplicationContextModule

import asn1.ActivityHelper
import asn1.BaseBindingActivity
import asn1.CodedWriter
import asn1.StreamWriter

import checks.NullChecks

import clock.DefaultClock

import crypto.CryptoFactory

import de.renmeno.mobile.travelsuite.di.modules.app.DataStoreModule
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.TravelsuiteBaseApplication

import encoding.Encodable

import errors.OfflineError

import functions.ObjectFunction
import functions.ItemClickListener

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Provider
import java.security.Signature
import java.security.cert.CertificateFactory
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac

import location.LocationSettingDelegate

import operators.ZipOperator

import timing.ClockTimeSource

import tags.WeatherLogTag

open class LegalDocumentStorage : ObjectFunction, CryptoFactory, OfflineError {

    // Backing object for the role selected by kind (stream, preferences, provider, list, map, ...)
    @JvmField
    var payload: Any? = null
    /**
     * Role code set by the constructors: 2 auth session, 6 preferences, 7 time source, 10 byte
     * buffer, 11 vector, 14 concurrent map, 15 list stack, 16 linked map; apply checks it for 4.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Takes kind and payload as given, with no check that they match.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(vector: Vector<*>) {
        kind = 11
        payload = vector
    }

    /**
     * Wraps the unit in a ClockTimeSource on DefaultClock.instance, so the object ends up as kind
     * 7.
     */
    constructor(timeUnit: TimeUnit) : this(ClockTimeSource(DefaultClock.instance, timeUnit))

    constructor(authRepository: AuthSession) {
        kind = 2
        payload = authRepository
    }

    constructor(context: Context) {
        kind = 6
        // Opens the file named after the package plus "_preferences" in mode 0, the private mode;
        // putPreference, getString2 and removePreference all work on it.
        payload = context.getSharedPreferences(context.packageName + "_preferences", 0)
    }

    constructor(capacity: Int) {
        kind = 15
        // The capacity only presizes the list; push and pop use it as a stack.
        payload = ArrayList<Any?>(capacity)
    }

    constructor(delegate: ClockTimeSource) {
        kind = 7
        payload = delegate
    }

    /**
     * The second argument is ignored; only kind decides the payload.
     */
    constructor(kind: Int, unused: Int) {
        this.kind = kind
        when (kind) {
            10 -> payload = ByteArrayOutputStream()
            12 -> {}
            14 -> payload = ConcurrentHashMap<Any, Any>()
            16 -> payload = LinkedHashMap<Any?, Any?>()
            else -> {
                // Any other kind becomes a minute-based time source
                this.kind = 7
                payload = ClockTimeSource(DefaultClock.instance, TimeUnit.MINUTES)
            }
        }
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so no
     * failure is reported here.
     */
    fun putPreference(key: String, value: String) {
        (payload as SharedPreferences).edit().putString(key, value).apply()
    }


    /**
     * Kind 4 spreads a three-element array into the ItemClickListener; every other kind treats
     * payload as a ZipOperator whose zipper receives the input wrapped in a one-element array.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            4 -> {
                val tArray = input as Array<Any?>
                // Any other length, including an empty array, is rejected before the listener is
                // called.
                if (tArray.size != 3) {
                    throw IllegalArgumentException("Array of size 3 expected but got " + tArray.size)
                }
                return (payload as ItemClickListener).apply(
                    tArray[0],
                    tArray[1],
                    tArray[2]
                )
            }

            else -> {
                val result = ((payload as ZipOperator).zipper as ObjectFunction).apply(arrayOf<Any?>(input))
                // A null from the zipper goes through NullChecks.requireNonNull with this message
                // instead of being returned unchecked.
                NullChecks.requireNonNull(result, "The zipper returned a null value")
                return result
            }
        }
    }



    /**
     * Returns a copy of everything written so far; the buffer keeps its content and can still be
     * appended to.
     */
    fun toByteArray2(): ByteArray {
        return (payload as ByteArrayOutputStream).toByteArray()
    }


    fun writeEncoded(obj: Encodable) {
        // Checked exceptions from getEncoded or the stream are rethrown unchecked with the same
        // message and cause.
        try {
            (payload as ByteArrayOutputStream).write(obj.getEncoded())
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    fun writeRawBytes(buf: ByteArray) {
        try {
            (payload as ByteArrayOutputStream).write(buf)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }



    /**
     * Values below 31 share one byte with the tag bits. Larger ones follow a lead byte of tag or
     * 0x1F as base-128 digits, most significant first, with the high bit set on every digit but
     * the last. For 200 the last byte is 0x48 and 200 ushr 7 = 1 gives 0x81, so the output is tag
     * or 0x1F, 0x81, 0x48: three bytes, as tagNumberSize(200) predicts.
     */
    @Throws(IOException::class)
    fun writeTagAndLength(tag: Int, len: Int) {
        if (len < 31) {
            this.writeByte(tag or len)
        } else {
            // Six bytes hold up to five 7-bit digits of a 32-bit value plus the lead byte, filled
            // from the end backwards.
            val buf = ByteArray(6)
            var remaining = len
            var lenByte = remaining and 0x7F
            var index = 5
            buf[index] = lenByte.toByte()
            while (remaining > 127) {
                remaining = remaining ushr 7
                lenByte = remaining and 0x7f or 0x80
                buf[--index] = lenByte.toByte()
            }
            buf[--index] = (tag or 0x1F).toByte()
            writeBytes(buf, index, buf.size - index)
        }
    }

    /**
     * The tag is a single raw byte; when withTag is false nothing is written.
     */
    @Throws(IOException::class)
    fun writeOptionalTag(tag: Int, withTag: Boolean) {
        if (withTag) {
            writeByte(tag)
        }
    }

    @Throws(IOException::class)
    fun writeBytes(buf: ByteArray, offset: Int, length: Int) {
        (payload as OutputStream).write(buf, offset, length)
    }

    /**
     * Writes big-endian; ByteArrayOutputStream.write keeps only the low 8 bits of each shifted
     * value, so 0x01020304 becomes 01 02 03 04.
     */
    fun writeInt32(ref: Int) {
        (payload as ByteArrayOutputStream).write((ref ushr 24).toByte().toInt())
        (payload as ByteArrayOutputStream).write((ref ushr 16).toByte().toInt())
        (payload as ByteArrayOutputStream).write((ref ushr 8).toByte().toInt())
        (payload as ByteArrayOutputStream).write(ref.toByte().toInt())
    }

    @Throws(IOException::class)
    fun writeByte(b: Int) {
        (payload as OutputStream).write(b)
    }

    /**
     * Values under 128 are one byte. Larger ones become a count byte 0x80 or n, followed by the n
     * big-endian bytes of the value. For 300, bytes 0x01 0x2C are filled from the end and pos ends
     * at 3. The count byte is 0x82, and the three bytes 0x82 0x01 0x2C are written from index 2.
     */
    @Throws(IOException::class)
    fun writeVarint(value: Int) {
        if (value >= 128) {
            // An Int needs at most four value bytes, leaving index pos - 1 free for the count
            // byte.
            val buf = ByteArray(5)
            var pos = 5
            var i = value
            do {
                buf[--pos] = i.toByte()
                i = i ushr 8
            } while (i != 0)

            buf[pos - 1] = (0x80 or (5 - pos)).toByte()
            writeBytes(buf, pos - 1, 6 - pos)
        } else {
            writeByte(value)
        }
    }

    companion object {
        @JvmStatic
        fun buffer(): LegalDocumentStorage {
            return LegalDocumentStorage(10, 0)
        }

        // Number of bytes needed to write the given length field
        @JvmStatic
        fun lengthFieldSize(length: Int): Int {
            if (length < 128) {
                return 1
            }
            // Mirrors writeVarint: one count byte plus one per significant byte, so 200 gives 2
            // and 300 gives 3.
            var value = length ushr 8
            var size = 2
            while (value != 0) {
                value = value ushr 8
                size++
            }
            return size
        }

        @JvmStatic
        fun encodedLength(length: Int, withTag: Boolean): Int {
            // For 300 content bytes with a tag: 3 length bytes + 1 tag byte + 300 = 304.
            return lengthFieldSize(length) + (if (withTag) 1 else 0) + length
        }

        // Number of bytes needed to write the given tag number
        @JvmStatic
        fun tagNumberSize(tagNo: Int): Int {
            if (tagNo < 31) {
                return 1
            }
            // Mirrors writeTagAndLength: one lead byte plus one per 7-bit digit, so 31 gives 2 and
            // 200 gives 3.
            var value = tagNo ushr 7
            var size = 2
            while (value != 0) {
                value = value ushr 7
                size++
            }
            return size
        }
    }

    /**
     * Writes the optional tag byte, the length in writeVarint form, then the raw bytes, for a
     * total of encodedLength(buf.size, withTag) bytes.
     */
    @Throws(IOException::class)
    fun writeBytesField(tag: Int, withTag: Boolean, buf: ByteArray) {
        writeOptionalTag(tag, withTag)
        writeVarint(buf.size)
        writeBytes(buf, 0, buf.size)
    }


    @Throws(IOException::class)
    open fun writeElement(element: ActivityHelper) {
        // The element receives this writer and true, so its bytes go to the same payload stream.
        element.encode(this, true)
    }

    @Throws(IOException::class)
    open fun writeElements(elements: Array<ActivityHelper>) {
        for (element in elements) {
            element.encode(this, true)
        }
    }

    @Throws(IOException::class)
    fun writeIndefiniteSequence(withTag: Boolean, tag: Int, elements: Array<BaseBindingActivity>) {
        writeOptionalTag(tag, withTag)
        // A length byte of 0x80 starts an indefinite-length encoding; the two zero bytes after the
        // elements are the end-of-contents marker that closes it.
        writeByte(128)
        writeSequence(elements)
        writeByte(0)
        writeByte(0)
    }

    @Throws(IOException::class)
    open fun writeSequence(elements: Array<BaseBindingActivity>) {
        for (element in elements) {
            // Each element is first turned into an encodable, then encoded into this writer.
            element.toEncodable().encode(this, true)
        }
    }

 
    /**
     * Both writers wrap the same payload stream that this object's own write methods use.
     */
    open fun newCodedWriter(): CodedWriter {
        return CodedWriter(payload as OutputStream)
    }

    open fun newStreamWriter(): StreamWriter {
        return StreamWriter(payload as OutputStream)
    }

    fun removePreference(key: String) {
        (payload as SharedPreferences).edit().remove(key).apply()
    }

    fun getString2(key: String): String {
        // Returns an empty string both for a missing key and for a stored null.
        return (payload as SharedPreferences).getString(key, "") ?: ""
    }

    fun appendQueryParameters(builder: StringBuilder) {
        // An empty map appends nothing. Otherwise entries go in insertion order as key=value
        // joined by &, with no escaping, so {a=1, b=2} appends ?a=1&b=2. A null key or value is
        // written as the text null.
        if (!(payload as LinkedHashMap<*, *>).isEmpty()) {
            builder.append("?")
            val iterator = (payload as LinkedHashMap<*, *>).entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                builder.append((entry.key as String?) + "=" + (entry.value as String?))
                if (iterator.hasNext()) {
                    builder.append("&")
                }
            }
        }
    }

  
    fun push(item: Any?) {
        (payload as java.util.ArrayList<Any?>).add(item)
    }

    fun pop(): Any? {
        // Removes and returns the last pushed item; on an empty list removeAt(-1) throws
        // IndexOutOfBoundsException.
        return (payload as java.util.ArrayList<Any?>).removeAt((payload as java.util.ArrayList<Any?>).size - 1)
    }


    /**
     * Needs payload to be the TravelsuiteBaseApplication. Each call builds new helper and module
     * instances and passes them positionally to SingletonComponentImpl, so their order must match
     * its constructor.
     */
    fun createAppModules(): Any {
        val n1 =
            ApplicationContextModule(payload as TravelsuiteBaseApplication)
        val appHelper = AppHelper()
        val emptyHolder = EmptyBytesHolderA()
        val appHelper2 = AppHelper()
        val appHelper3 = AppHelper()
        val appHelper4 = AppHelper()
        val weatherLogTag = WeatherLogTag(16)
        val appHelper5 = AppHelper()
        val appHelper6 = AppHelper()
        val module = DataStoreModule()
        val module1 = de.renmeno.mobile.travelsuite.di.modules.app.NavigationModule()
        return SingletonComponentImpl(
            appHelper,
            emptyHolder,
            appHelper2,
            appHelper3,
            appHelper4,
            weatherLogTag,
            appHelper5,
            appHelper6,
            n1,
            module,
            module1
        )
    }

    override fun getKeyPairGenerator(algorithm: String): KeyPairGenerator {
        // Each factory method looks the algorithm up only in the Provider held in payload; if that
        // provider lacks it, getInstance throws instead of falling back to other providers.
        return KeyPairGenerator.getInstance(algorithm, payload as Provider)
    }

    override fun getCipher(algorithm: String): Cipher {
        return Cipher.getInstance(algorithm, payload as Provider)
    }

    override fun getKeyAgreement(algorithm: String): KeyAgreement {
        return KeyAgreement.getInstance(algorithm, payload as Provider)
    }

    override fun getCertificateFactory(): CertificateFactory {
        // The certificate type is fixed to X.509.
        return CertificateFactory.getInstance("X.509", payload as Provider)
    }

    override fun getAlgorithmParameters(algorithm: String): AlgorithmParameters {
        return AlgorithmParameters.getInstance(algorithm, payload as Provider)
    }

    override fun getSignature(algorithm: String): Signature {
        return Signature.getInstance(algorithm, payload as Provider)
    }

    override fun getKeyFactory(algorithm: String): KeyFactory {
        return KeyFactory.getInstance(algorithm, payload as Provider)
    }

    override fun asObservable(): LocationSettingDelegate {
        return LocationSettingDelegate(this, 2)
    }


    override fun getMessageDigest(algorithm: String): MessageDigest {
        return MessageDigest.getInstance(algorithm, payload as Provider)
    }

    override fun getMac(algorithm: String): Mac {
        return Mac.getInstance(algorithm, payload as Provider)
    }

}
