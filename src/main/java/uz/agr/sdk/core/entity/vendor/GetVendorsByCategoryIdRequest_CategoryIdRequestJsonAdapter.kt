/*
 * Maps CategoryIdRequest to and from {"category_id": n} and reads the number with Moshi's adapter
 * for primitive int. Unlisted keys are skipped, the last category_id seen wins, and the object is
 * built only after the closing brace is consumed.
 */
package uz.agr.sdk.core.entity.vendor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetVendorsByCategoryIdRequest_CategoryIdRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetVendorsByCategoryIdRequest.CategoryIdRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("category_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "categoryId")

  public override
      fun fromJson(reader: JsonReader): GetVendorsByCategoryIdRequest.CategoryIdRequest {
    // This is a boxed Int? so the loop can tell "not seen yet" apart from a real 0.
    var categoryId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          categoryId = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'categoryId' was null at ${reader.path}")
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"other":1}, the loop skips the key, categoryId stays null and this throws a
    // missing-property JsonDataException.
    return GetVendorsByCategoryIdRequest.CategoryIdRequest(
        categoryId = categoryId ?: throw JsonDataException(
            "Required property 'categoryId' missing at ${reader.path}")
    )
  }

  public override
      fun toJson(writer: JsonWriter, value: GetVendorsByCategoryIdRequest.CategoryIdRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category_id")
    // The id is written as a JSON number, so 7 gives {"category_id":7}.
    intAdapter.toJson(writer, value.categoryId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("GetVendorsByCategoryIdRequest.CategoryIdRequest")
      append(')') }
}
