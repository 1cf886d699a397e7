/*
 * Extracts a zipped database from the app assets into a target directory, then opens a database by
 * name and sets an encryption key on it. The class is itself a function of key, database name and
 * zip asset name, and invoke just forwards to unpackDatabase.
 */
package app.auth

import android.content.res.AssetManager
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.couchbase.lite.EncryptionKey
import logging.log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

class DatabaseUnpacker(
    private val assets: AssetManager,
    private val targetDir: File
) : (EncryptionKey, String, String) -> Database {
    @Throws(CouchbaseLiteException::class, IOException::class)
    fun unpackDatabase(
        encryptionKey: EncryptionKey,
        databaseName: String,
        zipfileName: String
    ): Database {
        log("Unpacking database $zipfileName, $databaseName")
        val inputStream: InputStream = assets.open(zipfileName)
        // Entry contents are copied through this 1 KB buffer.
        val buffer = ByteArray(1024)

        val zipEntries = ZipInputStream(inputStream)
        try {
        var zipEntry = zipEntries.nextEntry
        while (zipEntry != null) {
            val fileName = zipEntry.name
            val destinationFile = File(targetDir, fileName)

            // security step to prevent ZIP-slip attack
            if (!destinationFile.canonicalPath.startsWith(targetDir.canonicalPath)) {
                throw SecurityException("Zip Path Traversal Vulnerability")
            }

            if (zipEntry.isDirectory) {
                destinationFile.mkdirs()
            } else {
                // Parent folders are created here because a file entry may come before its
                // directory entry, or have none.
                File(destinationFile.parent).mkdirs()
                FileOutputStream(destinationFile).use { outputStream ->

                var length = zipEntries.read(buffer)
                // read returns -1 at the end of the current entry, which ends the copy.
                while (length > 0) {
                    outputStream.write(buffer, 0, length)
                    length = zipEntries.read(buffer)
                }
                }
            }
            zipEntry = zipEntries.nextEntry
        }
        zipEntries.closeEntry()
        } finally {
        // Both streams are closed in finally, so the asset is released even when extraction
        // throws.
        zipEntries.close()
        inputStream.close()
        }

        // Encrypt the unpacked database with the given key
        val configuration = DatabaseConfiguration()
        // The database opens with the default configuration, which names neither targetDir nor any
        // encryption key, so the key is only applied in the next step.
        val db = Database(databaseName, configuration)
        // changeEncryptionKey re-encrypts the opened database with the given key.
        db.changeEncryptionKey(encryptionKey)
        return db
    }

    override fun invoke(encryptionKey: EncryptionKey, databaseName: String, zipfileName: String): Database {
        return unpackDatabase(encryptionKey, databaseName, zipfileName)
    }
}
