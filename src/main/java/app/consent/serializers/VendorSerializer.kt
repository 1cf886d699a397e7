/*
 * Converts Vendor to and from a structure of five required string elements: id, iabid, systemid,
 * googleid and name. deserialize collects elements in the order the decoder reports them and
 * tracks each index it has seen as a bit. It then builds Vendor from the mask, the five values and
 * a trailing null. serialize wraps a call to Vendor's write$Self in beginStructure and
 * endStructure, so which elements are written is decided there against this descriptor.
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
import net.norrorel.sdk.consentlayer.model.valueObjects.Vendor

@OptIn(InternalSerializationApi::class)
internal object VendorSerializer : GeneratedSerializer<Vendor>
{
    /**
     * The declaration order gives id index 0 through name index 4, the numbers that both
     * deserialize and childSerializers rely on.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.norrorel.sdk.consentlayer.model.valueObjects.Vendor")
        {
            element("id", String.serializer().descriptor, isOptional = false)
            element("iabid", String.serializer().descriptor, isOptional = false)
            element("systemid", String.serializer().descriptor, isOptional = false)
            element("googleid", String.serializer().descriptor, isOptional = false)
            element("name", String.serializer().descriptor, isOptional = false)
        }

    override fun deserialize(decoder: Decoder): Vendor
    {
        var id: String? = null
        var iabid: String? = null
        var systemid: String? = null
        var googleid: String? = null
        var name: String? = null

        // Bits follow the index: 0x1 id, 0x2 iabid, 0x4 systemid, 0x8 googleid and 0x10 name.
        // Input with only id and name gives 0x11.
        @Suppress("LocalVariableName") var seenMask0 = 0

        @Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
        // The result is not used; elements are always read by index below.
        decoder.decodeSequentially()
        outer@while (true)
        {
            while (true)
            {
                // Fields missing from the input stay null in their locals, and only the mask
                // records that they are absent. Indices above 4 throw.
                when (val index = decoder.decodeElementIndex(descriptor))
                {
                    CompositeDecoder.DECODE_DONE -> break@outer;
                    0 ->
                    {
                        id = decoder.decodeStringElement(descriptor, index);
                        seenMask0 = seenMask0 or 0x1;
                    }
                    1 ->
                    {
                        iabid = decoder.decodeStringElement(descriptor, index);
                        seenMask0 = seenMask0 or 0x2;
                    }
                    2 ->
                    {
                        systemid = decoder.decodeStringElement(descriptor, index);
                        seenMask0 = seenMask0 or 0x4;
                    }
                    3 ->
                    {
                        googleid = decoder.decodeStringElement(descriptor, index);
                        seenMask0 = seenMask0 or 0x8;
                    }
                    4 ->
                    {
                        name = decoder.decodeStringElement(descriptor, index);
                        seenMask0 = seenMask0 or 0x10;
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        decoder.endStructure(descriptor)
        // The seventh argument is always null here, whatever the input held.
        return Vendor(seenMask0, id, iabid, systemid, googleid, name, null)
    }

    override fun serialize(encoder: Encoder, value: Vendor)
    {
        val newUpdate = this.descriptor
        @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(newUpdate)
        // write$Self receives the composite encoder already opened on newUpdate, and the structure
        // is closed here after it returns.
        Vendor.`write$Self`(self = value, output = encoder, serialDesc = newUpdate)
        encoder.endStructure(newUpdate)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>>
    {
        return super.typeParametersSerializers();
    }

    override fun childSerializers(): Array<KSerializer<*>>
    {
        // Five String serializers, one for each element index from 0 to 4.
        @Suppress("ReplaceArrayOfWithLiteral") return arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer());
    }
}
