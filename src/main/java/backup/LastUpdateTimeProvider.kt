/*
 * Finds the newest modification time among the entries of the bundled synced-database zip asset.
 */
package backup

import android.content.Context
import app.config.storage.DatabaseNames
import java.util.zip.ZipInputStream

class LastUpdateTimeProvider(val context: Context) : LastUpdateTimeSource {

    override fun invoke(): Long {
        return ZipInputStream(
            context.assets.open(DatabaseNames.getSyncedDbZip()))
            .foldEntries(emptyList<Long>(), ZipTimestampAccumulator)
            .maxOrNull() ?: Long.MIN_VALUE
    }
}
