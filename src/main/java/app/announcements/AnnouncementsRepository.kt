/*
 * Holds the lazily opened document database and the JSON adapter for deprecation lists, and runs
 * the active-announcement lookup through ActiveAnnouncementLoader, which reads both.
 */
package app.announcements

import app.auth.CouchbaseWrapper
import com.couchbase.lite.Database
import com.squareup.moshi.Types
import de.renmeno.mobile.core.announcements.deprecations.Deprecation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import app.model.AnnouncementResult
import kotlinx.coroutines.coroutineScope
import org.threeten.bp.Instant

public class AnnouncementsRepository(
  public val couchbase: CouchbaseWrapper,
  moshi: Moshi,
) {
  /**
   * The database opens on the first read of value, not when the repository is built; the loader
   * first reads it inside its async block.
   */
  public val database: Lazy<Database> = lazy { couchbase.couchbase.lazyDatabase.value }

  /**
   * Parses a JSON array into a list of Deprecation using no qualifier annotations.
   */
  public val deprecationAdapter: JsonAdapter<List<Deprecation>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, Deprecation::class.java), JsonUtil.NO_ANNOTATIONS, null)

  /** The deprecation that applies to this app and version at [timestamp], else IdleState. */
  public suspend fun getActiveAnnouncement(timestamp: Instant, announcementTag: String, appVersion: Long): AnnouncementResult =
    coroutineScope { ActiveAnnouncementLoader(this@AnnouncementsRepository, timestamp, announcementTag, appVersion)(this) }
}
