/*
 * Shared empty arrays and the binary search that HashSortedArrayMap's lookups use.
 */
package util.collections

object ArrayUtils {

    @JvmField
    val EMPTY_INTS = IntArray(0)

    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any?>(0)

    @JvmStatic
    fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]

            when {
                midVal < value -> lo = mid + 1
                midVal > value -> hi = mid - 1
                else -> return mid
            }
        }

        // A miss returns ~lo; for example, searching for 6 in [3, 5, 7] ends with lo = 2 and
        // returns -3.
        return lo.inv()
    }
}
