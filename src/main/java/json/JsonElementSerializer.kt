/*
 * Serializes any JSON element by checking its runtime subtype and passing it to the primitive,
 * object or array serializer. Deserializes by asking the JSON decoder for a whole element tree.
 * Its descriptor is a sealed polymorphic one with no type parameters, and its element list is
 * filled in by a builder object.
 */
package json

import app.holder.SerializationUtils
import app.navigation.progress.Logger
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

object JsonElementSerializer : KSerializer<JsonElement> {

    override val descriptor: SerialDescriptor =
        Logger.buildSerialDescriptor(
            "kotlinx.serialization.json.JsonElement",
            PolymorphicKind.SEALED,
            emptyArray<SerialDescriptor>(),
            JsonElementDescriptorBuilder.INSTANCE
        )

    override fun serialize(encoder: Encoder, value: JsonElement) {
        SerializationUtils.requireJsonEncoder(encoder)
        // JsonLiteral extends JsonPrimitive, so literals take the first branch. The when is a
        // statement, so a value of any other subtype writes nothing.
        when (value) {
            is JsonPrimitive -> encoder.encodeSerializableValue(JsonPrimitiveSerializer, value)
            is JsonObject -> encoder.encodeSerializableValue(JsonObjectSerializer, value)
            is JsonArray -> encoder.encodeSerializableValue(JsonArraySerializer, value)
        }
    }

    /**
     * The tree is read directly, not field by field through the descriptor, which is why the
     * decoder must be a JSON one.
     */
    override fun deserialize(decoder: Decoder): JsonElement =
        SerializationUtils.requireJsonDecoder(decoder).decodeJsonElement()
}
