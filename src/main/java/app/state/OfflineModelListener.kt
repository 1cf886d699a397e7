/*
 * Holds a numeric kind and two untyped slots, first and second, whose contents the chosen
 * constructor decides, so one class serves as an audio focus requester, a list diff callback, a
 * Gson instance constructor, a grouped linked map over pooled keys, a locked map of run tokens, an
 * image type reader, a byte array source and a config reader. Each method casts first and second
 * to the types one constructor stores, so calling it on an instance built by another constructor
 * throws ClassCastException. For kind 7, first is the head of a circular list of GroupEntry nodes
 * and second maps keys to those nodes, and get, put and removeLast keep both in step. For the
 * token map, first is the lock that contains, remove, removeAll and tokenFor synchronize on.
 */
package app.state

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.view.WindowInsetsAnimation
import app.bitmap.BytePool
import app.bitmap.GroupEntry
import app.bitmap.PooledKey
import app.crypto.KeyInfoParser
import app.diff.DiffSource
import app.errors.ErrorReporter
import app.func.ItemMatcher
import app.graphics.InsetValues
import app.holder.WorkId
import app.image.HeaderReader
import app.keydata.EncodedKeyData
import app.lazy.SwitchingInitializer
import app.list.ItemListAdapter
import app.list.PayloadViewHolder
import app.media.FocusRequester
import app.pool.IndexedPool
import app.pool.PoolState
import app.result.Outcome
import app.room.AppDatabase
import app.room.Slots
import app.secret.EncodedSecretData
import app.source.KeySource
import app.stream.PooledBufferedStream
import app.work.RunToken
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Collections
import java.util.IdentityHashMap
import org.threeten.bp.Instant

class OfflineModelListener : ObjectConstructor<Any?>, FocusRequester {
    /**
     * Chooses the toString format: 2 prints bounds, 7 prints the grouped map, and any other value
     * falls back to the default.
     */
    var kind: Int = 0
    var first: Any? = null
    var second: Any? = null

    /**
     * The two three-argument constructors differ only in parameter order, which picks the
     * overload; both store the same three values unchanged.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(second: Any?, first: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    constructor(source: DiffSource, reporter: ErrorReporter) {
        kind = 22
        second = source
        first = reporter
    }

    /**
     * first keeps the full encoding, while second holds the parsed key material re-wrapped, or
     * null when the parser finds none.
     */
    @Throws(IOException::class)
    constructor(bytes: ByteArray) {
        kind = 24
        val parser = KeyInfoParser(bytes)
        first = EncodedSecretData(bytes)
        val key = parser.keyMaterial()
        if (key != null) {
            second = EncodedKeyData(key.encoded)
        } else {
            second = null
        }
    }

    constructor(moshi: Moshi) {
        kind = 21
        first = moshi
        // second holds a Lazy that readConfig reads as a JsonAdapter, so that value is computed on
        // first use rather than here.
        second = lazy(SwitchingInitializer(this, 17))
    }

    constructor(audioManager: AudioManager) {
        kind = 18
        first = audioManager
        second = AudioFocusRequest.Builder(3).build()
    }

    constructor(key: EncodedKeyData) : this(KeySource(key))

    constructor(source: KeySource) {
        kind = 8
        second = Slots(3)
        first = source
    }

    constructor(database: AppDatabase) {
        kind = 3
        first = database
        // Identity-based set: members match by reference, so two equal but distinct objects are
        // both kept.
        val set = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
        second = set
    }

