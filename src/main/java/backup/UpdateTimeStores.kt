package backup

import app.auth.PreferenceWithDefault
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/** Gives the time of the app package's last update, in milliseconds. */
interface LastUpdateTimeSource : () -> Long

/** The package update time known when the synced database was last replaced with the bundled one. */
interface PreferencesStore {
    val lastUpdateTimeProvider: LastUpdateTimeSource
    val lastKnownUpdateTime: PreferenceWithDefault
}

/** Records the package update time once the synced database is replaced with the bundled one. */
interface PolicyStore {
    val lastUpdateTimeProvider: LastUpdateTimeSource
    val lastKnownUpdateTime: PreferenceWithDefault
}

/** Folds [operation] over the entries of this zip stream in order, then closes it. */
fun <R> ZipInputStream.foldEntries(initial: R, operation: (R, ZipEntry) -> R): R =
    use { generateSequence { nextEntry }.fold(initial, operation) }
