/*
 * PairHolder keeps two untyped slots, first and second, and each method casts them to the types it
 * needs, so one class acts as a file-lock handle, a session status check, a load callback, a
 * signer, a header reader, Room helpers, a type registry, a block mixer and a task continuation.
 * Which methods can be called depends on what was put in the slots; on a holder built for another
 * role the casts throw. The int constructor builds preset pairs, such as the list and map that
 * getListFor and findAssignableTypes share under the instance lock. acquireLock returns a holder
 * of channel and lock, which unlockAndClose later releases.
 */
package app.holder

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import assetdelivery.SessionException
import assetdelivery.SessionManager
import assetdelivery.SessionOperation
import assetdelivery.SessionRecord
import assetdelivery.StatusUtil
import bundlekeys.BundleKeys
import cancellation.CancelListener
import codec.LongPacker
import com.bumptech.glide.load.data.DataFetcher
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.internal.ObjectConstructor
import app.solver.TypedHolder
import core.Component
import decode.DecodeCallbacks
import decode.MarkableInputStream
import engine.BuiltInCacheStrategy
import engine.SourceStep
import events.StateListener
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.Signature
import java.security.SignatureException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import load.DataOrigin
import load.HeaderParser
import load.HeaderReader
import loading.SettingsTask
import model.LoadRequest
import operations.CancelableOperation
import pool.BitmapStore
import pool.BufferPool
import registry.RegistryEntry
import reports.ReportController
import androidx.room.RoomDatabase
import room.InsertAdapter
import room.SqlQuery
import sql.QueryRunner
import state.States
import streams.ExceptionCapturingStream
import text.Token
import tlsalert.TlsAlertException
import tlssign.StreamSigner

