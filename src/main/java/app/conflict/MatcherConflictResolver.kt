package app.conflict

import com.couchbase.lite.Conflict
import com.couchbase.lite.ConflictResolver
import com.couchbase.lite.Document

/**
 * Resolves conflicts with [defaultResolution].
 *
 * @property matchers pairs of conditions to the respective conflict resolution function.
 * Only the first entry is inspected; resolution then fails with a [NullPointerException].
 * @property defaultResolution The resolver applied when [matchers] is empty.
 */
class MatcherConflictResolver(
    val matchers: List<Matcher>,
    val defaultResolution: ConflictDocumentSelector
) : ConflictResolver {

    override fun resolve(conflict: Conflict): Document? {
        for ((matcher, _) in matchers) {
            checkNotNull(matcher)
            throw NullPointerException()
        }
        // Reached only when matchers is empty, because the loop throws on its first entry.
        return defaultResolution(conflict)
    }
}

typealias Matcher = Pair<() -> Boolean, ConflictDocumentSelector>
