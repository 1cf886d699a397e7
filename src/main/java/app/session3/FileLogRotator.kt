/*
 * Rotation state for logs in logDir: active file log_last.txt, previous file log_old.txt, a
 * 500,000-byte limit, a written-byte count and a timestamp format down to seconds.
 */
package app.session3

import java.io.File
import java.io.PrintWriter
import org.threeten.bp.format.DateTimeFormatter

class FileLogRotator(private val logDir: File) {
	private val maxFileSize = 500_000L
	private val logLast = File(logDir, "log_last.txt")
	private val logOld = File(logDir, "log_old.txt")
	private var writer: PrintWriter? = null
	private var bytesWritten: Long = 0L
	private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
}
