/*
 * Moshi adapter for CouchbaseTutorialVideoList that maps the JSON key "video_tutorials" to the
 * tutorialVideos property. Decoding of each element is delegated to the
 * List<CouchbaseTutorialVideo> adapter from the Moshi instance. Unknown keys are skipped. A null
 * value or an absent key throws, and the error names both the property and the JSON key.
 */
package de.renmeno.mobile.travelsuite.data.tutorials.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CouchbaseTutorialVideoListJsonAdapter(
	moshi: Moshi
) : JsonAdapter<CouchbaseTutorialVideoList>() {
	private val options = JsonReader.Options.of("video_tutorials")
	private val listOfCouchbaseTutorialVideoAdapter = moshi.adapter<List<CouchbaseTutorialVideo>>(Types.newParameterizedType(List::class.java, CouchbaseTutorialVideo::class.java), emptySet(), "tutorialVideos")

	override fun toString(): String = "GeneratedJsonAdapter(CouchbaseTutorialVideoList)"

	override fun fromJson(reader: JsonReader): CouchbaseTutorialVideoList {
		var tutorialVideos: List<CouchbaseTutorialVideo>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null here throws rather than yielding an empty list.
				0 -> tutorialVideos = listOfCouchbaseTutorialVideoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tutorialVideos", "video_tutorials", reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// For example, a document with only {"other": 1} reaches this point with tutorialVideos
		// still null and fails.
		return CouchbaseTutorialVideoList(
			tutorialVideos = tutorialVideos ?: throw Util.missingProperty("tutorialVideos", "video_tutorials", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: CouchbaseTutorialVideoList?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		// Writing uses the JSON key, not the Kotlin property name, so the output reads back
		// through fromJson.
		writer.name("video_tutorials")
		listOfCouchbaseTutorialVideoAdapter.toJson(writer, value_.tutorialVideos)
		writer.endObject()
	}
}
