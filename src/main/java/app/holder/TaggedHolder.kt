/*
 * Two untyped slots, primary and secondary, hold state whose meaning is set by the integer kind,
 * and each method casts them to the types its role needs, so a method only works on an instance
 * built for that role. The roles shown include a linked queue with a producer end and a consumer
 * end, a counted lock map that recycles entries into a small pool, Room queries and table-change
 * subscriptions, and asset pack session updates read from a Bundle. Others cover TLS signature
 * encoding, pre-master secret encryption, and view and inset helpers. Equality, hashing and the
 * string form also switch on kind.
 */
package app.holder

import actions.ActionDisposable
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View

import androidx.cardview.widget.CardView

import assetpack.AssetPackException
import assetpack.ChunkState
import assetpack.PackHandler
import assetpack.PackSession
import assetpack.PackState
import assetpack.PackStatus
import assetpack.SessionCallable
import assetpack.SessionTracker
import assetpack.SliceState

import bitmap.BitmapResource
import buffer.BufferUtil
import cache.ArrayCache
import chain.ListenerChain
import check.Checks
import codec.EncodeOptions
import codec.HeaderParser
import codec.OrientationReader
import codec.ResourceEncoder
import collections.SmallMap
import common.VersionRule
import config.Configuration
import content.StaticContentService
import crypto.CipherProvider

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.mapbox.services.android.navigation.ui.v5.NavigationView

import dbutil.DbQueries

import disposables.DisposableSlots
import io.reactivex.rxjava3.core.FlowableEmitter
import encoding.FieldDescriptor
import engine.Resource
import func.TaggedFunction
import fusion.SimpleQueue
import insets.WindowInsetsListener
import insets.WindowInsetsWrapper
import json.JsonMapper

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.PublicKey
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import keys.BundleKeys
import lazyinit.LazyFactory
import loader.ContentLoader
import loader.ContentParser
import locks.LockEntry
import locks.LockPool
import misc.TaggedValue
import navigation.ToggleListener

import org.threeten.bp.Instant

import padding.InsetsCallback
import padding.Padding
import pool.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import proto.ProtobufTag
import proto.ProtobufValue
import provider.LazyProvider
import queue.QueueNode
import androidx.room.RoomDatabase
import room.ObserverRemoval
import androidx.room.RoomSQLiteQuery
import room.TableChange
import room.TableObserver
import source.SubscribeHandler

import tls.BaseTlsContext
import tls.FatalAlertException
import tls.SignatureAndHash
import tls.TlsContext
import tls.TlsIo

import util.ValuePair
import versioning.VersionTags

/**
 * Multi-purpose holder: [kind] selects the role, [primary] and [secondary] carry the state of that role.
 */
