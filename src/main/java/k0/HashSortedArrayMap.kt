/*
 * Implements map lookup, equality, hashing and printing over two parallel arrays: hashes holds one
 * hash per entry in ascending order, and keysAndValues interleaves each entry's key and value.
 * indexOf and indexOfNull find an entry by binary search on hashes plus a scan of the equal-hash
 * run, and equals uses them to look up the other map's entries. Only the first size positions
 * count, and a null key is found under hash 0.
 */
package k0

import util.collections.ArrayUtils

public class HashSortedArrayMap {

    /**
     * Must stay sorted ascending over its first size slots, because every lookup binary-searches
     * it.
     */
    lateinit var hashes: IntArray
    lateinit var keysAndValues: Array<Any?>
    /**
     * Live entry count; zero makes both lookups return -1 without reading the arrays.
     */
    @JvmField
    var size: Int = 0

    /**
     * The hashes are sorted, and the key for entry i sits at keysAndValues[2i]. Binary search can land
     * anywhere inside a run of equal hashes, so neighbours are scanned in both directions.
     */
    fun indexOf(hash: Int, key: Any): Int {
        val count = size
        if (count == 0) return -1
        val index = ArrayUtils.binarySearchInts(count, hash, hashes)
        // On a miss the search result is already the inverted insertion point, so it is passed
        // through unchanged.
        if (index < 0) return index
        if (key == keysAndValues[index shl 1]) return index
        // Example: with hashes [3, 5, 5, 7] and an absent key of hash 5, end stops at 3 whichever
        // 5 the search hit, so the result is ~3 = -4.
        var end = index + 1
        while (end < count && hashes[end] == hash) {
            if (key == keysAndValues[end shl 1]) return end
            end++
        }
        var start = index - 1
        while (start >= 0 && hashes[start] == hash) {
            if (key == keysAndValues[start shl 1]) return start
            start--
        }
        // A miss returns end inverted, the slot just past the equal-hash run, so inserting there
        // keeps hashes sorted.
        return end.inv()
    }

    /**
     * Same search as indexOf, but for the null key, which is looked up under hash 0 and compared
     * with == null.
     */
    fun indexOfNull(): Int {
        val count = size
        if (count == 0) return -1
        val index = ArrayUtils.binarySearchInts(count, 0, hashes)
        if (index < 0) return index
        if (keysAndValues[index shl 1] == null) return index
        var end = index + 1
        while (end < count && hashes[end] == 0) {
            if (keysAndValues[end shl 1] == null) return end
            end++
        }
        var start = index - 1
        while (start >= 0 && hashes[start] == 0) {
            if (keysAndValues[start shl 1] == null) return start
            start--
        }
        return end.inv()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        try {
            when (other) {
                is HashSortedArrayMap -> {
                    val count = size
                    if (count != other.size) return false

                    for (i in 0 until count) {
                        val k1 = keysAndValues[i shl 1]
                        val v1 = keysAndValues[(i shl 1) + 1]
                        var v2: Any?
                        val index = if (k1 == null) other.indexOfNull() else other.indexOf(k1.hashCode(), k1)
                        v2 = if (index >= 0) other.keysAndValues[(index shl 1) + 1] else null
                        if (v1 == null) {
                            // A null value only matches when the other map really holds the key;
                            // the repeated lookup tells a key mapped to null apart from an absent
                            // one.
                            if (v2 != null || (if (k1 == null) other.indexOfNull() else other.indexOf(k1.hashCode(), k1)) < 0) return false
                        } else {
                            if (v1 != v2) return false
                        }
                    }
                }
                is Map<*, *> -> {
                    if (size != other.size) return false

                    for (i in 0 until size) {
                        val k1 = keysAndValues[i shl 1]
                        val v1 = keysAndValues[(i shl 1) + 1]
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
        val hs = hashes
        val arr = keysAndValues
        var result = 0
        var i = 0
        var v = 1
        val s = size
        while (i < s) {
            val o = arr[v]
            val h = hs[i]
            // Adds value hash xor stored key hash for each entry, so the sum does not depend on
            // entry order; one entry with hash 5 and value hash 3 gives 6.
            result += (o?.hashCode() ?: 0) xor h
            i++
            v += 2
        }
        return result
    }

    override fun toString(): String {
        if (size <= 0) {
            return "{}"
        }

        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = keysAndValues[i shl 1]
            // Printing the map itself as a key or value would recurse into this toString, so a
            // marker is printed instead.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = keysAndValues[(i shl 1) + 1]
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
