/*
 * Fold step that gathers zip entry modification times in milliseconds.
 */
package backup

import java.util.zip.ZipEntry

object ZipTimestampAccumulator : (List<Long>, ZipEntry) -> List<Long> {
    /**
     * plus returns a new list, so acc itself is never changed.
     */
    override fun invoke(acc: List<Long>, zipEntry: ZipEntry): List<Long> = acc.plus(zipEntry.lastModifiedTime.toMillis())
}
