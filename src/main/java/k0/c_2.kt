package k0

import util.collections.ArrayUtils

public class c_2 {

    lateinit var a: IntArray
    lateinit var b: Array<Any?>
    @JvmField
    var c: Int = 0

    /**
     * Hashes in a are sorted, and the key for entry i sits at b[2i]. Binary search can land
     * anywhere inside a run of equal hashes, so neighbours are scanned in both directions.
     */
    fun a(hash: Int, key: Any): Int {
        val count = c
        if (count == 0) return -1
        val index = ArrayUtils.binarySearchInts(count, hash, a)
        if (index < 0) return index
        if (key == b[index shl 1]) return index
        var end = index + 1
        while (end < count && a[end] == hash) {
            if (key == b[end shl 1]) return end
            end++
        }
        var start = index - 1
        while (start >= 0 && a[start] == hash) {
            if (key == b[start shl 1]) return start
            start--
        }
        // A miss returns end inverted, the slot just past the equal-hash run, so inserting there
        // keeps a sorted.
        return end.inv()
    }

    /**
     * Same lookup for a null key, which is searched under hash 0.
     */
    fun b(): Int {
        val count = c
        if (count == 0) return -1
        val index = ArrayUtils.binarySearchInts(count, 0, a)
        if (index < 0) return index
        if (b[index shl 1] == null) return index
        var end = index + 1
        while (end < count && a[end] == 0) {
            if (b[end shl 1] == null) return end
            end++
        }
        var start = index - 1
        while (start >= 0 && a[start] == 0) {
            if (b[start shl 1] == null) return start
            start--
        }
        return end.inv()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        try {
            when (other) {
                is c_2 -> {
                    val count = c
                    if (count != other.c) return false

                    for (i in 0 until count) {
                        val k1 = b[i shl 1]
                        val v1 = b[(i shl 1) + 1]
                        var v2: Any?
                        val index = if (k1 == null) other.b() else other.a(k1.hashCode(), k1)
                        v2 = if (index >= 0) other.b[(index shl 1) + 1] else null
                        if (v1 == null) {
                            // A null value matches only if other also yields null and really holds
                            // the key. A second lookup checks that the key is present.
                            if (v2 != null || (if (k1 == null) other.b() else other.a(k1.hashCode(), k1)) < 0) return false
                        } else {
                            if (v1 != v2) return false
                        }
                    }
                }
                is Map<*, *> -> {
                    if (c != other.size) return false

                    for (i in 0 until c) {
                        val k1 = b[i shl 1]
                        val v1 = b[(i shl 1) + 1]
                        val v2 = other[k1]
                        if (v1 == null) {
                            if (v2 != null || !other.containsKey(k1)) return false
                        } else {
                            if (v1 != v2) return false
                        }
                    }
                }
                else -> {
                    return false
                }
            }
            return true
        } catch (e: NullPointerException) {
            return false
        } catch (e: ClassCastException) {
            return false
        }
    }

    override fun hashCode(): Int {
        val hs = a
        val arr = b
        var result = 0
        var i = 0
        var v = 1
        val s = c
        while (i < s) {
            val o = arr[v]
            val h = hs[i]
            // A sum of (value hash xor stored hash) per entry, so entry order never changes the
            // result.
            result += (o?.hashCode() ?: 0) xor h
            i++
            v += 2
        }
        return result
    }

    override fun toString(): String {
        if (c <= 0) {
            return "{}"
        }

        val buffer = StringBuilder(c * 28)
        buffer.append('{')
        for (i in 0 until c) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = b[i shl 1]
            // A self-reference prints as "(this Map)" instead of recursing without end.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = b[(i shl 1) + 1]
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }
}
