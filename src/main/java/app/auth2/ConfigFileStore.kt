package app.auth2

import android.content.Context

import config.ConfigFileInitializer
import files.CacheDirInitializer

import java.io.File
import java.io.IOException

class ConfigFileStore(context: Context) {

    val cacheFile: Lazy<File> = lazy(CacheDirInitializer(context, 2))
    val configFile: Lazy<File> = lazy(ConfigFileInitializer(this, 19))

    @Throws(IOException::class)
    fun writeConfig(mostRecentConfig: String) {
        // createNewFile does nothing if the file exists. The writer then truncates and overwrites
        // it.
        configFile.value.createNewFile()
        configFile.value.bufferedWriter().use {
            it.write(mostRecentConfig)
        }
    }
}
