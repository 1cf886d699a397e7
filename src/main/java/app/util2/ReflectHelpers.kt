/*
 * Gathers small stateless top-level helpers, exposed to Java under the class name ReflectHelpers,
 * which can be called in any order. They check parameters for null before returning a length or
 * iterator, apply a function to one element of a string or unsigned array, and build strings with
 * StringBuilder. They also build reflection objects and map small integer codes to numbers, names
 * or the next code.
 */
@file:JvmName("ReflectHelpers")

package app.util2

import android.net.Uri
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker

/**
 * Both checks run before the length is read, so a null argument fails with the given parameter
 * name; name is only checked and is never invoked.
 */
fun lengthOf(ch: CharSequence, chParamName: String, name: Function1<*, *>, nameParamName: String): Int {
    Intrinsics.checkNotNullParameter(ch, chParamName)
    Intrinsics.checkNotNullParameter(name, nameParamName)
    return ch.length
}

/**
 * index must lie in 0 until ch.length, or get throws before fn runs.
 */
fun charMapped(ch: CharSequence, index: Int, fn: Function1<Char, Any?>): Any? {
    return fn.invoke(ch.get(index))
}

/**
 * A null value throws at value!!, and the sum wraps modulo 2^32: 4294967295u plus 1 gives 0u, and
 * 5u with extra -1 gives 4u because -1 converts to 4294967295u.
 */
fun plusUInt(value: UInt?, extra: Int): UInt {
    return value!!.plus(extra.toUInt())
}

/**
 * Wraps the named property of clazz, with its signature string and flags u, in a reference object
 * and registers it through Reflection.property1.
 */
fun createProperty1(clazz: Class<*>, property: String, support: String, u: Int): KProperty1<*, *> {
    return Reflection.property1(PropertyReference1Impl(clazz, property, support, u))
}

/**
 * For 0..9 with inc 1 this returns 10, the exclusive end; Int overflow wraps silently.
 */
fun endPlus(range: IntRange, inc: Int): Int {
    return range.endInclusive.plus(inc)
}

fun getULongMapped(array: ULongArray, index: Int, fn: Function1<ULong, Any?>): Any? {
    return fn.invoke(array.get(index))
}

fun getUShortMapped(array: UShortArray, index: Int, fn: Function1<UShort, Any?>): Any? {
    return fn.invoke(array.get(index))
}

/**
 * For example, mode 2 returns 0x180 (384); this table differs from bitsForModeAlt only at mode 2.
 */
fun bitsForMode(mode: Int): Int {
    return when (mode) {
        1 -> 0x60
        2 -> 0x180
        3 -> -1
        // unknown modes are rejected
        else -> throw NullPointerException()
    }
}

fun putNewList(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    // Any existing value for key is replaced, and a LinkedHashMap keeps the key's original
    // insertion position when that happens.
    map.put(key, list)
    return list
}

/**
 * Same contract as putNewList, but the ordering of keys depends on the map implementation passed
 * in.
 */
fun putNewListMap(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map.put(key, list)
    return list
}

fun bitsForModeAlt(mode: Int): Int {
    return when (mode) {
        1 -> 0x60
        // Mode 2 gives 0x200 here, where bitsForMode gives 0x180.
        2 -> 0x200
        3 -> -1
        // unknown modes are rejected
        else -> throw NullPointerException()
    }
}

fun getUIntMapped(array: UIntArray, index: Int, fn: Function1<UInt, Any?>): Any? {
    return fn.invoke(array.get(index))
}

fun getBooleanFlag(field: Flags.BooleanFlagField, flags: Int, message: String): Boolean {
    val value = field.get(flags)
    // message becomes the error text if the field yields null.
    Intrinsics.checkNotNullExpressionValue(value, message)
    return value
}

fun getFromEnd(list: ArrayList<*>, n: Int): Any? {
    // n counts back from the end, so n = 1 gives the last element; n = 0 or n greater than size
    // throws IndexOutOfBoundsException.
    return list.get(list.size.minus(n))
}

fun getFromEndList(list: List<*>, n: Int): Any? {
    return list.get(list.size.minus(n))
}

fun getUByteMapped(array: UByteArray, index: Int, fn: Function1<UByte, Any?>): Any? {
    return fn.invoke(array.get(index))
}

fun appendChar(prefix: String, ch: Char): String {
    return StringBuilder(prefix).append(ch).toString()
}

fun appendInt(prefix: String, value: Int): String {
    return StringBuilder(prefix).append(value).toString()
}

/**
 * For example, ("id", 7, "x") gives "id7x".
 */
fun appendIntAndString(prefix: String, value: Int, str: String): String {
    return StringBuilder(prefix).append(value).append(str).toString()
}

fun iteratorOf(values: Iterable<*>, valuesParamName: String, fn: Function1<*, *>, fnParamName: String): Iterator<*> {
    Intrinsics.checkNotNullParameter(values, valuesParamName)
    Intrinsics.checkNotNullParameter(fn, fnParamName)
    // fn is only null-checked, and the iterator returned walks values unchanged.
    return values.iterator()
}

fun sequenceIterator(seq: Sequence<*>, seqParamName: String, fn: Function1<*, *>, fnParamName: String): Iterator<*> {
    Intrinsics.checkNotNullParameter(seq, seqParamName)
    Intrinsics.checkNotNullParameter(fn, fnParamName)
    return seq.iterator()
}

fun sumFour(a: Int, b: Int, c: Int, d: Int): Int {
    // The sum wraps on overflow: Int.MAX_VALUE plus 1, 0 and 0 gives Int.MIN_VALUE.
    return a.plus(b).plus(c).plus(d)
}

fun appendUri(prefix: String, uri: Uri): String {
    return StringBuilder(prefix).append(uri).toString()
}

fun describeStatusCode(code: Int): String {
    return when (code) {
        1 -> "OK"
        2 -> "TRANSIENT_ERROR"
        3 -> "FATAL_ERROR"
        4 -> "INVALID_PAYLOAD"
        // unknown codes are described by the text "null"
        else -> "null"
    }
}

/**
 * The codes form a cycle 1 → 3 → 2 → 1, so three calls return the starting code.
 */
fun nextCode(code: Int): Int {
    return when (code) {
        1 -> 3
        2 -> 1
        3 -> 2
        // unknown codes are rejected
        else -> throw NullPointerException()
    }
}

fun appendMarker(prefix: String, marker: SimpleTypeMarker, suffix: String): StringBuilder {
    // Returns the builder rather than a String, so the caller can keep appending.
    return StringBuilder(prefix).append(marker).append(suffix)
}

fun appendObject(prefix: String, obj: Any?): String {
    // A null obj is appended as the text "null".
    return StringBuilder(prefix).append(obj).toString()
}

fun concat(prefix: String, value: String): String {
    return "$prefix$value"
}

fun childFqName(name: String, base: FqName, message: String): FqName {
    val child = base.child(Name.identifier(name))
    // message becomes the error text if child yields null.
    Intrinsics.checkNotNullExpressionValue(child, message)
    return child
}

fun describeSourceKind(kind: Int): String {
    return when (kind) {
        1 -> "SOURCE"
        2 -> "TRANSFORMED"
        3 -> "NONE"
        // unknown kinds are described by the text "null"
        else -> "null"
    }
}

fun rangeIterator(start: Int, end: Int): IntIterator {
    // Both ends are inclusive, so (3, 5) yields 3, 4 and 5, while start greater than end yields no
    // elements.
    return IntRange(start, end).iterator()
}
