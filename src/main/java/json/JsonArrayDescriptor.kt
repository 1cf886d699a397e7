/*
 * Gives a JSON array its own serial name but forwards every other descriptor query (kind,
 * nullability, element names and indices, annotations, inline flag) to a collection descriptor
 * built over the JSON element descriptor. To the framework, an array therefore looks like a list
 * of elements.
 */
package json

import builtins.CollectionDescriptor
import kotlinx.serialization.descriptors.SerialKind as DescriptorKind
import kotlinx.serialization.descriptors.SerialDescriptor

object JsonArrayDescriptor : SerialDescriptor {

    /**
     * This is reported instead of the wrapped collection's name, so a JSON array is identified by
     * this string while it behaves like a collection in every other respect.
     */
    const val SERIAL_NAME = "kotlinx.serialization.json.JsonArray"
    val elementDescriptor: SerialDescriptor = CollectionDescriptor(JsonElementSerializer.descriptor, 1)

    override fun serialName(): String = SERIAL_NAME

    override val kind: DescriptorKind
        get() = elementDescriptor.kind

    override fun isNullable(): Boolean = elementDescriptor.isNullable()

    override fun getElementIndex(name: String): Int = elementDescriptor.getElementIndex(name)

    override fun getElementsCount(): Int = elementDescriptor.getElementsCount()

    override fun getElementName(index: Int): String = elementDescriptor.getElementName(index)

    override fun getElementAnnotations(index: Int): List<Annotation> = elementDescriptor.getElementAnnotations(index)

    override val annotations: List<Annotation>
        get() = elementDescriptor.annotations

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptor.getElementDescriptor(index)

    override fun isElementOptional(index: Int): Boolean = elementDescriptor.isElementOptional(index)

    override val isInline: Boolean
        get() = elementDescriptor.isInline
}
