/*
 * Encodes and decodes a JsonArray as a collection of JSON elements, and only with a JSON encoder
 * or decoder.
 */
package json

import app.holder.SerializationUtils
import builtins.CollectionSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

object JsonArraySerializer : KSerializer<JsonArray> {
    override val descriptor: SerialDescriptor = JsonArrayDescriptor

    override fun deserialize(decoder: Decoder): JsonArray {
        // The check runs before any element is read.
        SerializationUtils.requireJsonDecoder(decoder)
        // The collection serializer's result is cast to a list of elements and wrapped.
        return JsonArray(CollectionSerializer(JsonElementSerializer, 0).deserialize(decoder) as List<JsonElement>)
    }

    override fun serialize(encoder: Encoder, value: JsonArray) {
        SerializationUtils.requireJsonEncoder(encoder)
        // The array itself is handed over as the collection value.
        CollectionSerializer(JsonElementSerializer, 0).serialize(encoder, value)
    }
}