class PairHolder(first: Any?, second: Any?) : CancelListener, HeaderReader, DataFetcher.DataCallback<Any?>,
    DecodeCallbacks, SessionOperation, SuccessContinuation<Any?, Void?>,
    ObjectConstructor<Any?>, Component, StreamSigner {

    @JvmField
    var first: Any? = first

    @JvmField
    var second: Any? = second


    /**
     * The arguments are stored crosswise: the first argument goes into second and the second into
     * first.
     */
    constructor(second: Any?, first: Any?, b: Int) : this(first, second)

    /**
     * t selects preset slot contents, and any value other than 8, 17, 9 or 10 takes the else
     * branch. For example, PairHolder(8) gives an empty list and map, which is the layout the
     * registry methods cast to.
     */
    constructor(t: Int) : this(null, null) {
        when (t) {
            8 -> {
                first = ArrayList<Any>()
                second = HashMap<Any, Any>()
            }
            17 -> {
                val f = TypedHolder(14)

                first = HashMap<Any, Any?>()
                second = f
            }
            // With 9, both slots stay null, as set by this(null, null).
            9 -> {

            }
            10 -> {
                first = Rect()
                second = Rect()
            }
            else -> {
                // With the default, first starts as an AtomicReference at States.INITIAL and
                // second holds a plain Object.
                first = AtomicReference(States.INITIAL)
                second = Object()
            }
        }

    }

    constructor() : this(null, null)

    companion object {
        // Takes an exclusive lock on the shared lock file; null when it can't be taken.
        @JvmStatic
        fun acquireLock(context: Context): PairHolder? {
            // Opening the channel and locking it are separate steps, so a failure while locking
            // can still close the channel that was opened.
            val channel: FileChannel
            try {
                // Mode "rw" creates the file when it does not exist yet.
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
            } catch (e: IOException) {
                return null
            } catch (e: Error) {
                return null
            } catch (e: OverlappingFileLockException) {
                return null
            }
            var lock: FileLock? = null
            try {
                // lock() blocks until the exclusive lock is granted. OverlappingFileLockException
                // means this JVM already holds an overlapping lock on the file. On success, the
                // holder stores the channel in first and the lock in second, the layout
                // unlockAndClose casts to.
                lock = channel.lock()
                return PairHolder(channel, lock)
            } catch (e: IOException) {
            } catch (e: Error) {
            } catch (e: OverlappingFileLockException) {
            }
            // Failure path: the lock is released if it was obtained and the channel is closed, so
            // the descriptor does not stay open after null is returned.
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            try {
                channel.close()
            } catch (e: IOException) {
            }
            return null
        }

        // Joins the tokens with spaces and stores each token's start offset in it.
        @JvmStatic
        fun joinTokens(list: List<*>): String {
            // Each offset is read before its token is appended, so it is the token's start. For
            // example, tokens "a", "bc" and "d" give "a bc d" with offsets 0, 2 and 5. An empty
            // list gives an empty string and sets no offsets.
            val builder = StringBuilder()
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                val token = iterator.next() as Token
                token.offset = builder.length
                builder.append(token)
                while (iterator.hasNext()) {
                    builder.append(" ")
                    val next = iterator.next() as Token
                    next.offset = builder.length
                    builder.append(next)
                }
            }
            return builder.toString()
        }
    }

    /**
     * Returns true when session_id is 0 or unknown to the manager. It returns false when the
     * stored record's status is 6. Otherwise it returns true when StatusUtil.statusesMatch says
     * the first pack's reported status differs from the stored one.
     */
    override fun execute(): Any? {
        val manager = first as SessionManager
        val bundle = second as Bundle
        val sessionId = bundle.getInt("session_id")
        if (sessionId != 0) {
            val sessions = manager.sessions
            if (sessions.containsKey(sessionId)) {
                val record = sessions[sessionId] as SessionRecord
                if (record.state.status == 6) {
                    return false
                }
                val packNames = bundle.getStringArrayList("pack_names")
                if (packNames == null || packNames.isEmpty()) {
                    // A bundle for a known session that lacks pack names is an error, not a false
                    // result.
                    throw SessionException("Session without pack received.")
                }
                // The key is built from "status" and the first pack name; getInt gives 0 when the
                // key is absent.
                val status = bundle.getInt(BundleKeys.forPack("status", packNames[0]))
                return !StatusUtil.statusesMatch(record.state.status, status)
            }
        }
        return true
    }

    override fun onLoadFailed(e: Exception) {

        // The identity check drops callbacks from any load that is no longer the step's active
        // load.
        if ((second as SourceStep).activeLoad != null && (second as SourceStep).activeLoad === first as LoadRequest?) {
            (second as SourceStep).callback.onFetchFailed(
                (second as SourceStep).originalKey,
                e,
                (first as LoadRequest).fetcher,
                (first as LoadRequest).fetcher.getDataSource()
            )
        }
    }

    override fun onDataReady(data: Any?) {
        if ((second as SourceStep).activeLoad != null && (second as SourceStep).activeLoad === first as LoadRequest?) {
            val step = second as SourceStep
            val request = first as LoadRequest
            val strategy = step.helper.cacheStrategy
            if (data != null) {
                val dataSource = request.fetcher.getDataSource()
                // Kind 1 forwards at once. Kind 2 defers data not from the disk or memory cache.
                // Other kinds defer only REMOTE data. Deferring stores the data in pendingData,
                // asks the callback to reschedule and returns before onFetchReady. Null data skips
                // this check and is always forwarded.
                when ((strategy as BuiltInCacheStrategy).kind) {
                    1 -> {
                    }
                    2 -> if (dataSource != DataOrigin.DATA_DISK_CACHE && dataSource != DataOrigin.MEMORY_CACHE) {
                        step.pendingData = data
                        step.callback.reschedule()
                        return
                    }
                    else -> if (dataSource == DataOrigin.REMOTE) {
                        step.pendingData = data
                        step.callback.reschedule()
                        return
                    }
                }
            }
            step.callback.onFetchReady(
                request.sourceKey,
                data,
                request.fetcher,
                request.fetcher.getDataSource(),
                step.originalKey
            )
        }
    }

    override fun signData(): ByteArray {
        try {
            return (first as Signature).sign()
        } catch (e: SignatureException) {
            // A SignatureException is rethrown as a TlsAlertException carrying 80, no message and
            // the original cause.
            throw TlsAlertException(80.toShort(), null, e)
        }
    }

    override fun readFrom(parser: HeaderParser): Int {

        // The reset in finally rewinds the stream even when parse throws, so a later reader sees
        // the same bytes. This assumes the stream was marked before the call.
        try {
            return parser.parse((first as InputStream), second as BufferPool)
        } finally {
            (first as InputStream).reset()
        }
    }

    override fun getOutputStream(): OutputStream {
        return second as OutputStream
    }

    override fun resetLength() {
        // The mark limit is set to the current buffer length while holding the stream's lock.
        synchronized(first as MarkableInputStream) {
            (first as MarkableInputStream).markLimit = (first as MarkableInputStream).buffer.size
        }
    }

    fun getLongPreference(key: String?): Long? {
        // Returns null both when no row matches the key and when the row's long_value is SQL NULL.
        // The statement is released and the cursor is closed in finally.
        val statement = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        statement.bindString(1, key)
        (first as RoomDatabase).assertNotSuspendingTransaction()
        var value: Long? = null
        val result: Cursor = QueryRunner.query(first as RoomDatabase, statement, false)
        return try {
            if (result.moveToFirst()) {
                if (!result.isNull(0)) {
                    value = result.getLong(0)
                }
            }
            value
        } finally {
            result.close()
            statement.release()
        }
    }

    /**
     * Never returns an instance: it always throws, with the message held in first.
     */
    override fun construct(): Nothing {
        throw com.google.gson.JsonIOException(first as String)
    }

    /**
     * Each package is added to the ordered list only on its first request, and that order is the
     * search order of findAssignableTypes. The returned list is the one stored in the map, so
     * entries added to it are seen by later lookups.
     */
    @Synchronized
    fun getListFor(`package`: String?): MutableList<Any?> {
        if (!(first as MutableList<Any?>).contains(`package`)) {
            (first as MutableList<Any?>).add(`package`)
        }
        var list: MutableList<Any?>? =
            (this.second as MutableMap<Any?, Any?>).get(`package`) as MutableList<Any?>?
        if (list == null) {
            list = ArrayList()
            (second as MutableMap<Any?, Any?>).put(`package`, list)
        }
        return list
    }

    /**
     * An entry matches when its dataClass is a supertype of sourceClass and its resourceClass is a
     * subtype of targetClass. For example, an entry whose dataClass is InputStream matches a
     * sourceClass of FileInputStream. Results keep package order, and a resourceClass already in
     * the result is skipped.
     */
    @Synchronized
    fun findAssignableTypes(sourceClass: Class<*>, targetClass: Class<*>): ArrayList<Class<*>?> {
        val result = ArrayList<Class<*>?>()
        val buckets = (this.first as List<String>).iterator()
        while (buckets.hasNext()) {
            val `package` = buckets.next()
            val entries = (second as Map<*, *>).get(`package`) as List<RegistryEntry>?
            if (entries != null) {
                val entryIterator: Iterator<RegistryEntry> = entries.iterator()
                while (entryIterator.hasNext()) {
                    val typePair: RegistryEntry = entryIterator.next()
                    if (typePair.dataClass.isAssignableFrom(sourceClass)) {
                        if (targetClass.isAssignableFrom(typePair.resourceClass)) {
                            if (!result.contains(typePair.resourceClass)) {
                                result.add(typePair.resourceClass)
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    fun getString(id: Int): String {
        return (second as Resources).getString(id)
    }

    /**
     * If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
     * transaction back.
     */
    fun saveInTransaction(preference: Preference?) {
        (first as RoomDatabase).assertNotSuspendingTransaction()
        (first as RoomDatabase).beginTransaction()
        try {
            (second as InsertAdapter).insert(preference)
            (first as RoomDatabase).setTransactionSuccessful()
        } finally {
            (first as RoomDatabase).endTransaction()
        }
    }

    override fun onCancel() {
        (first as CancelableOperation).cancel()
    }

    /**
     * When the capturing stream recorded an exception, the bitmap goes back to the pool before the
     * exception is rethrown. With no exception, nothing happens.
     */
    override fun deliverBitmap(bitmap: Bitmap?, pool: BitmapStore) {
        val error = (second as ExceptionCapturingStream).exception
        if (error != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw error
        }
    }

    // Mixes the 16-byte block in place through the lookup table held in second.
    fun hashBlock(buffer: ByteArray) {
        // The table needs at least 256 rows of two longs, since each row index is a byte value
        // from 0 to 255. Bytes are consumed from 15 down to 0, and the 128-bit value (vh, vl) is
        // shifted right one byte per step. The final value is written back as two longs at offsets
        // 0 and 8.
        val tab: Array<LongArray> = second as Array<LongArray>
        val index = buffer[15].toInt() and 0xff
        var vh = tab[index][0]
        var vl = tab[index][1]
        for (i in 14 downTo 0) {
            val uh = buffer[i].toInt() and 0xff
            val tmp = tab[uh]
            // shifted moves vl's low byte to the top byte before that byte is shifted out. It is
            // then xored into vh at shifts of 0, 1, 2 and 7 bits.
            val shifted = vl shl 7 * 8
            vl = vl ushr 8
            vl = vl or (vh shl 7 * 8)
            vh = vh ushr 8
            vh = vh xor tmp[0] xor shifted xor (shifted ushr 1) xor
                    (shifted ushr 2) xor (shifted ushr 7)
            vl = vl xor tmp[1]
        }
        LongPacker.writeLong(vh, 0, buffer)
        LongPacker.writeLong(vl, 8, buffer)
    }

    /**
     * Casts the slots as acquireLock filled them: the lock is released before the channel is
     * closed.
     */
    fun unlockAndClose() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
        }
    }

    /**
     * Listeners are called in list order; an element that is not a StateListener throws at that
     * point.
     */
    fun notifyListeners(success: Boolean) {
        for (x in second as List<Any?>) {
            (x as StateListener).onStateChanged(success)
        }
    }

    /**
     * A null result finishes at once without touching the controller. Otherwise the controller is
     * prepared, its pending work is scheduled on the Executor in first, and completion is set;
     * trySetResult has no effect if completion is already set.
     */
    override fun then(result: Any?): Task<Void?> {
        return if (result == null) {
            Tasks.forResult(null)
        } else {
            ReportController.prepare(((second as SettingsTask).owner as ControllerHolder).controller as ReportController)
            (((second as SettingsTask).owner as ControllerHolder).controller as ReportController).pendingWork
                .schedule(null, first as Executor?)
            (((second as SettingsTask).owner as ControllerHolder).controller as ReportController).completion
                .trySetResult(null)
            Tasks.forResult(null)
        }
    }
}
