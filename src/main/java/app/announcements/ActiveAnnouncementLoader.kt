/*
 * Picks the app deprecation notice to show, if any. It reads a deprecation list from the
 * repository's local document store and keeps only entries that apply to this app tag, time and
 * version code. The winner becomes an Announcement with a localized title and message, or
 * IdleState if nothing applies.
 */
package app.announcements

import app.model.Announcement
import app.model.AnnouncementResult
import app.model.StorageMode as DeprecationType
import app.model.IdleState
import app.security.asyncCoroutine
import de.renmeno.mobile.core.announcements.deprecations.Deprecation.Companion.localizedText
import kotlinx.coroutines.CoroutineScope
import org.threeten.bp.Instant

public class ActiveAnnouncementLoader(
  private val owner: AnnouncementsRepository,
  private val localClock: Instant,
  private val slim: String,
  private val versionCode: Long,
) {
  public suspend operator fun invoke(scope: CoroutineScope): AnnouncementResult {
    val deprecations = asyncCoroutine(scope) {
      // A missing document or array gives null here, which becomes an empty list and so IdleState.
      val existingDeprecation = owner.database.value.getDocument("announcements")
      existingDeprecation
          ?.getArray("deprecations")
          ?.toList()
          ?.let { owner.deprecationAdapter.fromJsonValue(it) }
    }
        .await()
        ?.filter {
          // An entry applies once its start instant has passed, its app equals slim, and
          // versionCode is strictly below its minimum; e.g. versionCode 41 against minimum 42
          // applies, 42 does not.
          localClock >= it.from && slim == it.app && versionCode < it.minimalSupportedVersionAndroid
        }
        ?: emptyList()
    // Newest hard and newest soft deprecation; a hard one takes precedence.
    val hard = deprecations
        .filter { it.type == DeprecationType.HARD }
        .maxByOrNull { it.minimalSupportedVersionAndroid }
    val soft = deprecations
        .filter { it.type == DeprecationType.SOFT }
        .maxByOrNull { it.minimalSupportedVersionAndroid }
    // With a hard entry at minimum 120 and a soft one at 150, the list is [hard, soft] and the
    // hard one is returned.
    return listOfNotNull(hard, soft)
        .map { Announcement(it, it.localizedText("title"), it.localizedText("message")) }
        .firstOrNull()
        ?: IdleState
  }
}
