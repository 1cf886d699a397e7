/*
 * Converts AcceptedVersionedLegalDocument to and from a JSON object with the keys documentId,
 * legalDocument and timestamp, passing each value to a per-type adapter that Moshi supplies at
 * construction. While reading, a bit mask records which defaultable fields appeared, and that mask
 * decides whether the plain constructor or a reflective defaulting constructor builds the result.
 * Unknown keys are skipped, explicit nulls are rejected, and legalDocument must always be present.
 */
package de.renmeno.mobile.core.content.legal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AcceptedVersionedLegalDocumentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AcceptedVersionedLegalDocument>() {
  /**
   * Key order fixes the indices that selectName returns below: 0 documentId, 1 legalDocument, 2
   * timestamp.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentId",
      "legalDocument", "timestamp")

  private val documentIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  private val legalDocumentAdapter: JsonAdapter<TrimmedLegalDocumentMetadata> =
      moshi.adapter(TrimmedLegalDocumentMetadata::class.java, emptySet(), "legalDocument")

  private val timestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  /**
   * Looked up on the first use of the defaulting path; volatile so a value stored by one thread is
   * seen by others.
   */
  @Volatile
  private var cachedConstructor: Constructor<AcceptedVersionedLegalDocument>? = null

  override fun fromJson(reader: JsonReader): AcceptedVersionedLegalDocument {
    var documentId: String? = null
    var legalDocument: TrimmedLegalDocumentMetadata? = null
    // Starts at 0L so that a non-null Long reaches the primitive constructor parameter even when
    // the key is absent and the default replaces it.
    var timestamp: Long? = 0L
    reader.beginObject()
    // All bits set means every parameter still takes its default; reading a field clears its bit
    // (bit 0 documentId, bit 2 timestamp), and legalDocument has no bit because it is required.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          documentId = documentIdAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("documentId", "documentId", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> legalDocument = legalDocumentAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("legalDocument", "legalDocument", reader)

        2 -> {
          timestamp = timestampAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("timestamp", "timestamp", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFA is -1 with bits 0 and 2 cleared, so both defaultable fields were read and the
    // plain constructor is enough.
    return if (mask0 == 0xFFFFFFFA.toInt()) {
      AcceptedVersionedLegalDocument(
        documentId = documentId!!,
        legalDocument = legalDocument ?: throw Util.missingProperty("legalDocument", "legalDocument",
            reader),
        timestamp = timestamp!!
      )
    } else {
      // Otherwise the mask tells the constructor which arguments to default; for example, if only
      // timestamp is missing, mask0 is 0xFFFFFFFE, so bit 2 stays set and timestamp gets its
      // default.
      val localConstructor: Constructor<AcceptedVersionedLegalDocument>? = cachedConstructor
          ?: AcceptedVersionedLegalDocument::class.java.getDeclaredConstructor(String::class.java,
              TrimmedLegalDocumentMetadata::class.java, Long::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      localConstructor!!.newInstance(
          documentId,
          legalDocument ?: throw Util.missingProperty("legalDocument", "legalDocument", reader),
          timestamp,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AcceptedVersionedLegalDocument?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    documentIdAdapter.toJson(writer, value_.documentId)
    writer.name("legalDocument")
    legalDocumentAdapter.toJson(writer, value_.legalDocument)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
    this.append("GeneratedJsonAdapter(").append("AcceptedVersionedLegalDocument")
        .append(')')
  }
}