    /**
     * Fills the slots by kind: 7 makes the grouped map head and index, 19 two hash maps, 26 a pool
     * and its state, 11 an empty string and list, 10 and 15 leave both slots null, and every other
     * kind gets a lock object with an insertion-ordered map used by the token methods.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 7) {
            if (kind != 15) {
                if (kind != 19) {
                    if (kind != 26) {
                        if (kind != 10) {
                            if (kind != 11) {
                                first = Any()
                                second = LinkedHashMap<Any?, Any?>()
                                return
                            }
                            first = ""
                            second = ArrayList<Any?>()
                            return
                        }
                        return
                    }
                    first = IndexedPool(11)
                    second = PoolState()
                    return
                }
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
                return
            }
            return
        }
        first = GroupEntry(null)
        second = HashMap<Any?, Any?>()
    }

    constructor(context: Context) {
        kind = 13
        first = context
        second = null
    }

    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 2
        first = InsetValues.from(bounds.lowerBound)
        second = InsetValues.from(bounds.upperBound)
    }

    override fun requestFocus() {
        (first as AudioManager).requestAudioFocus(second as AudioFocusRequest)
    }

    override fun abandonFocus() {
        (first as AudioManager).abandonAudioFocusRequest(second as AudioFocusRequest)
    }

    /**
     * The old item comes from the adapter's current items and the new one from the pending list;
     * any exception, such as an out-of-range index or a failed cast, is reported and counted as a
     * mismatch by returning false.
     */
    fun sameItem(oldIndex: Int, newIndex: Int): Boolean {
        try {
            val source = second as DiffSource
            return (source.primaryCheck as ItemMatcher)
                .apply((source.adapter as ItemListAdapter).items.get(oldIndex), (source.newItems as List<*>).get(newIndex)) as Boolean
        } catch (e1: Exception) {
            (first as ErrorReporter).report(e1)
            return false
        }
    }

    /**
     * Same lookup and error handling as sameItem, but compares with the secondary check.
     */
    fun sameContent(oldIndex: Int, newIndex: Int): Boolean {
        try {
            val source = second as DiffSource
            return (source.secondaryCheck as ItemMatcher)
                .apply((source.adapter as ItemListAdapter).items.get(oldIndex), (source.newItems as List<*>).get(newIndex)) as Boolean
        } catch (e1: Exception) {
            (first as ErrorReporter).report(e1)
            return false
        }
    }

    fun contains(id: WorkId): Boolean {
        val containsKey = synchronized(first!!) {
            (second as Map<*, *>).containsKey(id)
        }
        return containsKey
    }

    /**
     * Looks up or creates the group for key, moves it to the front just after the head so
     * removeLast reaches it last, and pops its most recently added value, or returns null when the
     * group has none; a group created here stays in the map even though it yields null.
     */
    fun get(key: PooledKey): Any? {
        var entry = (second as MutableMap<Any?, Any?>)[key] as GroupEntry?
        if (entry == null) {
            entry = GroupEntry(key)
            (second as MutableMap<Any?, Any?>)[key] = entry
        } else {
            // The stored entry keeps its own key, so the passed-in one is no longer needed and is
            // recycled.
            key.recycle()
        }
        // move the entry to the front of the list
        val prev = entry.prev
        // Unlink from the current position, then splice between head and head.next; entry.next is
        // read from the new prev before the neighbours are repointed, so this order matters.
        prev.next = entry.next
        entry.next.prev = prev
        entry.prev = first as GroupEntry
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        var size = values?.size ?: 0
        val result: Any?
        if (size > 0) {
            size--
            result = entry.values.removeAt(size)
        } else {
            result = null
        }
        return result
    }

