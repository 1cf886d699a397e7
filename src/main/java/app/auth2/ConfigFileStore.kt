/*
 * Writes a configuration string to a fixed-name JSON file in the app's cache directory. Both the
 * directory and the file are resolved lazily on first use.
 */
package app.auth2

import android.content.Context

import java.io.File
import java.io.IOException

class ConfigFileStore(context: Context) {

    val cacheFile: Lazy<File> = lazy { context.cacheDir }
    val configFile: Lazy<File> = lazy { File(cacheFile.value, "msal_config_file_cached.json") }

    @Throws(IOException::class)
    fun writeConfig(mostRecentConfig: String) {
        configFile.value.createNewFile()
        // createNewFile does nothing when the file already exists. The writer then truncates the
        // file, so each call replaces the previous contents.
        configFile.value.bufferedWriter().use {
            it.write(mostRecentConfig)
        }
    }
}
