/*
 * Names the five kinds of JSON element and maps each one to its serializer's descriptor. Each
 * selector is a no-argument function, so it can be passed where a supplier is expected and
 * resolves the descriptor only when it is called.
 */
package json

import kotlinx.serialization.descriptors.SerialDescriptor

sealed class JsonDescriptorSelector : () -> Any? {
    object JSON_PRIMITIVE : JsonDescriptorSelector()
    object JSON_NULL : JsonDescriptorSelector()
    object JSON_LITERAL : JsonDescriptorSelector()
    object JSON_OBJECT : JsonDescriptorSelector()
    object JSON_ARRAY : JsonDescriptorSelector()

    /**
     * The when is exhaustive over the sealed objects, so adding a selector forces a new branch
     * here.
     */
    fun getDescriptorForKind(): SerialDescriptor = when (this) {
        JSON_PRIMITIVE -> JsonPrimitiveSerializer.descriptor
        JSON_NULL -> JsonNullSerializer.descriptor
        JSON_LITERAL -> JsonLiteralSerializer.descriptor
        JSON_OBJECT -> JsonObjectSerializer.descriptor
        JSON_ARRAY -> JsonArraySerializer.descriptor
    }

    override fun invoke() = getDescriptorForKind()
}
