package app.conflict

import com.couchbase.lite.Conflict
import com.couchbase.lite.Document
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Conflict resolution strategy. Selects a document from the conflict that will
 * be saved into the database.
 *
 * Mode `0` returns the local or remote document with the highest sequence.
 * For the `LOCAL` or `REMOTE` selectors the respective value of the
 * `localDocument` or `remoteDocument` property is returned.
 */
class ConflictDocumentSelector(val mode: Int) :
  Lambda<Document>(1), Function1<Conflict, Document> {

  companion object {
    private val FIRST = ConflictDocumentSelector(0)
    @JvmField
    val LOCAL = ConflictDocumentSelector(1)
    private val REMOTE = ConflictDocumentSelector(2)
  }

  /**
   * Any mode other than 0 or 1 selects the remote document.
   */
  override fun invoke(conflict: Conflict): Document = when (mode) {

    0 -> {
      listOfNotNull(conflict.localDocument, conflict.remoteDocument).run {
        // On equal sequences, maxByOrNull keeps the first element, so the local document wins.
        maxByOrNull { it.sequence }
      } ?: error("Conflicted documents are null")
    }

    1 -> {
      // Throws IllegalStateException instead of returning null.
      check(conflict.localDocument != null) { "No local document" }
      conflict.localDocument
    }

    else -> {
      check(conflict.remoteDocument != null) { "No remote document" }

      conflict.remoteDocument
    }
  }!!
}
