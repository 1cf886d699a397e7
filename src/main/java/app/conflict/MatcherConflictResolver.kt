package app.conflict

import com.couchbase.lite.Conflict
import com.couchbase.lite.ConflictResolver
import com.couchbase.lite.Document

/**
 * Resolves conflicts with the selector of the first matcher whose condition holds, else with
 * [defaultResolution].
 *
 * @property matchers pairs of conditions to the respective conflict resolution function.
 * @property defaultResolution The resolver applied when no condition in [matchers] holds.
 */
class MatcherConflictResolver(
    val matchers: List<Matcher>,
    val defaultResolution: ConflictDocumentSelector
) : ConflictResolver {

    override fun resolve(conflict: Conflict): Document? {
        for ((matcher, selector) in matchers) {
            if (matcher()) return selector(conflict)
        }
        return defaultResolution(conflict)
    }
}

typealias Matcher = Pair<() -> Boolean, ConflictDocumentSelector>