class TaggedHolder(val kind: Int, var secondary: Any?, var primary: Any?) : SubscribeHandler, OrientationReader,
    ResourceEncoder, WindowInsetsListener, SessionCallable, Continuation<Any?, Any?>, com.google.gson.internal.ObjectConstructor<Any?>,
    ToggleListener, SimpleQueue {

    /**
     * Kind 1 keeps the card in secondary, where preventsCornerOverlap and setShadowPadding read
     * it.
     */
    constructor(card: CardView?) : this(1, card, null)

    /**
     * Kind 18 keeps the string in primary, and construct uses it as the exception message.
     */
    constructor(value: String?) : this(18, null, value)

    /**
     * Kind 0 keeps the database in primary, where the query methods and subscribe read it;
     * secondary gets a DatabaseTask that receives this holder and the database.
     */
    constructor(database: RoomDatabase?) : this(0, null, database) {
        secondary = DatabaseTask(this, database, 0)
    }

    /**
     * Kind 24 keeps the mapper in primary; secondary is a lazy factory over a TaggedFunction of
     * kind 18 bound to this holder.
     */
    constructor(moshi: JsonMapper) : this(24, null, moshi) {
        secondary = LazyFactory.create(TaggedFunction(this, 18))
    }

    /**
     * Kind 22 puts the configuration in primary and the use case in secondary, which is the order
     * createService reads them in.
     */
    constructor(configuration: Configuration, getStaticContentStreamUseCase: GetStaticContentStreamUseCase) :
        this(22, getStaticContentStreamUseCase, configuration)

    /**
     * Kind 27 holds the algorithm pair in primary and the signature bytes in secondary. The pair
     * may be null, as read produces for versions without signature algorithms, but the bytes may
     * not.
     */
    constructor(algorithm: SignatureAndHash?, signature: ByteArray?) : this(27, signature, algorithm) {
        if (signature == null) {
            throw IllegalArgumentException("'signature' cannot be null")
        }
    }

    /**
     * Same slots, with the arguments given in primary, secondary, kind order.
     */
    constructor(primary: Any?, secondary: Any?, kind: Int) : this(kind, secondary, primary)

    /**
     * Fills both slots with fresh containers chosen by kind. Kinds 5 and 11 leave both null, kind
     * 12 sets only secondary, and any kind not listed takes the else branch.
     */
    constructor(kind: Int, o: Any?) : this(kind, null, null) {
        when (kind) {
            5 -> {
            }
            15 -> {
                primary = ConcurrentHashMap<Any, Any>(16, 0.75f, 10)
                secondary = ReferenceQueue<Any?>()
            }
            17 -> {
                primary = AtomicInteger()
                secondary = AtomicInteger()
            }
            // Kind 25 queue: both ends start at one shared empty node, so isEmpty is true until
            // the first offer.
            25 -> {
                primary = AtomicReference<QueueNode>()
                secondary = AtomicReference<QueueNode>()
                val node = QueueNode()
                (secondary as AtomicReference<QueueNode>).lazySet(node)
                (primary as AtomicReference<QueueNode>).getAndSet(node)
            }
            7 -> {
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            // Kind 8 backs release: primary maps keys to lock entries, and secondary is the pool
            // that reuses removed entries.
            8 -> {
                primary = HashMap<Any?, Any?>()
                secondary = LockPool(0)
            }
            10 -> {
                primary = AtomicReference<Any?>()
                secondary = SmallMap()
            }
            11 -> {
            }
            12 -> secondary = HashMap<Any?, Any?>()
            else -> {
                primary = TaggedValue(23)
                secondary = ArrayCache()
            }
        }
    }

    /**
     * Applies one session update from the bundle to the tracker. It returns false for session id
     * 0, which leaves the tracker untouched, and true otherwise. A known session gets its status
     * and chunks updated, while an unknown one is created from the bundle.
     */
    override fun call(): Any? {
        val tracker = primary as SessionTracker
        val bundle = secondary as Bundle
        val sessionId = bundle.getInt("session_id")
        val result: Boolean
        if (sessionId == 0) {
            result = false
        } else {
            val sessions = tracker.sessions
            if (sessions.containsKey(sessionId)) {
                val pack = tracker.getSession(sessionId).pack
                val status = bundle.getInt(BundleKeys.packKey("status", pack.name))
                // A stale update does not overwrite the pack. Instead, the handler is called
                // according to the status already recorded: 4 finishes the pack, 5 finishes the
                // session, 6 removes the pack, and any other status leads to no call.
                if (PackStatus.isStaleUpdate(pack.status, status)) {
                    SessionTracker.logger.log(
                        3,
                        "Found stale update for session %s with status %d.",
                        arrayOf<Any?>(sessionId, pack.status)
                    )
                    val previousStatus = pack.status
                    val handlerProvider = tracker.handlerProvider
                    if (previousStatus == 4) {
                        ((handlerProvider as LazyProvider).get() as PackHandler).finishPack(sessionId, pack.name)
                    } else if (previousStatus == 5) {
                        ((handlerProvider as LazyProvider).get() as PackHandler).finishSession(sessionId)
                    } else if (previousStatus == 6) {
                        ((handlerProvider as LazyProvider).get() as PackHandler).removePacks(Arrays.asList(pack.name))
                    }
                } else {
                    pack.status = status
                    // Statuses 4, 5 and 6 end the session: it is removed and the pack's progress
                    // is reset to 0.0. Any other status only marks chunks available.
                    if (status != 5 && status != 6 && status != 4) {
                        val slices = pack.slices
                        val size = slices.size
                        for (i in 0 until size) {
                            val slice = slices.get(i) as SliceState
                            val intents = bundle.getParcelableArrayList<Intent>(
                                BundleKeys.sliceKey("chunk_intents", pack.name, slice.id)
                            )
                            if (intents != null) {
                                for (j in 0 until intents.size) {
                                    // Chunk j is matched by position with intent j and becomes
                                    // available only when that intent and its data are present.
                                    // Nothing here sets a chunk back to unavailable.
                                    if (intents.get(j) != null && intents.get(j).data != null) {
                                        (slice.chunks.get(j) as ChunkState).available = true
                                    }
                                }
                            }
                        }
                    } else {
                        tracker.removeSession(sessionId)
                        val progress = tracker.progress
                        // The progress map is changed under the progress object's monitor, so
                        // other code synchronizing on it does not see a half-made change.
                        synchronized(progress) {
                            progress.values.put(pack.name, 0.0)
                        }
                    }
                }
            } else {
                val packNames = bundle.getStringArrayList("pack_names")
                // A new session needs at least one pack name; only the first one is read and any
                // later names are ignored.
                if (packNames == null || packNames.isEmpty()) {
                    throw AssetPackException("Session without pack received.")
                }
                val packName = packNames.get(0)
                val version = bundle.getLong(BundleKeys.packKey("pack_version", packName))
                val status = bundle.getInt(BundleKeys.packKey("status", packName))
                val totalBytes = bundle.getLong(BundleKeys.packKey("total_bytes_to_download", packName))
                val sliceIds = bundle.getStringArrayList(BundleKeys.packKey("slice_ids", packName))
                val slices = ArrayList<SliceState>()
                // A missing slice id list or intent list gives an empty list rather than an error.
                // A null entry in the intent list still adds a chunk, marked unavailable.
                for (sliceId in sliceIds ?: Collections.emptyList<String>()) {
                    val intents = bundle.getParcelableArrayList<Intent>(
                        BundleKeys.sliceKey("chunk_intents", packName, sliceId)
                    )
                    val chunks = ArrayList<ChunkState>()
                    for (intent in intents ?: Collections.emptyList<Intent>()) {
                        val chunk = ChunkState()
                        chunk.available = intent != null
                        chunks.add(chunk)
                    }
                    val hash = bundle.getString(BundleKeys.sliceKey("uncompressed_hash_sha256", packName, sliceId))
                    val size = bundle.getLong(BundleKeys.sliceKey("uncompressed_size", packName, sliceId))
                    val patchFormat = bundle.getInt(BundleKeys.sliceKey("patch_format", packName, sliceId), 0)
                    val slice: SliceState
                    // A nonzero patch format wins and compression format is then never read. For
                    // example, patch 2 passes 0 then 2 as the last two arguments, while patch 0
                    // with compression 1 passes 1 then 0.
                    if (patchFormat != 0) {
                        slice = SliceState(sliceId, hash, size, chunks, 0, patchFormat)
                    } else {
                        val compressionFormat =
                            bundle.getInt(BundleKeys.sliceKey("compression_format", packName, sliceId), 0)
                        slice = SliceState(sliceId, hash, size, chunks, compressionFormat, 0)
                    }
                    slices.add(slice)
                }
                val pack = PackState(packName, version, status, totalBytes, slices)
                // The session is stored under the bundle's id, so the next update with that id
                // takes the known-session path.
                val session = PackSession(sessionId, bundle.getInt("app_version_code"), pack)
                sessions.put(sessionId, session)
            }
            result = true
        }
        return result
    }

    /**
     * Registers an observer for the table names in secondary on the database in primary, and ties
     * removal of that observer to the emitter's disposable.
     */
    override fun subscribe(emitter: FlowableEmitter) {
        val observer = TableObserver(secondary as Array<String>, emitter)
        val disposable = emitter.disposable
        // Registration is skipped when the subscriber has already disposed, so no observer is left
        // without a removal attached.
        if (!disposable.isDisposed()) {
            (primary as RoomDatabase).getInvalidationTracker().addObserver(observer)
            val removal = ObserverRemoval(this, observer)
            DisposableSlots.set(disposable, ActionDisposable(removal, 0))
        }

        if (!disposable.isDisposed()) {
            // The observer is registered before this first emission, so a change made right after
            // it still reaches the subscriber. The emission lets the subscriber run once without
            // waiting for a change.
            emitter.emit(TableChange.NOTHING)
        }
    }

    /**
     * The map is copied and wrapped unmodifiable, so later withProtobuf calls do not change
     * descriptors already built; a null map becomes an empty one.
     */
    fun buildDescriptor(): FieldDescriptor {
        return FieldDescriptor(
            this.primary as String?,
            if (this.secondary == null) Collections.emptyMap() else Collections.unmodifiableMap(HashMap(this.secondary as Map<Class<*>, Any>))
        )
    }

    /**
     * Polls until poll returns null or the queue reports empty, discarding the polled values.
     */
    override fun clear() {
        while (poll() != null && !isEmpty()) {
        }
    }

    /**
     * BufferUtil.rewind sits in finally, so it runs whether the parser returns or throws.
     */
    @Throws(IOException::class)
    override fun readOrientation(parser: HeaderParser): Int {
        try {
            return parser.orientation(primary as ByteBuffer?, secondary as ArrayPool?)
        } finally {
            BufferUtil.rewind(primary as ByteBuffer?)
        }
    }

    /**
     * Writes the layout read parses. When an algorithm pair is present, its hash and signature
     * codes go out as one byte each, since OutputStream.write keeps only the low eight bits. The
     * signature bytes then follow through writeOpaque16.
     */
    @Throws(IOException::class)
    fun writeTo(stream: OutputStream) {
        val signature = primary as SignatureAndHash?
        if (signature != null) {
            stream.write(signature.hashAlgorithm.toInt())
            stream.write(signature.signatureAlgorithm.toInt())
        }
        TlsIo.writeOpaque16(stream, secondary as ByteArray?)
    }

    /**
     * The queue is empty when both ends reference the same node. An offer that has swapped the
     * producer end but not yet linked its node already makes this false.
     */
    override fun isEmpty(): Boolean {
        val consumer = secondary as AtomicReference<QueueNode>
        val producer = primary as AtomicReference<QueueNode>
        return consumer.get() === producer.get()
    }

    /**
     * Delegates to the encoder in secondary, the same one encode calls.
     */
    override fun encodeStrategy(options: EncodeOptions?): Int {
        return (secondary as ResourceEncoder).encodeStrategy(options)
    }

    /**
     * getAndSet swaps the new node in as the producer end and returns the previous one, which is
     * then linked to it. Between the two steps the node is reachable from primary but not from the
     * chain, and poll waits out that gap.
     */
    override fun offer(element: Any?): Boolean {
        if (element == null) {
            throw NullPointerException("Null is not a valid element")
        }
        val node = QueueNode()
        node.value = element
        (this.primary as AtomicReference<QueueNode>).getAndSet(node).lazySet(node)
        return true
    }

    /**
     * secondary points at a node whose value was already taken, and the value to return sits in
     * the node after it. For example, after offer(A) on an empty queue, poll returns A, clears it
     * and moves secondary to A's node, which now equals primary, so the queue is empty again.
     */
    override fun poll(): Any? {
        val current = (this.secondary as AtomicReference<QueueNode>).get()
        val next = current.get()
        if (next != null) {
            val value = next.value
            // The node becomes the new empty start node, so clearing its value stops the queue
            // from keeping the element reachable.
            next.value = null
            (this.secondary as AtomicReference<QueueNode>).lazySet(next)
            return value
        }
        // The ends differ although no next node is visible, so an element is on its way; spinning
        // here keeps poll from reporting empty while it is pending.
        if (current !== (this.primary as AtomicReference<QueueNode>).get()) {
            // the producer has swapped the head but not linked the node yet
            var linked = current.get()
            while (linked == null) {
                linked = current.get()
            }
            val value = linked.value
            linked.value = null
            (this.secondary as AtomicReference<QueueNode>).lazySet(linked)
            return value
        }
        // Only an empty queue returns null, which is why offer rejects null elements: a null value
        // could not be told apart from empty.
        return null
    }

    /**
     * The task is not inspected. The result is whatever the callable in primary returns, and its
     * exceptions propagate to the caller.
     */
    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        return (this.primary as Callable<*>).call()
    }

    /**
     * Always throws, with the string in primary as the message, so nothing is ever constructed.
     */
    override fun construct(): Any? {
        throw com.google.gson.JsonIOException(primary as String?)
    }

    /**
     * Drops one holder of the key's lock by lowering its count of interested threads. At zero, the
     * entry leaves the map and is offered to the pool. For example, a count of 2 becomes 1 and the
     * entry stays, while a count of 1 becomes 0 and the entry is removed.
     */
    fun release(key: String?) {
        val entry: LockEntry
        synchronized(this) {
            val found = (this.primary as Map<String?, Any?>).get(key)
            Checks.notNull(found)
            entry = found as LockEntry
            val interested = entry.interestedThreads
            // Releasing more times than acquired throws instead of passing silently.
            if (interested < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + key +
                        ", interestedThreads: " + entry.interestedThreads
                )
            }
            entry.interestedThreads = interested - 1
            if (entry.interestedThreads == 0) {
                val removed = (this.primary as MutableMap<String?, Any?>).remove(key) as LockEntry
                // The removal is checked against the entry just decremented, and any other entry
                // makes this throw.
                if (removed != entry) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + entry +
                            ", but actually removed: " + removed + ", safeKey: " + key
                    )
                }

                val lockPool = secondary as LockPool
                // The pool has its own lock, taken inside this holder's lock. When the pool
                // already holds 10 entries, the removed one is not kept.
                synchronized(lockPool.pool) {
                    if (lockPool.pool.size < 10) {
                        lockPool.pool.offer(removed)
                    }
                }
            }
        }

        // The unlock happens after leaving this holder's monitor, so the map is not locked while
        // the lock itself is released.
        entry.lock.unlock()
    }

    /**
     * Returns true when no prerequisite of the work is in a state other than 2, including work
     * with no prerequisites, since COUNT(*)=0 is then 1. A result with no row gives false.
     */
    fun hasCompletedPrerequisites(id: String?): Boolean {
        val query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)",
            1
        )
        // A null id is bound as SQL NULL. work_spec_id=NULL matches no row, so the count is 0 and
        // the method returns true.
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        (this.primary as RoomDatabase).assertNotSuspendingTransaction()
        val cursor: Cursor = DbQueries.query(this.primary as RoomDatabase, query, false)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0) != 0
            } else {
                false
            }
        } finally {
            // Closing the cursor and releasing the query happen in finally, so both run even when
            // reading the row throws.
            cursor.close()
            query.release()
        }
    }

    /**
     * Lists the ids of the work that names the given id as a prerequisite, one per row in cursor
     * order. Null columns stay null, and the list is presized to the row count.
     */
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }

        (this.primary as RoomDatabase).assertNotSuspendingTransaction()
        val cursor: Cursor = DbQueries.query(this.primary as RoomDatabase, query, false)
        val ids: ArrayList<String?>
        try {
            ids = ArrayList(cursor.getCount())
            while (cursor.moveToNext()) {
                ids.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return ids
    }

    fun preventsCornerOverlap(): Boolean {
        return (this.secondary as CardView).getPreventCornerOverlap()
    }

    /**
     * The four values are first stored in the card's k. Each side is then passed to CardView.c
     * added to the same side of the card's e, so left 4 with e.left 2 passes 6.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        (secondary as CardView).k.set(left, top, right, bottom)
        val card = secondary as CardView
        CardView.c(
            card,
            left + card.e.left,
            top + card.e.top,
            right + card.e.right,
            bottom + card.e.bottom
        )
    }

    /**
     * The resource must hold a BitmapDrawable. Its bitmap is rewrapped as a BitmapResource with
     * the pool from primary before being handed to the encoder in secondary.
     */
    override fun encode(data: Any?, file: File?, options: EncodeOptions?): Boolean {
        val resource = data as Resource<*>
        return (secondary as ResourceEncoder).encode(
            BitmapResource((resource.get() as BitmapDrawable).bitmap, primary as BitmapPool?),
            file,
            options
        )
    }

    /**
     * Hiding makes a visible recenter button invisible and leaves any other visibility as it is.
     * Showing calls showRecenterBtn only when the summary behavior is in state 5. The call then
     * passes on to the next listener in the chain, which must itself be a TaggedHolder, so every
     * link sees the same value.
     */
    fun onToggle(hide: Boolean) {
        val manager = primary as com.bumptech.glide.manager.NavigationPresenter
        if (hide) {
            val summary: View = (manager.view as NavigationView).recenterBtn
            if (summary.visibility == View.VISIBLE) {
                summary.visibility = View.INVISIBLE
            }
        } else {
            val navigationView = manager.view as NavigationView
            if (navigationView.summaryBehavior.state == 5) {
                navigationView.showRecenterBtn()
            }
        }
        val next = (secondary as ListenerChain).next as ToggleListener?
        if (next != null) {
            (next as TaggedHolder).onToggle(hide)
        }
    }

    /**
     * Each call builds a new service with two separate VersionRule instances and a new loader and
     * parser around the use case in secondary.
     */
    fun createService(): StaticContentService {
        return StaticContentService(
            primary as Configuration,
            VersionRule(),
            ContentLoader(ContentParser(), secondary as GetStaticContentStreamUseCase),
            VersionRule()
        )
    }

    /**
     * Copies the stored padding into a fresh object on every call, so the callback may change its
     * copy without altering the base, and each insets pass starts from the same original values.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val callback = primary as InsetsCallback
        val initialPadding = secondary as Padding
        val padding = Padding(0)
        padding.start = initialPadding.start
        padding.top = initialPadding.top
        padding.end = initialPadding.end
        padding.bottom = initialPadding.bottom
        return callback.apply(view, insets, padding)
    }

    /**
     * Encrypts bytes 0 until len of the secret with the public key in secondary. If the cipher
     * cannot be created, a FatalAlertException with code 80 is thrown. If both the wrap and the
     * plain encryption fail, the same code is thrown, carrying the wrap failure as its cause.
     */
    @Throws(FatalAlertException::class)
    fun encryptPreMasterSecret(preMasterSecret: ByteArray, len: Int): ByteArray {
        val c: Cipher = try {
            (primary as CipherProvider).createCipher()
        } catch (failure: GeneralSecurityException) {
            throw FatalAlertException(80.toShort(), null, failure)
        }

        try {
            c.init(Cipher.WRAP_MODE, secondary as PublicKey?, (primary as CipherProvider).random)
            // SecretKeySpec takes only bytes 0 until len, so with len 48 only the first 48 bytes
            // are wrapped even if the array is longer.
            return c.wrap(SecretKeySpec(preMasterSecret, 0, len, "TLS"))
        } catch (wrapFailure: Exception) {
            // fall back to plain encryption when the cipher cannot wrap keys
            try {
                c.init(Cipher.ENCRYPT_MODE, secondary as PublicKey?, (primary as CipherProvider).random)
                return c.doFinal(preMasterSecret, 0, len)
            } catch (encryptFailure: Exception) {
                throw FatalAlertException(80.toShort(), null, wrapFailure)
            }
        }
    }

    /**
     * Creates the map on first use. Storing under the ProtobufTag class means a second call
     * replaces the first value.
     */
    fun withProtobuf(a: ProtobufValue?) {
        if (secondary == null) {
            secondary = HashMap<Any?, Any?>()
        }
        (secondary as MutableMap<Any?, Any?>).put(ProtobufTag::class.java, a)
    }

    /**
     * For kind 5, equality holds against a ValuePair whose first and second match primary and
     * secondary by identity or equals. Another TaggedHolder of kind 5 is never equal, because it
     * is not a ValuePair. Other kinds use identity.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            5 -> {
                var equal = false
                if (other is ValuePair<*, *>) {
                    val first = other.first
                    if (first === primary || first != null && first == primary) {
                        val second = other.second
                        if (second === secondary || second != null && second == secondary) {
                            equal = true
                        }
                    }
                }
                return equal
            }
            else -> {
                return super.equals(other)
            }
        }
    }

    /**
     * Kind 5 hashes as primary's hash xor secondary's hash, with null counted as 0, so two equal
     * values such as "a" and "a" hash to 0.
     */
    override fun hashCode(): Int {
        when (kind) {
            5 -> {
                return (primary?.hashCode() ?: 0) xor (secondary?.hashCode() ?: 0)
            }
            else -> {
                return super.hashCode()
            }
        }
    }

    /**
     * Kind 29 prints a VersionTagsTuple of the two slots, and kind 5 prints the slots as Pair{a
     * 1}. Other kinds use the default form.
     */
    override fun toString(): String {
        when (kind) {
            29 -> {
                return java.lang.String.format("VersionTagsTuple<%s, %s>", primary as VersionTags?, secondary as Map<*, *>?)
            }
            5 -> {
                return "Pair{" + primary + " " + secondary + "}"
            }
            else -> {
                return super.toString()
            }
        }
    }

    companion object {
        /**
         * Reads the layout writeTo emits. Two single-byte algorithm codes come first, but only
         * when the negotiated version supports signature algorithms. A 16-bit length and that many
         * signature bytes follow.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun read(context: TlsContext, `in`: InputStream): TaggedHolder {
            val hasAlgorithm = TlsIo.supportsSignatureAlgorithms(
                (context as BaseTlsContext).securityParameters().negotiatedVersion
            )

            var signature: SignatureAndHash? = null
            if (hasAlgorithm) {
                signature = SignatureAndHash.create(TlsIo.readUint8(`in`), TlsIo.readUint8(`in`))
                // A signature algorithm of 0 is rejected with alert code 47 before any signature
                // bytes are read.
                if (signature.signatureAlgorithm.toInt() == 0) {
                    throw FatalAlertException(47.toShort(), null, null)
                }
            }

            val encoded = TlsIo.readFully(TlsIo.readUint16(`in`), `in`)
            // The result is kind 27, with a null algorithm pair when the version carries none.
            return TaggedHolder(signature, encoded)
        }
    }
}
