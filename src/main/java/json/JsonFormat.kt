/*
 * Holds a JSON configuration and a serializers module, and decodes a whole string into a value.
 * Decoding builds a lexer over the string, wraps it in a stream decoder that starts in object
 * mode, runs the deserializer, and then requires the lexer to be at the end of the input.
 */
package json

import app.holder.SerializationUtils
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.EmptySerializersModule
import parsing.JsonLexer
import parsing.JsonStreamDecoder
import parsing.WriteMode
import kotlinx.serialization.KSerializer

abstract class JsonFormat internal constructor(
    internal val config: JsonConfiguration,
    val serializersModule: SerializersModule
) {
    companion object {
        /**
         * This is the shared instance with an empty module. The twelve configuration arguments are
         * positional, so they must stay in the order of JsonConfiguration's constructor.
         */
        @JvmField
        val Default: DefaultJsonFormat = DefaultJsonFormat(
            JsonConfiguration(
                false, false, false, false, false, true, "    ", false, false, "type", false, true
            ),
            EmptySerializersModule
        )
    }

    fun <T> decodeFromString(deserializer: KSerializer<T>, string: String): T {
        val lexer = JsonLexer(string)
        val input = JsonStreamDecoder(
            this,
            WriteMode.OBJ,
            lexer,
            deserializer.descriptor
        )
        // Trailing input is checked only after the full value decodes, so a malformed value fails
        // inside the deserializer first.
        val result = SerializationUtils.decodeSerializableValue(input, deserializer)
        // token 10 marks the end of the input
        if (lexer.nextToken() != 10) {
            val message =
                "Expected EOF after parsing, but had ${string[lexer.currentPosition - 1]} instead"
            lexer.fail(lexer.currentPosition, message)
        }
        return result
    }
}
