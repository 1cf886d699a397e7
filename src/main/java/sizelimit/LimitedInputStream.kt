/*
 * Wraps a stream and counts every byte it hands back, throwing IOException once the running total
 * passes limit; all reads funnel into countBytes, and closing closes the wrapped stream.
 */
package sizelimit

import java.io.IOException
import java.io.InputStream

class LimitedInputStream(
    val original: InputStream,
    val limit: Long
) : java.io.InputStream() {

    var bytesRead: Long = 0

    @Throws(IOException::class)
    override fun read(): Int {
        val read = original.read()
        // End of stream (-1) is not counted.
        if (read >= 0) {
            countBytes(1)
        }

        return read
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int {
        return read(b, 0, b.size)
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val read = original.read(b, off, len)
        if (read >= 0) {
            countBytes(read)
        }
        return read
    }

    @Throws(IOException::class)
    fun countBytes(count: Int) {
        bytesRead += count
        // Exactly limit bytes are allowed; with limit 10, reads of 8 then 4 throw on the second
        // read, after those bytes already sit in the caller's buffer.
        if (bytesRead > limit) {
            throw IOException("InputStream exceeded maximum size $limit bytes")
        }
    }

    @Throws(IOException::class)
    override fun close() {
        original.close()
    }
}
