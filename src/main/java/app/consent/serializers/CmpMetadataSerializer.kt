/*
 * Converts CmpMetadata to and from a structure with three optional, nullable string elements:
 * name, value and type. deserialize reads elements in whatever order the decoder reports them. It
 * records each index it has seen as a bit in a mask and passes that mask to the CmpMetadata
 * constructor along with the values. serialize writes an element when it differs from the value it
 * is compared against, or when the encoder's shouldEncodeElementDefault asks for it.
 * childSerializers lists one nullable String serializer per element, in the same index order both
 * methods use.
 */
package app.consent.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object CmpMetadataSerializer : GeneratedSerializer<CmpMetadata>
{
    /**
     * The order of these elements fixes the indices 0, 1 and 2 that deserialize and serialize
     * switch on, so reordering them changes which field each index maps to.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.norrorel.sdk.consentlayer.model.valueObjects.CmpMetadata")
        {
            element("name", String.serializer().nullable.descriptor, isOptional = true)
            element("value", String.serializer().nullable.descriptor, isOptional = true)
            element("type", String.serializer().nullable.descriptor, isOptional = true)
        }

    override fun deserialize(decoder: Decoder): CmpMetadata
    {
        var name: String? = null
        var value: String? = null
        var type: String? = null

        // Bit 0x1 marks name, 0x2 marks value and 0x4 marks type. Input holding only type ends
        // with a mask of 0x4. A repeated key leaves its bit set, and the later value wins.
        @Suppress("LocalVariableName") var seenMask0 = 0

        @Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
        // The result is not used; elements are always read by index below.
        decoder.decodeSequentially()
        outer@while (true)
        {
            while (true)
            {
                // The inner loop ends only through DECODE_DONE, which leaves both loops, or
                // through the exception for an index outside 0 to 2.
                when (val index = decoder.decodeElementIndex(descriptor))
                {
                    CompositeDecoder.DECODE_DONE -> break@outer;
                    0 ->
                    {
                        name = decoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), name);
                        seenMask0 = seenMask0 or 0x1;
                    }
                    1 ->
                    {
                        value = decoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), value);
                        seenMask0 = seenMask0 or 0x2;
                    }
                    2 ->
                    {
                        type = decoder.decodeNullableSerializableElement(descriptor, index, String.serializer(), type);
                        seenMask0 = seenMask0 or 0x4;
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        decoder.endStructure(descriptor)
        return CmpMetadata(seenMask0, name, value, type)
    }

    override fun serialize(encoder: Encoder, value: CmpMetadata)
    {
        val newUpdate = this.descriptor
        @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(newUpdate)

        var irrelevant = encoder.shouldEncodeElementDefault(newUpdate, 0);
        // A null name differs from the empty string and is written as null. An empty name is
        // skipped unless the encoder asks for defaults.
        if (irrelevant || value.name != "") encoder.encodeNullableSerializableElement(newUpdate, /*index: Int=*/0, String.serializer(), value.name);

        irrelevant = encoder.shouldEncodeElementDefault(newUpdate, 1);
        if (irrelevant || value.value != "") encoder.encodeNullableSerializableElement(newUpdate, /*index: Int=*/1, String.serializer(), value.value);

        irrelevant = encoder.shouldEncodeElementDefault(newUpdate, 2);
        // type is compared with "string" instead, so a type of "string" is left out and any other
        // value, null included, is written.
        if (irrelevant || value.type != "string") encoder.encodeNullableSerializableElement(newUpdate, /*index: Int=*/2, String.serializer(), value.type);
        encoder.endStructure(newUpdate)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>>
    {
        return super.typeParametersSerializers();
    }

    override fun childSerializers(): Array<KSerializer<*>>
    {
        val nullable = String.serializer().nullable;
        return arrayOf(nullable, nullable, nullable);
    }
}
