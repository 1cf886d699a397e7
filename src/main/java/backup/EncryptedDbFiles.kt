/*
 * Points at an SQLCipher database file and attachments folder inside a source directory and opens
 * that database read-only with the given password on first use.
 */
package backup

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase
import java.io.File

class EncryptedDbFiles(
        ctx: Context,
        val password: String,
        srcDir: File,
        dstDir: File
) {
    val databaseFile = File(srcDir, "db.sqlite3")
    val attachmentsDir = File(srcDir, "attachments")

    init {
        File(dstDir, "attachments")
    }

    /**
     * Because this is lazy, openDatabase runs only on first access, after the later init block has
     * already loaded the native libraries.
     */
    val databaseLazy = lazy {
        SQLiteDatabase.openDatabase(databaseFile.path, password, null, SQLiteDatabase.OPEN_READONLY)
    }

    init {
        SQLiteDatabase.loadLibs(ctx)
    }
}
