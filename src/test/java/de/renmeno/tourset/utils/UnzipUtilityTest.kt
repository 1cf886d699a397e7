/*
 * Checks that UnzipUtility writes a zip stream's files and folders below the target directory and
 * does not write an entry whose path leads out of it. The archive is built in memory and extracted
 * into a fresh temporary directory, which is deleted afterwards.
 */
package de.renmeno.tourset.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class UnzipUtilityTest {
    @Test
    fun toursetArchiveIsExtractedAndEntriesOutsideItAreSkipped() {
        val archive = ByteArrayOutputStream()
        ZipOutputStream(archive).use { zip ->
            for ((name, text) in listOf("108.sqlite" to "db", "images/" to null, "images/dom.jpg" to "jpg", "../outside.txt" to "x")) {
                zip.putNextEntry(ZipEntry(name))
                text?.let { zip.write(it.toByteArray()) }
                zip.closeEntry()
            }
        }
        val root = Files.createTempDirectory("toursets").toFile()
        // The folder 108 is not created beforehand, so the unzip has to create it.
        val target = File(root, "108")

        UnzipUtility().unzip(ZipInputStream(ByteArrayInputStream(archive.toByteArray())), target.path)

        assertEquals("db", File(target, "108.sqlite").readText())
        assertEquals("jpg", File(target, "images/dom.jpg").readText())
        assertFalse(File(root, "outside.txt").exists())
        root.deleteRecursively()
    }
}
