package app.legal

/** Outcome of accepting a legal document: it was already accepted in a compatible version, or the acceptance was saved. */
enum class AcceptanceResults {
    ALREADY_ACCEPTED,
    ACCEPTED
}
