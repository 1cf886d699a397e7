package app.consent.serializers

/** A consent purpose of the CMP's consent data; [PurposeSerializer] reads and writes it. */
class Purpose(val id: String) {
    /** The serializer's form: [seen] has one bit per element read; the id is required. */
    constructor(seen: Int, id: String?) : this(id ?: throw IllegalArgumentException("Purpose needs an id (seen $seen)"))
}
