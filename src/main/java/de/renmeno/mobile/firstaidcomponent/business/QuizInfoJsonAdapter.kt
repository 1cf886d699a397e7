/*
 * Converts QuizInfo to and from JSON through Moshi. fromJson tracks in a bit mask which of the two
 * defaulted properties, related and questions, were present. If both were present, it calls the
 * primary constructor. Otherwise it calls Kotlin's synthetic defaults constructor, which is looked
 * up by reflection and cached in constructorRef. toJson writes all six keys in a fixed order.
 */
package de.renmeno.mobile.firstaidcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuizInfoJsonAdapter(moshi: Moshi) : JsonAdapter<QuizInfo>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of("id", "title", "icon", "largeImage", "related", "questions")

	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
	private val questionsAdapter: JsonAdapter<List<Question>?> =
		moshi.adapter(Types.newParameterizedType(List::class.java, Question::class.java), emptySet(), "questions")

	/**
	 * Volatile so that a constructor cached by one thread is visible to other threads.
	 */
	@Volatile
	private var constructorRef: Constructor<QuizInfo>? = null

	override fun toString(): String {
		return buildString(35) {
			append("GeneratedJsonAdapter(").append("QuizInfo").append(')')
		}
	}

	override fun fromJson(reader: JsonReader): QuizInfo {
		// All bits start set, and a set bit tells the defaults constructor to use the default.
		// Bits 0 to 3 stay set, but those properties have no defaults, so the passed values are
		// used for them.
		var mask = -1

		var id: String? = null
		var title: String? = null
		var icon: String? = null
        var largeImage: String? = null
		var relatedTopicsId: String? = null
		var questions: List<Question>? = null
        reader.beginObject()

		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> id = stringAdapter.fromJson(reader)
				1 -> title = stringAdapter.fromJson(reader)
				2 -> icon = stringAdapter.fromJson(reader)
                3 -> largeImage = stringAdapter.fromJson(reader)
				4 -> {
					relatedTopicsId = stringAdapter.fromJson(reader)
					// Bit 4 is cleared whenever the key is present, even with a null value, so an
					// explicit null is kept instead of the default.
					mask = mask and 0x10.inv()
				}
				5 -> {
					questions = questionsAdapter.fromJson(reader)
					// Example: related present and questions absent gives -1 and not 0x10, which
					// is 0xffffffef. Bit 5 stays set, so questions becomes emptyList().
					mask = mask and 0x20.inv()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
        reader.endObject()

		// Both defaulted fields were present: call the primary constructor directly
		return if (mask == 0xffffffcf.toInt()) {
			QuizInfo(
				id = id,
				title = title,
				icon = icon,
                largeImage = largeImage,
				relatedTopicsId = relatedTopicsId,
				questions = questions
			)
		} else {
			// Parameters are the six properties, the int mask and Moshi's marker type. The lookup
			// runs only while constructorRef is null.
			val localConstructor: Constructor<QuizInfo> = this.constructorRef ?:
                    QuizInfo::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }

			// The final null fills the marker parameter.
			localConstructor.newInstance(
				id,
				title,
				icon,
                largeImage,
				relatedTopicsId,
				questions,
				mask,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: QuizInfo?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
        writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("title")
		stringAdapter.toJson(writer, value_.title)
		writer.name("icon")
		stringAdapter.toJson(writer, value_.icon)
        writer.name("largeImage")
        stringAdapter.toJson(writer, value_.largeImage)
		writer.name("related")
		stringAdapter.toJson(writer, value_.relatedTopicsId)
		writer.name("questions")
		questionsAdapter.toJson(writer, value_.questions)
        writer.endObject()
	}
}
