package persistence

import android.content.Context
import android.view.MenuItem
import collection.ArrayMap
import collection.TableIndex
import app.countryinfo.CountryInfoConsumer
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import events.Observer
import functions.Callbacks
import menu.CompatMenuItem
import observers.CallbackObserver
import androidx.room.RoomDatabase
import schedulers.SchedulerProvider
import androidx.sqlite.db.SupportSQLiteStatement as Statement
import streams.ForecastStream
import subjects.UpdateSubject
import support.Helpers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base holding three untyped slots whose meaning depends on the constructor used: a cached
 * compiled [Statement] of a [RoomDatabase], wrapped menu items, or the subscriptions that feed
 * an [UpdateSubject].
 */
@Suppress("UNCHECKED_CAST")
abstract class SharedStatementHolder {
    @JvmField
    var source: Any? = null

    @JvmField
    var statementInUse: Any? = null

    @JvmField
    var statement: Any? = null

    /**
     * Only mode 4 fills the slots that createObservable reads. Any other mode leaves all three
     * null.
     */
    constructor(mode: Int) {
        if (mode == 4) {
            source = Helpers.createSubject("create<T>()")
            statementInUse = DisposableGroup()
            statement = AtomicBoolean(false)
        }
    }

    constructor(context: Context?) {
        source = context
    }

    /**
     * The statement is compiled lazily, on the first acquire. The flag records whether that shared
     * statement is currently handed out.
     */
    constructor(database: RoomDatabase) {
        source = database
        statementInUse = AtomicBoolean(false)
        statement = lazy {
            val sql = createSql()
            database.compileStatement(sql)
        }
    }

    constructor()

    abstract fun entityClass(): Class<*>

    /**
     * Returns the shared statement when it is free, otherwise compiles a new one.
     */
    fun acquireStatement(): Statement {
        (source as RoomDatabase).assertNotMainThread()
        // Only one caller at a time can win the compare-and-set and get the shared statement.
        // Concurrent callers each get a freshly compiled one instead.
        return if ((statementInUse as AtomicBoolean).compareAndSet(false, true)) {
            (statement as Lazy<Statement>).value
        } else {
            val sql = createSql()
            (source as RoomDatabase).compileStatement(sql)
        }
    }

    /**
     * The sql statement to be compiled.
     */
    abstract fun createSql(): String

    abstract fun onClose()

    abstract fun onOpen()

    /**
     * On first call subscribes to every stream of [subscriptions] on the default scheduler;
     * always returns the subject held in [source].
     */
    fun createObservable(): UpdateSubject {
        // The compare-and-set makes the subscriptions happen once per holder. Later calls only
        // return the subject.
        if ((statement as AtomicBoolean).compareAndSet(false, true)) {
            (statementInUse as DisposableGroup).clear()
            // Each stream is observed on the default scheduler. Its observer is added to the group
            // so that it can be disposed along with the others.
            for ((key, value) in subscriptions()) {
                val disposables = statementInUse as DisposableGroup
                val stream = value.observeOn(SchedulerProvider.DEFAULT)
                val consumer = CountryInfoConsumer(4, this, key)
                val observer = CallbackObserver(consumer, Callbacks.ERROR_HANDLER, Callbacks.EMPTY_ACTION)
                stream.subscribe(observer)
                disposables.add(observer)
            }
        }
        return source as UpdateSubject
    }

    /**
     * Returns a cached wrapper for [CompatMenuItem]s, creating it on first use; other items are
     * returned as they are.
     */
    fun wrapMenuItem(item: MenuItem?): MenuItem? {
        if (item is CompatMenuItem) {
            // The map is created on first use and never replaced. The same CompatMenuItem
            // therefore always gets the same wrapper.
            if (statementInUse == null) {
                statementInUse = ArrayMap<CompatMenuItem, MenuItem>()
            }
            var wrapper: MenuItem? = (statementInUse as ArrayMap<CompatMenuItem, MenuItem>).getOrDefault(
                item, null
            )
            if (wrapper == null) {
                // Requires source to be the Context passed to the Context constructor.
                wrapper = MenuItemWrapper(source as Context, item)
                (statementInUse as ArrayMap<CompatMenuItem, MenuItem>).put(item, wrapper)
            }
            return wrapper
        }
        return item
    }

    /**
     * Marks the shared statement as free again when [statement] is that statement.
     *
     * @param statement The statement to release
     */
    fun releaseStatement(statement: Statement) {
        // Identity comparison, so statements compiled because the shared one was busy leave the
        // flag set. Reading value compiles the shared statement if it was never acquired.
        if (statement === (this.statement as Lazy<Statement>).value) {
            (statementInUse as AtomicBoolean).set(false)
        }
    }

    abstract fun observe(observer: Observer)
    abstract fun flush()
    abstract fun subscriptions(): Map<Class<*>, ForecastStream>

    /**
     * Copies the cell [columnIndex] of every row into [output], using a new array of the same
     * component type when [output] is too small.
     */
    fun getValues(columnIndex: Int, output: Array<Any?>): Array<Any?> {
        val size = rowCount()
        // Mirrors Collection.toArray(T[]). For example, with 3 rows and an output of length 2, a
        // new array of length 3 with output's component type is used.
        val result: Array<Any?> = if (output.size < size) {
            java.lang.reflect.Array.newInstance(
                output.javaClass.componentType,
                size
            ) as Array<Any?>
        } else {
            output
        }
        for (i in 0 until size) {
            result[i] = getCell(i, columnIndex)
        }
        // With 3 rows and an output of length 5, slot 3 is set to null to mark the end, and slot 4
        // keeps its old value.
        if (result.size > size) {
            result[size] = null
        }
        return result
    }

    abstract fun commit()

    /**
     * The number of rows.
     *
     * @return The number of rows.
     */
    abstract fun rowCount(): Int

    /**
     * @param index The row.
     * @param cellIndex The index of the cell.
     * @return The value of the indexed cell.
     */
    abstract fun getCell(index: Int, cellIndex: Int): Any?

    abstract fun clearAll()

    abstract fun reset()

    abstract fun createTable(): TableIndex

    abstract fun positionOf(element: Any?): Int

    abstract fun positionOfValue(value: Any?): Int

    abstract fun set(index: Int, value: Any?): Any?

    abstract fun put(key: Any?, value: Any?)

    abstract fun removeAt(index: Int)

    companion object {
        @JvmStatic
        fun setEquals(set: Set<Any?>, other: Any?): Boolean {
            if (set === other) {
                return true
            }
            if (other is Set<*>) {
                // containsAll can throw for sets that reject nulls or foreign element types. Such
                // sets count as not equal.
                return try {
                    set.size == other.size && set.containsAll(other)
                } catch (e: NullPointerException) {
                    false
                } catch (e: ClassCastException) {
                    false
                }
            }
            return false
        }

        /**
         * Removes every key of [map] that is not in [collection].
         *
         * @return Whether [map] changed.
         */
        @JvmStatic
        fun retainKeys(map: MutableMap<Any?, Any?>, collection: Collection<Any?>): Boolean {
            val size = map.size
            val iterator = map.keys.iterator()
            while (iterator.hasNext()) {
                if (!collection.contains(iterator.next())) {
                    iterator.remove()
                }
            }
            // Only removals change the size, so this is true exactly when at least one key was
            // dropped. For example, keys {a, b, c} kept by [a] gives true and leaves {a}.
            return size != map.size
        }
    }
}
