/*
 * Converts Purpose to and from a structure with a single required string element, id. deserialize
 * loops over the reported indices until the decoder signals the end. It then passes the seen mask
 * and id to the Purpose constructor, and id stays null if the input has no id element. serialize
 * always writes id, with no default check.
 */
package app.consent.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PurposeSerializer : GeneratedSerializer<Purpose>
{
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.norrorel.sdk.consentlayer.model.valueObjects.Purpose")
        {
            element("id", String.serializer().descriptor, isOptional = false)
        }

    override fun deserialize(decoder: Decoder): Purpose
    {
        var id: String? = null

        // Bit 0x1 is set once id is read. {"id":"x"} gives mask 0x1 and id "x", while an empty
        // object gives mask 0 and id null.
        @Suppress("LocalVariableName") var seenMask0 = 0

        @Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
        // The result is not used; elements are always read by index below.
        decoder.decodeSequentially()
        outer@while (true)
        {
            while (true)
            {
                // Any index other than 0 ends decoding with a SerializationException, and a
                // repeated id overwrites the earlier one.
                when (val index = decoder.decodeElementIndex(descriptor))
                {
                    CompositeDecoder.DECODE_DONE -> break@outer;
                    0 ->
                    {
                        id = decoder.decodeStringElement(descriptor, index);
                        seenMask0 = seenMask0 or 0x1;
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        decoder.endStructure(descriptor)
        return Purpose(seenMask0, id)
    }

    override fun serialize(encoder: Encoder, value: Purpose)
    {
        val newDelete = this.descriptor
        @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(newDelete)
        encoder.encodeStringElement(newDelete, /*index: Int=*/0, value.id)
        encoder.endStructure(newDelete)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>>
    {
        return super.typeParametersSerializers();
    }

    /**
     * One entry, matching the single descriptor element at index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>>
    {
        return arrayOf(String.serializer());
    }
}
