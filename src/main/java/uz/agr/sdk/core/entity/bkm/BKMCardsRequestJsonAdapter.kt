/*
 * Converts BKMCardsRequest to and from a JSON object whose one key, "phone", maps to the
 * phoneNumber property. Reading loops over the object's names, keeps the value for "phone" and
 * skips any other key with its value; writing emits only that key. A null value or a missing key
 * makes fromJson throw JsonDataException.
 */
package uz.agr.sdk.core.entity.bkm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BKMCardsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BKMCardsRequest>() {

  /**
   * selectName returns 0 for "phone", the only listed name, and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  override fun fromJson(reader: JsonReader): BKMCardsRequest {
    var phoneNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'phoneNumber' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"phone":"1"} this builds phoneNumber "1"; for {} it throws.
    return BKMCardsRequest(
        phoneNumber = phoneNumber ?: throw JsonDataException("Required property 'phoneNumber' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: BKMCardsRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BKMCardsRequest").append(')')
    }
}