    @Throws(IOException::class)
    fun readImageType(reader: HeaderReader): ImageHeaderParser.ImageType {
        var stream: PooledBufferedStream? = null
        // The descriptor is rewound before wrapping it and again in finally, so the next reader
        // starts from the beginning even when readType throws.
        try {
            stream = PooledBufferedStream(
                FileInputStream((first as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor),
                second as BytePool?
            )
            return reader.readType(stream)
        } finally {
            stream?.release()
            (first as ParcelFileDescriptorRewinder).rewindAndGet()
        }
    }

    /**
     * Creates an instance of the Class in first without running any of its constructors; any
     * failure is rethrown with a message suggesting an InstanceCreator, a TypeAdapter or a no-args
     * constructor.
     */
    override fun construct(): Any? {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(first as Class<*>)
        } catch (e: Exception) {
            throw RuntimeException("Unable to create instance of " + first + ". Registering an InstanceCreator " + "or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    /**
     * Without a pool a fresh array of exactly size bytes is made; with one, the pool supplies the
     * array.
     */
    fun obtainBytes(size: Int): ByteArray {
        val pool = second as BytePool?
        if (pool == null) {
            return ByteArray(size)
        }
        return pool.get(size, ByteArray::class.java) as ByteArray
    }

    /**
     * Reads the whole file as UTF-8 text and closes it through use; the !! throws
     * NullPointerException when the adapter returns null, as for a JSON null document.
     */
    @Throws(IOException::class)
    fun readConfig(file: File): B2CAuthConfig {
        val text = file.inputStream().bufferedReader(Charsets.UTF_8).use { it.readText() }
        val adapter = (second as Lazy<*>).value as JsonAdapter<*>
        val config = adapter.fromJson(text)!! as B2CAuthConfig
        return config
    }

    /**
     * New groups go at the tail, just before the head, so a key only ever put and never fetched
     * through get is among the first groups removeLast visits; the value is then appended to the
     * group's list.
     */
    fun put(key: PooledKey, value: Any?) {
        var entry = (second as MutableMap<Any?, Any?>)[key] as GroupEntry?
        if (entry == null) {
            entry = GroupEntry(key)
            entry.next = entry
            entry.prev = entry
            // append before the head, i.e. at the end of the list
            val head = first as GroupEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            (second as MutableMap<Any?, Any?>)[key] = entry
        } else {
            key.recycle()
        }
        if (entry.values == null) {
            entry.values = ArrayList<Any?>()
        }
        entry.values.add(value)
    }

    /**
     * Matches are collected into a separate map and removed in a second pass, since removing from
     * tokens while iterating its entries would throw ConcurrentModificationException; the removed
     * values come back in the map's order.
     */
    fun removeAll(workSpecId: String): List<Any?> {
        val list = synchronized(first!!) {
            val tokens = second as MutableMap<Any?, Any?>
            val map = LinkedHashMap<Any?, Any?>()
            for (entry in tokens.entries) {
                if ((entry.key as WorkId).workSpecId == workSpecId) {
                    map.put(entry.key, entry.value)
                }
            }
            for (id in map.keys) {
                (second as MutableMap<Any?, Any?>).remove(id)
            }
            map.values.toList()
        }
        return list
    }

    fun remove(id: WorkId): RunToken? {
        val token = synchronized(first!!) {
            (second as MutableMap<Any?, Any?>).remove(id) as RunToken?
        }
        return token
    }

    /**
     * Walks groups from the tail toward the head and returns the last value of the first non-empty
     * group; empty groups met on the way are unlinked, dropped from the map and their keys
     * recycled, and null comes back once the walk reaches the head.
     */
    fun removeLast(): Any? {
        var entry = (first as GroupEntry).prev
        while (true) {
            val equals = entry.equals(first as GroupEntry)
            var result: Any? = null
            if (equals) {
                return null
            }
            val values = entry.values
            var size = values?.size ?: 0
            if (size > 0) {
                size--
                result = entry.values.removeAt(size)
            }
            if (result != null) {
                return result
            }
            // the group is empty, unlink it and drop its key
            val prev = entry.prev
            prev.next = entry.next
            entry.next.prev = prev
            val key = entry.key
            (second as MutableMap<Any?, Any?>).remove(key)
            (key as PooledKey).recycle()
            // Unlinking only repointed the neighbours, so entry.prev still leads to the previous
            // group and the walk continues backwards.
            entry = entry.prev
        }
    }

    /**
     * Returns the stored token or creates and stores one while holding the lock, so concurrent
     * callers for the same id get the same instance.
     */
    fun tokenFor(id: WorkId): RunToken {
        val token = synchronized(first!!) {
            val tokens = second as MutableMap<Any?, Any?>
            var existing = tokens[id]
            if (existing == null) {
                existing = RunToken(id)
                tokens[id] = existing
            }
            existing as RunToken
        }
        return token
    }

    /**
     * For kind 7 each group prints as key:count, e.g. groups a with 2 values and b with none give
     * "GroupedLinkedMap( {a:2}, {b:0} )"; the trailing comma and space are cut only if a group was
     * printed.
     */
    override fun toString(): String {
        when (kind) {
            2 -> return "Bounds{lower=" + first + " upper=" + second + "}"
            7 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                var current = (first as GroupEntry).next
                var hadEntries = false
                while (!current.equals(first as GroupEntry)) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(if (values != null) values.size else 0)
                    builder.append("}, ")
                    current = current.next
                    hadEntries = true
                }
                if (hadEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }
}
