package app.tracking

import com.fasterxml.jackson.databind.JsonNode

/**
 * Type ids of JSON schema "type" entries and of JSON values, as [TrackingStrings] names them:
 * 1 object, 2 array, 3 string, 4 number, 5 integer, 6 boolean, 7 null, 8 any, 9 unknown, 10 union.
 */
object JsonNodeTypes {

    /** The type a schema's "type" entry names; an array of types is a union. */
    @JvmStatic
    fun schemaType(node: JsonNode): Int = when {
        node.isTextual -> when (node.textValue()) {
            "object" -> 1
            "array" -> 2
            "string" -> 3
            "number" -> 4
            "integer" -> 5
            "boolean" -> 6
            "null" -> 7
            "any" -> 8
            else -> 9
        }
        node.isArray -> 10
        else -> 9
    }

    /** The type of a JSON value; whole numbers are integers. */
    @JvmStatic
    fun valueType(node: JsonNode): Int = when {
        node.isObject -> 1
        node.isArray -> 2
        node.isTextual -> 3
        node.isIntegralNumber -> 5
        node.isNumber -> 4
        node.isBoolean -> 6
        node.isNull -> 7
        else -> 9
    }
}
