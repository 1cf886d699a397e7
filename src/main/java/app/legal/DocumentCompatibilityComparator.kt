package app.legal

import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata

/**
 * Whether an accepted document still covers the latest one: a new acceptance is needed only once
 * the latest document has a higher major version than the accepted one.
 */
class DocumentCompatibilityComparator {

    fun isCompatible(latestDocument: LegalDocumentMetadata, acceptedDocument: LegalDocumentMetadata): Boolean =
        isCompatible(latestDocument.version.majorVersion, acceptedDocument.version.majorVersion)

    fun isCompatible(majorVersion: String?, acceptedMajorVersion: String?): Boolean =
        // the accepted document still counts when its major version is not older than the latest one
        if (majorVersion != null && acceptedMajorVersion != null) {
            compareMajorVersions(acceptedMajorVersion, majorVersion) >= 0
        } else {
            // With no latest major version any match counts; an accepted entry without one
            // never matches a versioned latest document.
            majorVersion == null
        }

    // Numeric major versions compare as numbers ("10" is newer than "9"), others as text.
    private fun compareMajorVersions(first: String, second: String): Int {
        val firstNumber = first.toIntOrNull()
        val secondNumber = second.toIntOrNull()
        return if (firstNumber != null && secondNumber != null) firstNumber.compareTo(secondNumber) else first.compareTo(second)
    }
}
