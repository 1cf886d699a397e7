/*
 * Ties a JSON name to its Moshi adapter, Kotlin property, optional constructor parameter and
 * property index. equals and hashCode both cover all five fields, so equal bindings hash alike,
 * and toString labels the value as Binding.
 */
package json.kotlin

import com.squareup.moshi.JsonAdapter
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1

internal data class JsonBinding(
    val jsonName: String,
    val adapter: JsonAdapter<*>,
    val property: KProperty1<*, *>,
    val parameter: KParameter?,
    val propertyIndex: Int
) {
    override fun equals(other: Any?): Boolean {
        // Each check returns as soon as one field differs; identity is the fast path.
        this === other && return true
        other !is JsonBinding && return false
        jsonName != other.jsonName && return false
        adapter != other.adapter && return false
        property != other.property && return false
        parameter != other.parameter && return false
        propertyIndex != other.propertyIndex && return false
        return true
    }

    override fun hashCode(): Int {
        var result = jsonName.hashCode()
        result = 31 * result + adapter.hashCode()
        result = 31 * result + property.hashCode()
        // A null parameter adds 0.
        result = 31 * result + (parameter?.hashCode() ?: 0)
        result = 31 * result + propertyIndex.hashCode()
        return result
    }

    override fun toString(): String =
        "Binding(jsonName=$jsonName, adapter=$adapter, property=$property, parameter=$parameter, propertyIndex=$propertyIndex)"
}
