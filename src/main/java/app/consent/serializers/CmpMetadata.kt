package app.consent.serializers

/** A metadata entry of the CMP's consent data; [CmpMetadataSerializer] reads and writes it. */
class CmpMetadata(
    val name: String? = "",
    val value: String? = "",
    val type: String? = "string",
) {
    /** The serializer's form: an element whose bit is clear in [seen] keeps its default. */
    constructor(seen: Int, name: String?, value: String?, type: String?) : this(
        if (seen and 0x1 != 0) name else "",
        if (seen and 0x2 != 0) value else "",
        if (seen and 0x4 != 0) type else "string",
    )
}
