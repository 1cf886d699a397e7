/*
 * Joins JSON fragments with a divider, writes the result to a file under an Exported folder in the
 * app's internal files directory, and returns a content URI for sharing it. The FileProvider
 * authority is the package name, so getUriForFile throws unless the manifest declares a provider
 * with that authority that covers this path.
 */
package de.renmeno.mobile.travelsuite.data.problemReport.usecase

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

class WriteJsonContentsToFileUseCase() {

    operator fun invoke(
        context: Context,
        fileName: String,
        jsonContents: List<String>,
        jsonDivider: String
    ): Uri {
        val content = joinJsonReportContents(jsonContents, jsonDivider)
        return writeJsonContentsToFile(
            context,
            "Exported" + "/" + fileName,
            content
        )
    }

    private fun joinJsonReportContents(jsonContents: List<String>, jsonDivider: String): String {
        return jsonContents.joinToString(jsonDivider)
    }

    private fun writeJsonContentsToFile(context: Context, path: String, content: String): Uri {
        val file = File(context.filesDir.absolutePath, path)
        if (file.exists()) {
            file.delete()
        }
        // Creates the Exported folder on first use. Without it, createNewFile would throw an
        // IOException.
        file.parentFile?.mkdirs()
        file.createNewFile()
        OutputStreamWriter(FileOutputStream(file)).use { it.write(content) }
        return FileProvider.getUriForFile(context, getFileProviderName(context), file)
    }

    companion object {
        private fun getFileProviderName(context: Context) = context.packageName.toString()
    }
}
